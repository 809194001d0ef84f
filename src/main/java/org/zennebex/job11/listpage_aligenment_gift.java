/*
 * Looks up the locally stored user number and, only when one exists, fetches discount entries
 * matching the search text from the "f" extra together with that number. The number comes from
 * column TXT1 of row 1 in account_table of innershoghl.db. The search is a JsonArrayRequest sent
 * through the AppController queue. Each returned object becomes an item of discount text, date and
 * image that ItemAdapter shows. Tapping a row opens a dialog that copies the row's text to the
 * clipboard, shares it as plain text, or saves it in star_tablegift.
 */
package org.zennebex.job11;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class listpage_aligenment_gift extends AppCompatActivity {
    /**
     * Tag for the debug dump of each reply and for Volley error messages.
     */
    private static final String TAG = listpage_aligenment_gift.class.getSimpleName();

    public String db_name = "innershoghl.db";
    public String table_name = "startablegift";
    /**
     * Marked discount rows, with two text columns for the time and the text.
     */
    public String table_name_star = "star_tablegift";
    public String table_name_number = "accounttable";
    /**
     * Holds the user's number in TXT1 of the row whose ID is 1. It is created here if missing, so
     * the lookup below works on a fresh install.
     */
    public String table_name_account = "account_table";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listpage_aligenment_gift);


        // Makes sure the zennebex folder exists on external storage before the database work.
        File sdCardaccount = Environment.getExternalStorageDirectory();
        File directs = new File(sdCardaccount.getAbsolutePath()+"/zennebex");
        if(!directs.exists())
        {
            directs.mkdirs();
        }
        File file_account = new File(directs, "account.txt");
        // ساخت جدول در پایگاه داده
        String create_table_account = " CREATE TABLE IF NOT EXISTS "+ table_name_account +"(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT,TXT2 TEXT);";
        // Creates account_table if needed. A failure is swallowed, and the next block runs the
        // same statement again.
        try{

            SQLiteDatabase db_jaccount = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            db_jaccount.execSQL(create_table_account);

            db_jaccount.close();

        }catch(Exception e)
        {
        }
        // Fetches only ID 1. Since ID is the primary key, this returns at most one row, so the
        // do-while below runs once or not at all.
        final String select_table_account = "SELECT * FROM " + table_name_account + " WHERE ID = "+ 1;// 1 for id of first select data
        try{

            SQLiteDatabase db_jcreate = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            // Repeats the CREATE on this connection. IF NOT EXISTS makes it a no-op when the table
            // is already there.
            db_jcreate.execSQL(create_table_account);
            Cursor cursorone = db_jcreate.rawQuery(select_table_account, null);
            // With no row 1 the screen shows its layout but gets no adapter, back handler or
            // search request.
            if (cursorone.moveToFirst()) {
                do {
                    cursorone.getString(0);
                    // Column 0 is ID and column 1 is TXT1, the stored number.
                    final String number_user = cursorone.getString(1); // for number0 that is id not need use colour '1'
                    // An empty stored number is treated the same as having no account, so nothing
                    // is loaded.
                    if(!"".equals(number_user)) {

                        final ListView li1 = findViewById(R.id.li1);
                        // Filled only from the network callback, which Volley runs on the main
                        // thread, so this list is changed only there.
                        final List<item> listItem = new ArrayList<item>();


                        // The adapter holds this list, so the adds below appear after
                        // notifyDataSetChanged.
                        final ItemAdapter adapter = new ItemAdapter(this, listItem);

                        li1.setAdapter(adapter);
                        // آیتم و اتفاق اپتر ارسال شده برای نمایش ی ساخت لیست تصویر و توضیحات


                        // اکتیویتی کلید بازگشت
                        ImageButton back = findViewById(R.id.bback);
                        // The back button gets its handler only inside this branch. It starts
                        // gift_aligenment_page as a new activity.
                        back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent backintent = new Intent(listpage_aligenment_gift.this, gift_aligenment_page.class);
                                startActivity(backintent);
                            }
                        });
                        ImageButton btnseaoff = findViewById(R.id.bseaoff);


                        // تبدیل اطلاعات ارسال شده به متغیر و جستجو
                        Bundle bundle = getIntent().getExtras();
                        if (bundle != null) {
                            // If the extra is absent, URLEncoder.encode receives null and throws
                            // NullPointerException. The outermost catch swallows it, so no request
                            // is sent.
                            final String getf = bundle.getString("f");



                            try {

                                try{
                                    // Updates the security provider through Google Play services
                                    // and builds a TLSv1.2 context. Failures are only printed, and
                                    // the request is still made.
                                    ProviderInstaller.installIfNeeded(getApplicationContext());
                                    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                                    sslContext.init(null,null,null);
                                    sslContext.createSSLEngine();
                                }catch(GooglePlayServicesRepairableException e){
                                    e.printStackTrace();
                                }catch(GooglePlayServicesNotAvailableException e){
                                    e.printStackTrace();
                                }
                                catch(NoSuchAlgorithmException e){
                                    e.printStackTrace();
                                }
                                catch(KeyManagementException e){
                                    e.printStackTrace();
                                }

                                // The search text is URL-encoded as UTF-8, so "a b" becomes "a+b".
                                // The user number is appended as stored.
                                final String URL = "https://jobboard.example/content/AndroidApp/Gift_aligenment.php?sea_off=" + URLEncoder.encode(getf, "utf-8")+"&number="+number_user;
// جستجو و نمایش اطلاعات مختلف بر اساس جستجو جدید کاربر
                                // فراخوانی اطلاعات از سرور


                                JsonArrayRequest req = new JsonArrayRequest(URL,
                                        new Response.Listener<JSONArray>() {
                                            @Override
                                            public void onResponse(JSONArray response) {
                                                // Dumps the whole reply to the debug log.
                                                Log.d(TAG, response.toString());

                                                // لیست کردن و نمایش آگهی و عکس با استفاده از جستجو کاربر
                                                for (int i = 0; i < response.length(); i++) {
                                                    // The try wraps a single element, so one bad object
                                                    // is skipped while the rest are still added.
                                                    try {
                                                        // Each object needs the takhfif, date and image
                                                        // keys. A missing key skips only that object.
                                                        JSONObject obj = response.getJSONObject(i);
                                                        final item mitem = new item();
                                                        mitem.setAdd(obj.getString("takhfif"));
                                                        mitem.setDate(obj.getString("date"));
                                                        mitem.setImage(obj.getString("image"));

                                                        listItem.add(mitem);
                                                        // Set again for each element but independent of the
                                                        // index, so any one of them acts the same. It works
                                                        // from the tapped row's views.
                                                        li1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                            @Override
                                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                                                // Reads the displayed discount and date from the row
                                                                // by id, so the row layout the adapter inflates must
                                                                // contain views with the ids off and date.
                                                                TextView t1 = view.findViewById(R.id.off);
                                                                TextView t2 = view.findViewById(R.id.date);

                                                                final String get_txt = t1.getText().toString();
                                                                final String get_time = t2.getText().toString();

                                                                try{

                                                                    // Each tap creates a new dialog whose buttons
                                                                    // capture this row's text and time.
                                                                    final Dialog dialog = new Dialog(listpage_aligenment_gift.this);

                                                                    dialog.setContentView(R.layout.custom_dialog_gift);
                                                                    dialog.setTitle("لطفا انتخاب کنید");
                                                                    // btn_share is held in btndetails and btn_copy in
                                                                    // btncall. The listener bodies, not the variable
                                                                    // names, show what each button does.
                                                                    final Button btnmark =dialog.findViewById(R.id.btn_mark);
                                                                    final Button btndetails = dialog.findViewById(R.id.btn_share);
                                                                    final Button btncall = dialog.findViewById(R.id.btn_copy);

                                                                    // نمایش پنجره برای نشان گذردت
                                                                    dialog.show();

                                                                    // اکتیویتی برای کپی متن
                                                                    btncall.setOnClickListener(new View.OnClickListener() {
                                                                        public void onClick(View v) {
                                                                            // The copied text is a fixed heading line, the date,
                                                                            // the discount text and a site link, each on its own
                                                                            // line.
                                                                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                                            ClipData clip = ClipData.newPlainText("copy", "  " + "شغل بانک :" + "\n" +  get_time+ "\n" + get_txt + "\nhttp://jobboard.example/" );
                                                                            clipboard.setPrimaryClip(clip);
                                                                            Toast.makeText(getApplicationContext(), "copy", Toast.LENGTH_SHORT).show();

                                                                        }
                                                                    });

                                                                    // اکتیویتی برای نمایش متن
                                                                    btndetails.setOnClickListener(new View.OnClickListener() {
                                                                        public void onClick(View v) {
                                                                            // Builds the same text as the copy action. The link
                                                                            // is added in putExtra.
                                                                            String string_to_share = "  " + "شغل بانک :" + "\n" + get_time + "\n" + get_txt + "\n";
                                                                            Intent sendIntent = new Intent();
                                                                            // With ACTION_SEND and type text/plain, any app that
                                                                            // accepts shared plain text can receive it.
                                                                            sendIntent.setAction(Intent.ACTION_SEND);
                                                                            sendIntent.putExtra(Intent.EXTRA_TEXT,
                                                                                    string_to_share + "http://jobboard.example/");
                                                                            sendIntent.setType("text/plain");
                                                                            startActivity(sendIntent);

                                                                        }
                                                                    });

                                                                    btnmark.setOnClickListener(new View.OnClickListener() {
                                                                        public void onClick(View v) {

                                                                            // ثبت متن به عنوان نشاندار


                                                                            File sdCardstar = Environment.getExternalStorageDirectory();
                                                                            // Makes sure the zennebex folder exists before the
                                                                            // database work, as in onCreate.
                                                                            File directstar = new File(sdCardstar.getAbsolutePath()+"/zennebex");
                                                                            if(!directstar.exists())
                                                                            {
                                                                                directstar.mkdirs();
                                                                            }
                                                                            File filestar = new File(directstar, "stargift.txt");
                                                                            // ساخت جدول در پایگاه داده
                                                                            String create_table_star = " CREATE TABLE IF NOT EXISTS "+ table_name_star +"(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT,TXT2 TEXT);";
                                                                            // IF NOT EXISTS lets this run on every tap: the
                                                                            // first mark creates star_tablegift and later ones
                                                                            // leave it as is.
                                                                            try{

                                                                                SQLiteDatabase db = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                                                                                db.execSQL(create_table_star);
                                                                                db.close();
                                                                            }catch(Exception e)
                                                                            {
                                                                            }
                                                                            //ذخیره در دیا تی بیس
                                                                            String insert_star = " INSERT INTO "+ table_name_star +" (TXT1,TXT2)  VALUES(?,?);";
                                                                            try{
                                                                                SQLiteDatabase db2 = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                                                                                // Stores the time and text as read from the row
                                                                                // views. Bound parameters keep quotes literal, and
                                                                                // repeated marks add duplicate rows.
                                                                                db2.execSQL(insert_star, new Object[]{get_time, get_txt});
                                                                                db2.close();
                                                                                // Shown only after the insert succeeds, since both
                                                                                // share one try.
                                                                                Toast.makeText(getApplicationContext(), "آگهی شما نشاندار شد", Toast.LENGTH_LONG).show();
                                                                            }catch(Exception e)
                                                                            {
                                                                            }

                                                                        }
                                                                    });

                                                                }catch (Exception e) {

                                                                }



                                                            }
                                                        });


                                                    } catch (JSONException e) {

                                                    }

                                                }

                                                // Runs after the loop, so the list redraws once with
                                                // every parsed item.
                                                adapter.notifyDataSetChanged();
                                            }
                                        }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Errors go only to Volley's debug log, and the list stays
                                        // empty.
                                        VolleyLog.d(TAG, "Error: " + error.getMessage());

                                    }
                                });

                                // افزو به صف جستوجو
                                AppController.getInstance().addToRequestQueue(req);
                            } catch (UnsupportedEncodingException ex) {
                                // Every Java platform must support UTF-8, so this branch isn't
                                // expected to run.
                                throw new AssertionError("UTF-8 is unknown");
                            }
                        }
                    }
                } while (cursorone.moveToNext());
            }
            // Closed once the single-row loop ends.
            cursorone.close();
            db_jcreate.close();
        }catch(Exception e)
        {
        }
    }
}

/*
 * Shows a list of job ads passed in as a JSON array string under the "r" extra, with each row
 * showing the date above the ad text. Tapping a row reads an id out of that row's text and asks
 * the server for the ad by POST. For each returned record it opens a dialog with three actions:
 * dial the phone number, open the details page with the date and ad text, or save the record into
 * star_table of the local innershoghl.db database. The Volley queue created in onCreate is shared
 * by every request that row taps send.
 */
package org.zennebex.job11;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// استفاده شده برای مشخص کردن نتابع کار با سرور
public class listpage extends AppCompatActivity {
    /**
     * The mark action opens this private database with openOrCreateDatabase; other screens that
     * open the same name share its tables.
     */
    public String db_name = "innershoghl.db";
    public String table_name = "startable";
    /**
     * Holds marked ads. It is created on demand just before each insert, with four text columns
     * for the date, ad text, phone and the server's myrow value.
     */
    public String table_name_star = "star_table";
    // متغیر استفاده شده برای ساخت لیست
    public ListView li1;

    /**
     * Backing list for the ArrayAdapter. It is filled in onCreate only when the launching Intent
     * carries extras.
     */
    public ArrayList<String> listItem;
    // بر سمی کردن صفحه
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listpage);


        // The click listener below captures this single queue, so every row tap enqueues on it
        // rather than creating a new one.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        li1 = findViewById(R.id.li1);
        // اکتیویتی کلید بازگشت
        ImageButton back = findViewById(R.id.bback);
        // Starts seaemppage as a new activity instead of finishing this one, so each round trip
        // adds to the back stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent backintent = new Intent(listpage.this, seaemppage.class);
                startActivity(backintent);
            }
        });

        // دریافت اطلاعات برای تبدیل به جیسون
        Bundle bundle = getIntent().getExtras();
        // Without extras the list stays empty and no item click listener is set.
        if(bundle != null)
        {
            // Expected to be a JSON array string. A null or malformed value makes the JSONArray
            // constructor throw JSONException, which is caught below and leaves the list empty.
            String getr = bundle.getString("r");
            listItem = new ArrayList<>();

            // تعریف آرایه یا لیست
            ArrayAdapter adp= new ArrayAdapter<String>(listpage.this,R.layout.customemp,R.id.txtfillemp,listItem);
            // The adapter wraps listItem itself, so later adds appear once notifyDataSetChanged
            // runs. Each row is inflated from customemp, and its text goes into txtfillemp.
            li1.setAdapter(adp);

            // تبدیل اطلاعات به جیسون
            try {
                JSONArray result = new JSONArray(getr);

                // استفاده برای پیدا کردن فرزند
                for(int i=0; i<result.length(); i++) {
                    // Each element needs the addvertise, date and tel keys. getString throws on a
                    // missing key, which ends the loop and skips notifyDataSetChanged; only the
                    // rows added before that element are kept.
                    JSONObject jsonObject = result.getJSONObject(i);
                    String add_Data = jsonObject.getString("addvertise");
                    String get_Data = jsonObject.getString("date");
                    String tel_Data = jsonObject.getString("tel");

                    // Row text is the date, a newline, the ad text and a trailing tab. The tap
                    // handler reads the id back out of this displayed text, so this format and
                    // that parsing must change together.
                    listItem.add(get_Data + "\n" +  add_Data + "\t");
                    // The listener is set again on every pass, but it doesn't use the loop index,
                    // so the one left after the loop behaves like any other. It works from the
                    // tapped row's view, not from the JSON.
                    li1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            // Reads the tapped row's displayed text, which is the string built
                            // above.
                            TextView t = view.findViewById(R.id.txtfillemp);
                            String str = t.getText().toString();
                            // Keeps the text before the first ')' and trims it. If there is no
                            // ')', the whole text is kept. Example: "abc 12) xyz" gives "abc 12".
                            String cutstr = (str.split("[)]")[0]).trim(); //  [)] for cut ')'
                            // Drops the first 13 characters of that prefix and uses the rest as
                            // the id. A prefix shorter than 13 characters makes substring throw
                            // StringIndexOutOfBoundsException. Example: a 16-character prefix
                            // leaves its last 3 characters.
                            String finalsearchid = cutstr.substring(13); // for remove 'شماره'
                            try{
                                // Asks Google Play services to update the security provider, then
                                // builds a TLSv1.2 context with the default keys and trust. Each
                                // listed failure is only printed, and the request below is sent
                                // either way.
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
                            // The id goes into the query string, while the POST body carries only
                            // the fixed parameter from getParams.
                            String URL_SEARCH_LOAD_ID = "https://jobboard.example/content/AndroidApp/EmpId.php?seaid="+finalsearchid;
                            // استفاده برای ارسال شناسه یا آیدی
                            StringRequest stringRequestsearch_id = new StringRequest(Request.Method.POST, URL_SEARCH_LOAD_ID,
                                    new Response.Listener<String>() {
                                        // استفاده برای پاسخ یا ارتباط با سرور
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                // The reply must be a JSON array. Any parse or
                                                // missing-key failure is swallowed by the outer
                                                // catch, so the user sees nothing.
                                                JSONArray result_search_id = new JSONArray(response);
                                                // One dialog is built and shown per returned record,
                                                // so a reply with several records stacks several
                                                // dialogs.
                                                for(int j=0; j<result_search_id.length(); j++) {
                                                    JSONObject jsonObject = result_search_id.getJSONObject(j);
                                                    String add_search_id = jsonObject.getString("addvertise");
                                                    String date_search_id = jsonObject.getString("date");
                                                    String telnumber_search_id = jsonObject.getString("tel");
                                                    // Only the mark action stores this value.
                                                    String myrow_search_id = jsonObject.getString("myrow");

                                                    // Uses the same date, newline, ad, tab layout as the
                                                    // list rows and is what the details page receives.
                                                    final String total_search = date_search_id +  "\n" + add_search_id + "\t";

                                                    try{

                                                        // The dialog's buttons capture this record's fields,
                                                        // so each dialog acts on its own record.
                                                        final Dialog dialog = new Dialog(listpage.this);

                                                        dialog.setContentView(R.layout.custom_dialog);

                                                        dialog.setTitle("لطفا انتخاب کنید");
                                                        final Button btnmark =dialog.findViewById(R.id.btn_mark);
                                                        final Button btndetails = dialog.findViewById(R.id.btn_details);
                                                        final Button btncall = dialog.findViewById(R.id.btn_call);

                                                        // نمایش پنجره برای نشان گذردت
                                                        dialog.show();

                                                        btncall.setOnClickListener(new View.OnClickListener() {
                                                            public void onClick(View v) {
                                                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                                                // ACTION_DIAL only opens the dialer with the number
                                                                // filled in. It doesn't place the call, so no call
                                                                // permission is involved.
                                                                intent.setData(Uri.parse("tel:"+telnumber_search_id));
                                                                startActivity(intent);
                                                            }
                                                        });

                                                        btndetails.setOnClickListener(new View.OnClickListener() {
                                                            public void onClick(View v) {

                                                                // Only the combined display string is passed, under
                                                                // rdetailsemp. The phone number and myrow are not
                                                                // sent.
                                                                Intent intent = new Intent(getApplicationContext(),detailsemppage.class);
                                                                intent.putExtra("rdetailsemp",total_search);
                                                                startActivity(intent);
                                                            }
                                                        });

                                                        btnmark.setOnClickListener(new View.OnClickListener() {
                                                            public void onClick(View v) {

                                                                //   ساخت فولدر در سی دی کارت گوشی
                                                                File sdCard = Environment.getExternalStorageDirectory();
                                                                // mkdirs also creates any missing parent folders
                                                                // under the external storage root.
                                                                File direct = new File(sdCard.getAbsolutePath()+"/zennebex");
                                                                if(!direct.exists())
                                                                {
                                                                    direct.mkdirs();
                                                                }

                                                                File filestar = new File(direct, "star.txt");
                                                                // ساخت جدول در پایگاه داده
                                                                String create_table_star = " CREATE TABLE IF NOT EXISTS "+ table_name_star +"(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT,TXT2 TEXT,TXT3 TEXT,TXT4 TEXT);";
                                                                try{

                                                                    // Each step opens and closes its own connection. A
                                                                    // failure here is swallowed, and the insert below is
                                                                    // still attempted.
                                                                    SQLiteDatabase db = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                                                                    db.execSQL(create_table_star);
                                                                    db.close();
                                                                }catch(Exception e)
                                                                {
                                                                }
                                                                //ذخیره در دیا تی بیس
                                                                String insert_star = " INSERT INTO "+ table_name_star +" (TXT1,TXT2,TXT3,TXT4)  VALUES(?,?,?,?);";
                                                                try{
                                                                    // Each step opens and closes its own connection.
                                                                    SQLiteDatabase db2 = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                                                                    // Bound parameters store quotes and other SQL
                                                                    // characters in the ad text literally. Marking the
                                                                    // same ad twice inserts two rows, since nothing
                                                                    // checks for an existing one.
                                                                    db2.execSQL(insert_star, new Object[]{date_search_id, add_search_id, telnumber_search_id, myrow_search_id});
                                                                    db2.close();
                                                                    // The toast sits after the insert in the same try,
                                                                    // so it appears only when the insert succeeded.
                                                                    Toast.makeText(getApplicationContext(), "آگهی شما نشاندار شد", Toast.LENGTH_LONG).show();
                                                                }catch(Exception e)
                                                                {
                                                                }
                                                            }
                                                        });

                                                    }catch (Exception e) {

                                                    }

                                                }

                                            } catch (Exception e) {
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        // Network and server errors are ignored, and no message
                                        // reaches the user.
                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                        }
                                    }){
                                @Override
                                protected Map<String, String> getParams() {
                                    // Volley sends these pairs as the form-encoded POST body.
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("tag","test");
                                    return params;
                                }
                            };
                            // Volley delivers the response on the main thread, which is why the
                            // listener can build and show dialogs directly.
                            requestQueue.add(stringRequestsearch_id);

                        }
                    });
                }

                // Tells the adapter that the backing list changed, so the ListView draws the
                // parsed rows.
                adp.notifyDataSetChanged();

            } catch (JSONException e) {

            }
        }
    }
}

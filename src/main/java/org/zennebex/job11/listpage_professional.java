/*
 * Shows a list of advertisements passed in as a JSON string. When a row is tapped, it fetches that
 * advertisement's record from the server and offers to call, open details or bookmark it. onCreate
 * parses the "r" extra into display strings held in listItem, which backs the ArrayAdapter on li1.
 * A tap derives a search id from the row text and posts to EmpId.php. Each returned object opens a
 * dialog whose buttons capture that object's fields. Bookmarking writes those fields into
 * star_table in the private SQLite database named by db_name, creating the table first when
 * needed.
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
import javax.net.ssl.SSLEngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose fields hold the list view, the strings behind it, and the database and table
 * names that the bookmark button writes to.
 */
public class listpage_professional extends AppCompatActivity {
    public ListView li1;
    /**
     * Backing list for the adapter, filled once in onCreate. Each entry is the date, a newline,
     * the advertisement text and a trailing tab. It is created only when the intent carries
     * extras.
     */
    public ArrayList<String> listItem;

    /**
     * Opened through openOrCreateDatabase with MODE_PRIVATE, so the file lives in this app's
     * private storage and is created on first use.
     */
    public String db_name = "innershoghl.db";
    public String table_name = "startable";
    /**
     * Receives bookmarked advertisements. Its columns TXT1 to TXT4 get date, advertisement text,
     * phone number and the myrow value, in that order.
     */
    public String table_name_star = "star_table";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listpage_professional);
        // One Volley queue is made per onCreate and shared by every row-tap lookup sent from this
        // screen.
        RequestQueue queue = Volley.newRequestQueue(listpage_professional.this);
        li1 = findViewById(R.id.li1);
        ImageButton bback = findViewById(R.id.bback);
        bback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts professionalpage as a new activity. This one is not finished, so it stays
                // on the back stack beneath it.
                Intent intent = new Intent(listpage_professional.this,professionalpage.class);
                startActivity(intent);
            }
        });
        //----------------------------------------------------------------
        Bundle myExtras = getIntent().getExtras();
        // Without extras nothing is parsed, so the list stays empty and no tap handler is
        // installed.
        if (myExtras != null) {

            String r = myExtras.getString("r");
            listItem = new ArrayList<String>();
            // Rows use layout customemp and put each string into its txtfillemp TextView, which
            // the tap handler later reads back to get the search id.
            final ArrayAdapter<String> adaptor = new ArrayAdapter<String>(this, R.layout.customemp, R.id.txtfillemp,listItem);
            li1.setAdapter(adaptor);
            try {
                // r must be JSON array text. A JSONException here or on any element stops the loop
                // and skips the final refresh, leaving the rows added so far in listItem.
                final JSONArray c = new JSONArray(r);

                // looping through all advertisements
                for (int i = 0; i < c.length(); i++) {
                    JSONObject d = c.getJSONObject(i);
                    // Storing each json item in variable
                    final String addvertise = d.getString("addvertise");
                    final String date = d.getString("date");
                    final String tel = d.getString("tel");
                    // add new Value to Listview
                    listItem.add(date + "\n" + addvertise + "\t");

                    // The handler reads none of the loop's values, so every pass installs an
                    // equivalent listener and the last one stays. With an empty array no handler
                    // is set at all.
                    li1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // the search id is taken from the clicked item's text
                            String ClickItem = ((TextView)view.findViewById(R.id.txtfillemp)).getText().toString();
                            // The id comes from the text before the first ')'. That text is
                            // trimmed and everything from index 13 on is kept, so it needs at
                            // least 13 characters or substring throws. For example,
                            // "abcdefghijklm42) rest" gives parts[0] "abcdefghijklm42" and then
                            // "42".
                            String parts[] = ClickItem.split("[)]");
                            String Id_Search = parts[0].trim().substring(13);


                            try{
                                // Asks Google Play services to bring the platform security
                                // provider up to date before the HTTPS call. Any of the listed
                                // failures is only printed, and the request is still sent.
                                ProviderInstaller.installIfNeeded(getApplicationContext());

                                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                                sslContext.init(null, null, null);
                                SSLEngine engine = sslContext.createSSLEngine();


                            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | NoSuchAlgorithmException | KeyManagementException e) {
                                e.printStackTrace();
                            }



                            // The search id travels as the seaid query parameter in the URL. The
                            // POST body carries only what getParams returns.
                            String url = "https://jobboard.example/content/AndroidApp/EmpId.php?seaid=" + Id_Search;

                            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    try {
                                        // The response must be a JSON array. A parse failure is
                                        // swallowed silently, and dialogs already opened for
                                        // earlier elements stay on screen.
                                        final JSONArray c = new JSONArray(response);


                                        // looping through all advertisements
                                        for (int i = 0; i < c.length(); i++) {
                                            JSONObject d = c.getJSONObject(i);
                                            // Storing each json item in variable
                                            final String add_search_id = d.getString("addvertise");
                                            final String date_search_id = d.getString("date");
                                            final String telnumber_search_id = d.getString("tel");
                                            final String myrow_search_id = d.getString("myrow");

                                            // Has the same date, newline, advertisement, tab shape
                                            // as a list row. This text is what the details screen
                                            // receives.
                                            final String total_search=date_search_id + "\n" + add_search_id + "\t";

                                            try {
                                                // A new dialog is built and shown for each element,
                                                // so a response with two objects opens two stacked
                                                // dialogs. The buttons of each dialog capture only
                                                // its own element's values.
                                                final Dialog dialog = new Dialog(listpage_professional.this);
                                                dialog.setContentView(R.layout.custom_dialog);
                                                dialog.setTitle("لطفا انتخاب کنید");
                                                final Button mark1 = dialog.findViewById(R.id.btn_mark);
                                                Button detail1 = dialog.findViewById(R.id.btn_details);
                                                Button call1 = dialog.findViewById(R.id.btn_call);
                                                dialog.show();



                                                call1.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        Intent multi = new Intent(Intent.ACTION_DIAL);
                                                        // ACTION_DIAL only fills the dialer with this tel:
                                                        // number. The user still has to place the call.
                                                        multi.setData(Uri.parse("tel:" + telnumber_search_id));
                                                       listpage_professional.this.startActivity(multi);
                                                    }
                                                });
                                                detail1.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        // detailsemppage gets the composed text under the
                                                        // key rdetailsemp.
                                                        Intent in = new Intent(getApplicationContext(), detailsemppage.class);
                                                        in.putExtra("rdetailsemp",total_search);
                                                        startActivity(in);
                                                    }
                                                });

                                                mark1.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {

                                                        // This creates "zennebex" under external storage
                                                        // when it is absent.
                                                        File path1 = Environment.getExternalStorageDirectory();
                                                        File dir1 = new File(path1.getAbsolutePath() + "/zennebex");
                                                        if (!dir1.exists())
                                                            dir1.mkdirs();

                                                        File file1 = new File(dir1, "star.txt");


                                                        // IF NOT EXISTS lets this run on every tap without
                                                        // error. ID autoincrements, so marking the same
                                                        // advertisement twice stores two separate rows.
                                                        String createt1 = " CREATE TABLE IF NOT EXISTS " + table_name_star + "" +
                                                                "(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT,TXT2 TEXT,TXT3 TEXT,TXT4 TEXT" +
                                                                ");";
                                                        try {
                                                            // Opened and closed apart from the insert below. An
                                                            // exception here is ignored, and the insert is still
                                                            // attempted.
                                                            SQLiteDatabase mydbnull1 = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                                                            mydbnull1.execSQL(createt1);
                                                            mydbnull1.close();

                                                        } catch (Exception e) {

                                                        }

                                                        String insertt1 = " INSERT INTO " + table_name_star + " (TXT1,TXT2,TXT3,TXT4) " +
                                                                " VALUES(?,?,?,?);";

                                                        try {
                                                            SQLiteDatabase mydb1 = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                                                            // The four values are bound to the ? placeholders
                                                            // rather than joined into the SQL text, so quotes
                                                            // inside the advertisement are stored as ordinary
                                                            // characters.
                                                            mydb1.execSQL(insertt1, new Object[]{date_search_id, add_search_id, telnumber_search_id, myrow_search_id});
                                                            mydb1.close();
                                                            // The toast appears only when the insert returned
                                                            // without throwing. Any failure in this block is
                                                            // silent.
                                                            Toast.makeText(getApplicationContext(), "آگهی شما نشاندار شد", Toast.LENGTH_LONG).show();

                                                        } catch (Exception e) {

                                                        }
                                                    }

                                                });
                                            }catch (Exception w){

                                            }

                                        }}catch (Exception e){

                                    }
                                    }



                            }
                                    , new Response.ErrorListener() {
                                // Network and server errors are ignored, so a failed lookup leaves
                                // the screen unchanged with no dialog.
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            }) {

                                @Override
                                protected Map<String, String> getParams() {
                                    // Form body for the POST. It holds only the fixed tag entry;
                                    // the advertisement id is carried by the URL instead.
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("tag", "test");
                                    return map;
                                }
                            };
                            // Sent asynchronously. Volley delivers onResponse on the main thread,
                            // which is why the listener can build and show dialogs directly.
                            queue.add(request);
                        }
                    });
                }
                // Refreshes li1 once, after every row has been appended to listItem.
                adaptor.notifyDataSetChanged();
            } catch (final JSONException e) {

            }
        }

    }
}

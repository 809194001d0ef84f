/*
 * Shows a list of shops or jobs fetched from a web service and lets the user search it, but only
 * after it finds a stored account value. That value is column TXT1 of row ID 1 in a local SQLite
 * table. onCreate first makes sure the table exists, then reads that row. If the value is not an
 * empty string, it wires the back button, the list, a first GET listing and a search button whose
 * query carries the stored value. Both requests fill an ItemAdapter_job-backed list with itemjob
 * entries. Tapping a row opens details_job with the id shown in that row.
 */
package org.zennebex.job11;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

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

public class jobpage extends AppCompatActivity {
    /**
     * Log tag for the raw response bodies and for Volley error messages.
     */
    private static final String TAG = jobpage.class.getSimpleName();
    /**
     * Endpoint of the first listing, requested with a plain GET and no parameters.
     */
    private static final String url = "https://portal.example/content/AndroidApp/Job.php";
    public String db_name = "innershoghl.db";
    public String table_name_number = "accounttable";
    /**
     * The only table this activity creates and reads; row ID 1 holds the account value in TXT1.
     */
    public String table_name_account = "account_table";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobpage);
        //this folder 'zennebex' created
        File exteranalBasedir = Environment.getExternalStorageDirectory();//add /sdcard/  zennebex on path
        // The folder path is the external storage root plus "/zennebex"; mkdirs runs only when the
        // folder is missing and its result is not checked.
        File innerfile = new File(exteranalBasedir.getAbsolutePath() + "/zennebex");
        if (!innerfile.exists()) {
            innerfile.mkdirs();
        }
        // Only builds a File object; constructing a File creates nothing on disk.
        new File(innerfile, "account.txt");
        // The query below reads ID 1, which under SQLite AUTOINCREMENT is the first row ever
        // inserted into this table.
        String createtablenumber = " CREATE TABLE IF NOT EXISTS " + table_name_account + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT);"; //so important AUTOINCREMENT
        SQLiteDatabase db;
        //created db
        try {
            // This first open only ensures the table exists; an exception here is dropped and the
            // second block still runs.
            db = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            db.execSQL(createtablenumber);
            db.close();
        } catch (Exception ex) {
        }
        // ID is the primary key, so at most one row matches and the do-while below runs at most
        // once.
        String query = "SELECT * FROM " + table_name_account + " WHERE ID = 1";
        //query to account table  and display the recomand job
        try {
            db = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            // The CREATE IF NOT EXISTS is repeated so the SELECT cannot fail on a missing table,
            // even if the first block threw.
            db.execSQL(createtablenumber);
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    // Reads the ID column and discards it.
                    cursor.getString(0);
                    final String querynumber = cursor.getString(1);
                    // Only the empty string is excluded: a NULL TXT1 comes back as null, passes
                    // this check and later shows up as "number=null" in the search URL. With no
                    // matching row nothing below runs, so there is no back button, no list and no
                    // request.
                    if (!"".equals(querynumber)) {
                        //initial variable and object
                        ImageButton backbutton = findViewById(R.id.bback);
                        ImageButton btnsea = findViewById(R.id.btnseajob);
                        final EditText editsea = findViewById(R.id.ejob);
                        final ListView li1 = findViewById(R.id.li1);
                        // The response handler appends to this same list instance, so the adapter
                        // must be built over it for notifyDataSetChanged to show the new rows.
                        final List jobList = new ArrayList<>();
                        final ItemAdapter_job adapter = new ItemAdapter_job(this, jobList);
                        li1.setAdapter(adapter);
                        //back button
                        backbutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Going back starts jobshift as a new activity instead of
                                // finishing this one.
                                Intent intent = new Intent(jobpage.this, jobshift.class);
                                startActivity(intent);
                            }
                        });

                        try {
                            // Any failure in the provider install or the TLS setup is only
                            // printed, and the request below is still sent.
                            ProviderInstaller.installIfNeeded(getApplicationContext());

                            // The TLSv1.2 context is initialised with the default key managers,
                            // trust managers and random source.
                            SSLContext context = SSLContext.getInstance("TLSv1.2");
                            context.init(null, null, null);
                            context.createSSLEngine();
                        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                                | NoSuchAlgorithmException | KeyManagementException e) {
                            e.printStackTrace();
                        }

                        // A JsonArrayRequest given only a URL is a GET. Volley delivers both
                        // listeners on the main thread, so they can touch li1 and jobList
                        // directly.
                        JsonArrayRequest req1 = new JsonArrayRequest(url,
                                new Response.Listener<JSONArray>() {
                                    @Override
                                    public void onResponse(JSONArray response) {
                                        Log.d(TAG, response.toString());

                                        for (int i = 0; i < response.length(); i++) {
                                            try {
                                                // getJSONObject and getString throw JSONException
                                                // when an element is not an object or lacks a key.
                                                // The catch drops only that element. For example, if
                                                // element 2 has no "image", elements 0, 1 and 3 are
                                                // still added.
                                                JSONObject arr = response.getJSONObject(i);
                                                itemjob item = new itemjob();
                                                item.setTitle(arr.getString("name_shop"));
                                                item.setImage(arr.getString("image"));
                                                item.setTheid(arr.getString("id"));
                                                // Each pass replaces the previous listener, so the
                                                // one set for the last element stays. All of them
                                                // are identical. With an empty response no listener
                                                // is set and taps do nothing.
                                                li1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                                        // The id comes from the clicked row's R.id.id view,
                                                        // so it is whatever the adapter rendered there, not
                                                        // a value read from jobList.
                                                        TextView linetxt = v.findViewById(R.id.id);
                                                        String ss = linetxt.getText().toString();
                                                        Intent myintent = new Intent(getApplicationContext(), details_job.class);
                                                        // The id travels as a String under the key "myid".
                                                        myintent.putExtra("myid", ss);
                                                        startActivity(myintent);


                                                    }
                                                });

                                                // adding item to the list
                                                jobList.add(item);
                                            } catch (JSONException e) {

                                            }
                                        }
                                        // notifying list adapter about data changes
                                        // so that it renders the list view with updated data
                                        adapter.notifyDataSetChanged();
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Errors are only logged; the list keeps its current rows, which
                                // are none on the first load.
                                VolleyLog.d(TAG, "Error: " + error.getMessage());
                            }
                        });

                        // Adding request to request queue
                        AppController.getInstance().addToRequestQueue(req1);
                        //search button
                        btnsea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each search shadows the outer li1, jobList and adapter with
                                // fresh ones. Setting the new adapter clears the previous rows at
                                // once, before the reply arrives.
                                final ListView li1 = findViewById(R.id.li1);
                                final List jobList = new ArrayList<>();
                                final ItemAdapter_job adapter = new ItemAdapter_job(jobpage.this, jobList);

                                li1.setAdapter(adapter);
                                try {
                                    try {
                                        ProviderInstaller.installIfNeeded(getApplicationContext());
                                        SSLContext context = SSLContext.getInstance("TLSv1.2");
                                        context.init(null, null, null);
                                        context.createSSLEngine();
                                    } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                                            | NoSuchAlgorithmException | KeyManagementException e) {
                                        e.printStackTrace();
                                    }

                                    // Only the search text is URL-encoded. "car wash" becomes
                                    // sea_duty=car+wash, while querynumber is appended exactly as
                                    // stored.
                                    String strUrl= "https://portal.example/content/AndroidApp/JobFind.php"+"?"+"sea_duty="+URLEncoder.encode(editsea.getText().toString(), "utf-8")+"&"+"number="+querynumber;

                                    // Also a GET, parsed by the same rules as the first listing.
                                    JsonArrayRequest req2 = new JsonArrayRequest(strUrl,
                                            new Response.Listener<JSONArray>() {
                                                @Override
                                                public void onResponse(JSONArray response) {
                                                    Log.d(TAG, response.toString());

                                                    for (int i = 0; i < response.length(); i++) {
                                                        try {
                                                            JSONObject arr = response.getJSONObject(i);
                                                            itemjob item = new itemjob();
                                                            item.setTitle(arr.getString("name_shop"));
                                                            item.setImage(arr.getString("image"));
                                                            item.setTheid(arr.getString("id"));
                                                            li1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                @Override
                                                                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                                                    TextView linetxt = v.findViewById(R.id.id);
                                                                    String ss = linetxt.getText().toString();
                                                                    Intent myintent = new Intent(getApplicationContext(), details_job.class);
                                                                    myintent.putExtra("myid", ss);
                                                                    startActivity(myintent);
                                                                }
                                                            });
                                                            // adding item to the list
                                                            jobList.add(item);
                                                        } catch (JSONException e) {
                                                        }
                                                    }
                                                    // notifying list adapter about data changes
                                                    // so that it renders the list view with updated data
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            VolleyLog.d(TAG, "Error: " + error.getMessage());
                                        }
                                    });
                                    // Adding request to request queue
                                    AppController.getInstance().addToRequestQueue(req2);
                                } catch (UnsupportedEncodingException e) {
                                    // Every Java platform must support UTF-8, so this branch is
                                    // not expected to run.
                                    throw new AssertionError("UTF-8 is unknown");
                                }
                            }
                        });
                    }
                } while (cursor.moveToNext());
            }
            // Closing here does not affect the listeners: they captured the querynumber String,
            // not the cursor.
            cursor.close();
            db.close();
        } catch (Exception ex) {
        }


    }//end of main method
}

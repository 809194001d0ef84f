/*
 * Lists text entries from a web service and searches them, gated by the same stored account value
 * as the job list. onCreate ensures the account table exists and reads TXT1 of row ID 1. When that
 * value is not empty, the code POSTs to law.php and shows each "lawtxt" string in the list. The
 * search button POSTs to lawsearch.php with the encoded search text and the account value in the
 * query string. Both requests go through one RequestQueue created here. Each reply replaces the
 * list. Tapping a row copies its text, wrapped in a fixed label and the site link, to the
 * clipboard.
 */
package org.zennebex.job11;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class law extends AppCompatActivity {
    /**
     * The search box and the text last read from it; both are filled when the search button is
     * clicked.
     */
    public EditText lawedit;
    public String shearchlaw;
    /**
     * Replaced by each response handler with a new list that is bound to a new adapter.
     */
    private ArrayList<String> listItem;
    public String db_name = "innershoghl.db";
    public String table_name = "starskilltable";
    public String table_name_star = "starskill_table";
    public String table_name_number = "accounttable";
    /**
     * The only table this activity creates and reads; row ID 1 holds the account value in TXT1.
     */
    public String table_name_account = "account_table";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law);
        //this folder 'zennebex' created
        File exteranalBasedir = Environment.getExternalStorageDirectory();//add /sdcard/  zennebex on path
        File innerfile = new File(exteranalBasedir.getAbsolutePath() + "/zennebex");
        if (!innerfile.exists()) {
            innerfile.mkdirs();
        }
        new File(innerfile, "account.txt");
        // The query below reads ID 1, which under AUTOINCREMENT is the first row ever inserted
        // into this table.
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
        // ID is the primary key, so at most one row matches and the loop runs at most once.
        String query = "SELECT * FROM " + table_name_account + " WHERE ID = 1";
        //query to account table  and display the laws
        try {
            db = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            db.execSQL(createtablenumber);
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    cursor.getString(0);
                    final String querynumber = cursor.getString(1);
                    // Only the empty string is excluded; a NULL TXT1 passes and is sent as
                    // "number=null". Without a matching row no listener or request is set up.
                    if (!"".equals(querynumber)) {
                        //initial object and variable
                        ImageButton backbutton = findViewById(R.id.bback);
                        ImageButton btnrecom = findViewById(R.id.brecom);
                        lawedit = findViewById(R.id.erecom);
                        final ListView li1 = findViewById(R.id.li1);
                        // A queue private to this activity, made by Volley.newRequestQueue; the
                        // first listing and every search are added to it.
                        RequestQueue queue1 = Volley.newRequestQueue(law.this);
                        backbutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Going back starts lawshift as a new activity.
                                Intent intent = new Intent(law.this, lawshift.class);
                                startActivity(intent);

                            }
                        });
                        try {
                            // Failures in the provider install or the TLS setup are only printed,
                            // and the request is still queued.
                            ProviderInstaller.installIfNeeded(getApplicationContext());
                            SSLContext context = SSLContext.getInstance("TLSv1.2");
                            context.init(null, null, null);
                            context.createSSLEngine();
                        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                                | NoSuchAlgorithmException | KeyManagementException e) {
                            e.printStackTrace();
                        }

                        // A POST whose form body comes from getParams below. The reply is read as
                        // a raw string and parsed as a JSON array.
                        queue1.add(new StringRequest(Request.Method.POST, "https://portal.example/content/AndroidApp/law.php",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        //creat object and initial from arrayadapter
                                        listItem = new ArrayList<>();// create object
                                        // A fresh list and adapter for each reply, so results
                                        // replace earlier ones instead of piling up.
                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(law.this, R.layout.customrecom, R.id.txtfillrecom, listItem);
                                        li1.setAdapter(adapter);
                                        // Any exception here ends the parse: bad JSON, a
                                        // non-object element or a missing "lawtxt". The remaining
                                        // elements are not read, notifyDataSetChanged is skipped
                                        // and no message is shown.
                                        try {
                                            //parse the JSON array sent by the server
                                            JSONArray jsonArray = new JSONArray(response);
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject o = jsonArray.getJSONObject(i);
                                                String lawtxt = o.getString("lawtxt");
                                                // A tab is appended to every text, so it appears in
                                                // the row and in the copied text.
                                                listItem.add(lawtxt + "\t");
                                                // copy the clicked item to the clipboard
                                                li1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                                        TextView linetxt = v.findViewById(R.id.txtfillrecom);
                                                        String ss = linetxt.getText().toString();
                                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                        ClipData clip = ClipData.newPlainText("copy", "  شغل بانک :\n" + ss + "\nhttps://portal.example/");
                                                        clipboard.setPrimaryClip(clip);
                                                        // A short toast confirms the copy.
                                                        Toast.makeText(getApplicationContext(), "copy", Toast.LENGTH_SHORT).show();


                                                    }
                                                });
                                            }
                                            adapter.notifyDataSetChanged();
                                        } catch (Exception ex) {

                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("tag", "test");//key equal value
                                return params;
                            }
                        });
                        //button that sent data to lawsearch.php and display to it list view
                        btnrecom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The text is read at click time, so each click searches the box's
                                // current content.
                                shearchlaw = lawedit.getText().toString();
                                try {
                                    // Encoding keeps the search text within one parameter; for
                                    // example "a&b" becomes "a%26b" and does not split the query.
                                    final String encode = URLEncoder.encode(shearchlaw, "utf-8");
                                    try {
                                        ProviderInstaller.installIfNeeded(getApplicationContext());
                                        SSLContext context = SSLContext.getInstance("TLSv1.2");
                                        context.init(null, null, null);
                                        context.createSSLEngine();
                                    } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                                            | NoSuchAlgorithmException | KeyManagementException e) {
                                        e.printStackTrace();
                                    }
                                    // The search terms go in the URL query while the body still
                                    // carries tag=test; querynumber is appended unencoded.
                                    String strUrl = "https://portal.example/content/AndroidApp/lawsearch.php" + "?" + "seaitem=" + encode + "&" + "number=" + querynumber;
                                    // A POST to the search endpoint; its reply is handled exactly
                                    // like the first listing.
                                    StringRequest lawReq = new StringRequest(Request.Method.POST, strUrl, new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            //creat object and initial from arrayadapter
                                            listItem = new ArrayList<>();// create object
                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(law.this, R.layout.customrecom, R.id.txtfillrecom, listItem);
                                            li1.setAdapter(adapter);
                                            try {
                                                //parse the JSON array sent by the server
                                                JSONArray jsonArray = new JSONArray(response);
                                                // Same parsing as the first listing: any exception
                                                // ends the loop and skips the refresh.
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject o = jsonArray.getJSONObject(i);
                                                    String lawtxt = o.getString("lawtxt");
                                                    listItem.add(lawtxt + "\t");
                                                    // copy the clicked item to the clipboard
                                                    li1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                                            TextView linetxt = v.findViewById(R.id.txtfillrecom);
                                                            String ss = linetxt.getText().toString();
                                                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                            ClipData clip = ClipData.newPlainText("copy", "  شغل بانک :\n" + ss + "\nhttps://portal.example/");
                                                            clipboard.setPrimaryClip(clip);
                                                            Toast.makeText(getApplicationContext(), "copy", Toast.LENGTH_SHORT).show();


                                                        }
                                                    });
                                                }
                                                adapter.notifyDataSetChanged();
                                            } catch (Exception ex) {

                                            }
                                        }
                                    },
                                            new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {

                                                }
                                            }) {
                                        @Override
                                        protected Map<String, String> getParams() {
                                            Map<String, String> params = new HashMap<>();
                                            params.put("tag", "test");//key equal value
                                            return params;
                                        }
                                    };
                                    // Uses the same queue1 as the first listing, captured by this
                                    // listener.
                                    queue1.add(lawReq);

                                } catch (UnsupportedEncodingException e) {
                                }

                            }
                        });

                    }
                } while (cursor.moveToNext());
            }
            // The listeners hold the querynumber String, so closing the cursor and database here
            // does not affect later searches.
            cursor.close();
            db.close();
        } catch (Exception ex) {
        }

    }//end of the main method
}

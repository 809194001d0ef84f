/*
 * Fills two lists from the server. The first comes from a request for dates; tapping one of its
 * rows strips the label and opens detailsdateemp with that date. The second loads only when row ID
 * 1 of the local account table holds a number. It lists each entry's main text, and tapping an
 * entry sends that text with the stored number in a search request, whose raw reply goes to
 * listpage_professional_time. Both list requests share one Volley queue and fill their adapters
 * when their responses arrive, in whichever order that happens.
 */
package org.zennebex.job11;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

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

public class dateemp extends AppCompatActivity {

    /**
     * Each list is replaced by a fresh ArrayList on every response, and a new adapter is built
     * around it.
     */
    private ArrayList<String> listItem,listItem0;


    /**
     * This is the same database and account table that changenumber reads and updates. Of the
     * table names, only account_table is used here.
     */
    public String db_name = "innershoghl.db";
    public String table_name_number = "accounttable";
    public String table_name_account = "account_table";
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dateemp);

        final ImageButton bback=findViewById(R.id.bback);
        final ListView li1= findViewById(R.id.li1);


        // Shared by the dates request, the entries request and every search request sent from a
        // tap.
        final RequestQueue queue = Volley.newRequestQueue(dateemp.this);
        bback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Starts Emplogin without calling finish on this activity.
                dateemp.this.startActivity(new Intent(dateemp.this, Emplogin.class));
            }
        });

        try {

            // Updates the security provider before the dates request. Failures are only printed,
            // and the request still runs.
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();


        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        String url = "https://jobportal.example/content/AndroidApp/EmpDate.php";
        // A POST whose body holds only the tag entry. The reply is expected to be a JSON array of
        // objects that each have a date key.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        listItem = new ArrayList<String>();


                        // The adapter wraps listItem while it is still empty. The rows show up
                        // when notifyDataSetChanged runs after the loop.
                        final ArrayAdapter adapter = new ArrayAdapter(dateemp.this, R.layout.customtime, R.id.txtfillemp, listItem);
                        li1.setAdapter(adapter);
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                String date = object.getString("date");

                                // Each row is the label, which ends in ':', then a line break from
                                // char 10, the date, and a tab. The click handler below relies on
                                // that first ':' to find the date.
                                listItem.add("\u0622\u06af\u0647\u06cc \u0647\u0627\u06cc \u0645\u0648\u0631\u062e :"+(char)10 +date + "\t");

                                // The listener is set again on every pass of the loop. Each
                                // version reads the tapped row's own text, so it makes no
                                // difference which one is kept.
                                li1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                        // Reads the text from the tapped row's view, not from
                                        // listItem by position.
                                        String itemtime = ((TextView) view.findViewById(R.id.txtfillemp)).getText().toString();
                                        // Takes the piece after the first ':' and trims off the
                                        // line break and the tab. For example "label :\nX\t" gives
                                        // "X". A date containing its own ':' stays whole, so
                                        // "12:30" yields "12:30".
                                        String[] parts = itemtime.split(":", 2);
                                        itemtime = parts[1].trim();


                                        Intent intent = new Intent(dateemp.this.getApplicationContext(), detailsdateemp.class);
                                        // The trimmed date is passed to the next screen under the
                                        // key rdate.
                                        intent.putExtra("rdate", itemtime);

                                        startActivity(intent);

                                    }
                                });


                            }
                            adapter.notifyDataSetChanged();
                        }catch(Exception ex)

                        {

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
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "test");
                return params;
            }
        };
        // The dates request is queued first, but the entries request queued below may be answered
        // before it.
        queue.add(stringRequest);

        final ListView li0 = findViewById(R.id.li0);
        Volley.newRequestQueue(this);
        //////////////local file
        File folder = Environment.getExternalStorageDirectory();
        // Makes sure the jobportal folder exists on external storage, the same way changenumber
        // does.
        File workingDir = new File(folder.getAbsolutePath() + "/jobportal");
        if (!workingDir.exists()) {
            workingDir.mkdirs();

        } File file120 = new File(workingDir, "account.txt");
//////// table name:
        String create_table1 = " CREATE TABLE IF NOT EXISTS " + table_name_account + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT);";
        try {
            SQLiteDatabase db = this.openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            db.execSQL(create_table1);
            db.close();
        } catch (Exception ex) {

        } String Sele_table = "SELECT * FROM " + table_name_account + " WHERE ID = 1";
        try {
            SQLiteDatabase db = this.openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            db.execSQL(create_table1);
            // ID is the primary key, so this returns at most one row. With no row, li0 is never
            // loaded.
            Cursor cursor = db.rawQuery(Sele_table, null);

            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(0);
                    final String querynumber = cursor.getString(1);

                    // Skips the entries request when the stored number is empty. A null TXT1 is
                    // not equal to the empty string, so it passes this test and is later sent as
                    // the text null.
                    if (!"".equals(querynumber)) {
                        try {

                            ProviderInstaller.installIfNeeded(getApplicationContext());
                            SSLContext sslContext;
                            sslContext = SSLContext.getInstance("TLSv1.2");
                            sslContext.init(null, null, null);
                            sslContext.createSSLEngine();


                        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                                | NoSuchAlgorithmException | KeyManagementException e) {
                            e.printStackTrace();
                        }
                        String url0 = "https://jobportal.example/content/AndroidApp/EmpProfTime.php";
                        // This request sends no number, only the tag entry. The reply must be a
                        // JSON array of objects that each have main and id keys.
                        StringRequest stringRequest0 = new StringRequest(Request.Method.POST, url0,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {

                                        listItem0 = new ArrayList<String>();


                                        final ArrayAdapter adapter0 = new ArrayAdapter(dateemp.this, R.layout.customtime, R.id.txtfillemp, listItem0);
                                        li0.setAdapter(adapter0);
                                        try {
                                            JSONArray array0 = new JSONArray(response);
                                            for (int i = 0; i < array0.length(); i++) {
                                                JSONObject object = array0.getJSONObject(i);
                                                String main0 = object.getString("main");
                                                // Both keys are required. An object without id
                                                // throws and stops filling the list, even though
                                                // only main is shown.
                                                String idrs0 = object.getString("id");

                                                // Each row ends with a tab, which the click handler
                                                // removes with trim.
                                                listItem0.add(main0 + "\t");

                                                li0.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                                                        // trim drops the trailing tab, so the search uses
                                                        // the main text as received, minus any surrounding
                                                        // whitespace.
                                                        String cellsearchtext = ((TextView) view.findViewById(R.id.txtfillemp)).getText().toString().trim();
                                                        try {
                                                            // Encoded as UTF-8 for the query string. If encoding
                                                            // fails, the outer catch skips the search entirely.
                                                            String seaitem= URLEncoder.encode(cellsearchtext,"utf-8");
                                                            try {

                                                                ProviderInstaller.installIfNeeded(getApplicationContext());
                                                                SSLContext sslContext1;
                                                                sslContext1 = SSLContext.getInstance("TLSv1.2");
                                                                sslContext1.init(null, null, null);
                                                                sslContext1.createSSLEngine();


                                                            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                                                                    | NoSuchAlgorithmException | KeyManagementException e) {
                                                                e.printStackTrace();
                                                            }
                                                            // The tapped text and the stored number both go in
                                                            // the query string of a POST.
                                                            String url1 = "https://jobportal.example/content/AndroidApp/EmpFindProfessional.php?seaitem="+seaitem+"&number="+URLEncoder.encode(String.valueOf(querynumber),"utf-8");
                                                            StringRequest stringRequest1 = new StringRequest(Request.Method.POST, url1,
                                                                    new Response.Listener<String>() {
                                                                        @Override
                                                                        public void onResponse(final String response) {

                                                                            // Any successful reply, whatever its content, opens
                                                                            // the list page with the raw text under the key r. A
                                                                            // failed request opens nothing.
                                                                            Intent in = new Intent(getApplicationContext(), listpage_professional_time.class);
                                                                            in.putExtra("r", response);
                                                                            startActivity(in);


                                                                        }
                                                                    },
                                                                    new Response.ErrorListener() {
                                                                        @Override
                                                                        public void onErrorResponse(VolleyError error) {

                                                                        }
                                                                    }) {
                                                                @Override
                                                                protected Map<String, String> getParams() {
                                                                    Map<String, String> params = new HashMap<String, String>();
                                                                    params.put("tag", "test");
                                                                    return params;
                                                                }
                                                            };

                                                            queue.add(stringRequest1);


                                                        }catch(UnsupportedEncodingException ex){

                                                        }

                                                    }
                                                });


                                            }
                                            adapter0.notifyDataSetChanged();
                                        }catch(Exception ex)

                                        {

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
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("tag", "test");
                                return params;
                            }
                        };


                        // Queued from inside the cursor loop, which runs at most once, for row ID
                        // 1.
                        queue.add(stringRequest0);

                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {

        }


    }



}

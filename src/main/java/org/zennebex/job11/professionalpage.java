/*
 * Shows a list of entries fetched from the server and, when a row is tapped, searches for that
 * row's entry and opens the results screen. onCreate first reads the account number stored in row
 * ID 1 of account_table in the app's private SQLite database, and only a non-empty number starts
 * any network work. The first POST returns a JSON array that fills the ListView through an
 * ArrayAdapter backed by listItem. A row click sends a second POST carrying the tapped entry and
 * the stored number, and its raw response is handed to listpage_professional under the extra r.
 * Both kinds of request go through the one Volley queue made in onCreate.
 */
package org.zennebex.job11;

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

public class professionalpage extends AppCompatActivity {
    /**
     * Backing list of the adapter; each response replaces it with a new list, so only the adapter
     * built in that same response reflects it.
     */
    private ArrayList<String> listItem;
    /**
     * Same database and account table names as in recommand, so both screens read the same stored
     * account row.
     */
    public String db_name="innershoghl.db";
    public String table_name_number="accounttable";
    public String table_name_account="account_table";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professionalpage);
        ImageButton bback =findViewById(R.id.bback);

        final ListView li1=findViewById(R.id.li1);
        // One queue serves the list request and every search request made later from row clicks,
        // because the inner listeners capture it.
        RequestQueue requestQueue=Volley.newRequestQueue(this);
        bback.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Starts Emplogin on top of this screen; this activity is not finished, so Back
                // returns here.
                startActivity(new Intent(professionalpage.this,Emplogin.class));

            }

        });
        // Makes a zennebex folder under external storage when it is absent; mkdirs also creates
        // missing parents, and its boolean result is not checked.
        File external1= Environment.getExternalStorageDirectory();
        File fileshoghlbank1=new File(external1.getAbsolutePath()+"/zennebex");
        if(!fileshoghlbank1.exists())
            fileshoghlbank1.mkdirs();

        File account1=new File(fileshoghlbank1,"account.txt");
        // IF NOT EXISTS lets this run on every launch; the table has an autoincrement ID and one
        // text column TXT1, which the select below reads as the account number.
        String query_create_account =" CREATE TABLE IF NOT EXISTS "+ table_name_account+"(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT);";
        // ID is the primary key, so this yields at most one row and the do-while below runs at
        // most once.
        String query_select_account="SELECT * FROM "+table_name_account+" WHERE ID = 1";
        // Creating the table in its own block lets the select below find a table even on a first
        // run; any failure here is swallowed, and the next block runs the CREATE again anyway.
        try{
            SQLiteDatabase db_account1=this.openOrCreateDatabase(db_name,android.content.Context.MODE_PRIVATE,null);
            db_account1.execSQL(query_create_account);
            db_account1.close();
        }catch(Exception e){

        }

        try{
            SQLiteDatabase db_account1=this.openOrCreateDatabase(db_name,android.content.Context.MODE_PRIVATE,null);
            db_account1.execSQL(query_create_account);
            Cursor c=db_account1.rawQuery(query_select_account,null);
            if (c.moveToFirst()) {
                do {

                    String aID=c.getString(0);
                    // Column 1 is TXT1, the stored number that each search sends as its number
                    // parameter.
                    String querynumber=c.getString(1);
                    // An empty string stops all network work; a NULL TXT1 is not equal to "" so it
                    // passes, and the search URL then carries the text null.
                    if(!"".equals(querynumber)){

                    // make sure TLS 1.2 is available on older devices
                    try {
                        // installIfNeeded blocks while the Play services security provider is
                        // brought up to date; if Play services is missing or repairable, the stack
                        // trace is printed and the request below is still sent.
                        ProviderInstaller.installIfNeeded(getApplicationContext());
                        SSLContext sslContext;
                        sslContext = SSLContext.getInstance("TLSv1.2");
                        sslContext.init(null, null, null);
                        sslContext.createSSLEngine();
                    } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (KeyManagementException e) {
                        e.printStackTrace();
                    }
                        // POST whose form body is tag=test from getParams; Volley delivers the
                        // listeners on the main thread, so they can touch the views directly.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://jobportal.example/content/AndroidApp/EmpProf.php",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // A fresh list and adapter per response, so a repeated
                                        // response replaces the rows instead of appending to them.
                                        listItem= new ArrayList<>();
                                        final ArrayAdapter adapter =new ArrayAdapter<>(professionalpage.this, R.layout.customprof,R.id.txtfillemp,listItem);
                                        li1.setAdapter(adapter);

                                        try{
                                            // The response must be a JSON array of objects, each
                                            // with string fields main and id; a parse error or a
                                            // missing field is caught below, which also skips
                                            // notifyDataSetChanged.
                                            JSONArray jsonArray=new JSONArray(response);
                                            for(int i=0;i< jsonArray.length();i++){
                                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                                final String main=jsonObject.getString("main");
                                                String id=jsonObject.getString("id");
                                                // Row text is newline, id, hyphen, main, tab; for
                                                // example id 7 and main Welding give \n7-Welding\t,
                                                // which the click handler splits apart again.
                                                listItem.add("\n"+id+"-"+main+"\t");
                                                // Set on every pass, each replacing the last; all
                                                // are alike, so the one left reads whichever row was
                                                // tapped, not the item of the loop pass that made
                                                // it.
                                                li1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                                                    @Override
                                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                        TextView celltext =view.findViewById(R.id.txtfillemp);
                                                        String cellsearchtext = celltext.getText().toString();
                                                        // Splitting \n7-Welding\t on hyphens gives [\n7,
                                                        // Welding\t] and trim leaves Welding; a main that
                                                        // itself contains a hyphen, such as Web-Design,
                                                        // yields only Web.
                                                        String [] cellsea=cellsearchtext.split("-");
                                                        cellsearchtext=cellsea[1].trim();

                                                        try {
                                                            // Form encoding: a space becomes + and non-ASCII
                                                            // text becomes percent-escaped UTF-8 bytes, so the
                                                            // term fits in the query string.
                                                            String seaitem= URLEncoder.encode(cellsearchtext,"utf-8");
                                                            try {
                                                                ProviderInstaller.installIfNeeded(getApplicationContext());
                                                                SSLContext sslContext;
                                                                sslContext = SSLContext.getInstance("TLSv1.2");
                                                                sslContext.init(null, null, null);
                                                                sslContext.createSSLEngine();
                                                            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                                                                e.printStackTrace();
                                                            } catch (NoSuchAlgorithmException e) {
                                                                e.printStackTrace();
                                                            } catch (KeyManagementException e) {
                                                                e.printStackTrace();
                                                            }

                                                            // The search term and the stored number travel in
                                                            // the query string, while tag=test still goes in the
                                                            // POST body.
                                                            String urlloc="https://jobportal.example/content/AndroidApp/EmpFindProfessional.php?seaitem="+ seaitem + "&number=" +querynumber;
                                                            StringRequest stringRequest1 = new StringRequest(Request.Method.POST, urlloc,
                                                                    new Response.Listener<String>() {
                                                                        @Override
                                                                        public void onResponse(String response) {

                                                                            // The raw response text is passed unparsed under the
                                                                            // extra r.
                                                                            Intent myintent =new Intent(getApplicationContext(),listpage_professional.class);
                                                                            myintent.putExtra("r",response);
                                                                            startActivity(myintent);
                                                                        }
                                                                    }, new Response.ErrorListener() {
                                                                @Override
                                                                public void onErrorResponse(VolleyError error) {

                                                                }
                                                            }){

                                                                @Override
                                                                protected Map<String,String> getParams(){
                                                                    Map<String,String> params =new HashMap<String, String>();
                                                                    params.put("tag","test");

                                                                    return params;
                                                                }
                                                            };
                                                            // Each click queues another request, and each
                                                            // success opens another listpage_professional.
                                                            requestQueue.add(stringRequest1);
                                                        } catch (UnsupportedEncodingException e) {

                                                        }


                                                    }
                                                });

                                            }
                                            // Tells the ListView that rows were added to listItem
                                            // after setAdapter bound it.
                                            adapter.notifyDataSetChanged();
                                        }catch (Exception e){

                                        }
                                    }
                                }, new Response.ErrorListener() {
                            // Network errors are ignored, so the list keeps whatever it showed
                            // before.
                            @Override
                            public void onErrorResponse(VolleyError error) {


                            }
                        }){

                            @Override
                            protected Map<String,String> getParams(){
                                Map<String,String> params =new HashMap<String, String>();
                                params.put("tag","test");

                                return params;
                            }
                        };
                        // Queued while the cursor is still open; the request runs later, after the
                        // cursor and database are closed below.
                        requestQueue.add(stringRequest);
                    }

                } while (c.moveToNext());
            }
            // Closing here is harmless to the queued requests, since querynumber was already
            // copied out of the cursor.
            c.close();
            db_account1.close();
        }catch (Exception e){
        }


    }
}

/*
 * Shows a list of recommendation texts from the server, lets the user search them, and copies a
 * tapped text to the clipboard for sharing. onCreate reads the account number from row ID 1 of
 * account_table. All view wiring and both kinds of request are set up inside that cursor loop, and
 * only when the number is non-empty. The first request fills the list at once. The search button
 * sends the typed term together with the number to a second endpoint. Each response rebuilds
 * listItem and the adapter on the same ListView, replacing what was shown.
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

public class recommand extends AppCompatActivity {
    /**
     * Replaced by each response; the adapter built in that same response holds the new list.
     */
    private ArrayList<String> listItem;
    public EditText recomedit;
    /**
     * Latest text read from recomedit on a search click.
     */
    public String shearchrecommand;
    /**
     * Same database and account table names as in professionalpage, so both screens read the same
     * stored number.
     */
    public String db_name="innershoghl.db";
    public String table_name="starskilltable";
    public String table_name_star="starskill_table";
    public String table_name_number="accounttable";
    public String table_name_account="account_table";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommand);

        // Makes a zennebex folder under external storage when it is absent; the result of mkdirs
        // is not checked.
        File external1= Environment.getExternalStorageDirectory();
        File fileshoghlbank1=new File(external1.getAbsolutePath()+"/zennebex");
        if(!fileshoghlbank1.exists())
            fileshoghlbank1.mkdirs();

        File account1=new File(fileshoghlbank1,"account.txt");
        // IF NOT EXISTS lets this run on every launch; TXT1 holds the account number that the
        // select below reads.
        String query_create_account =" CREATE TABLE IF NOT EXISTS "+ table_name_account+"(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT);";
        // ID is the primary key, so at most one row comes back and the loop runs at most once.
        String query_select_account="SELECT * FROM "+table_name_account+" WHERE ID = 1";
        // Creating the table first lets the select find it on a first run; failures here are
        // swallowed, and the next block repeats the CREATE.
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
                    // Column 1 is TXT1, the number sent with each search.
                    String querynumber=c.getString(1);
                    // Everything below, including the back button's listener, is set up only for a
                    // non-empty number; with no row or an empty TXT1 the layout shows with no
                    // handlers and no data. A NULL TXT1 also passes this test.
                    if(!"".equals(querynumber)){
        ImageButton bback =findViewById(R.id.bback);
        ImageButton brecom =findViewById(R.id.brecom);
        recomedit=findViewById(R.id.erecom);
        final ListView li1=findViewById(R.id.li1);
        // Created inside the loop and captured by the search click handler, so the initial load
        // and every search share it.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        bback.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Starts progressshift on top of this screen without finishing this one.
                startActivity(new Intent(recommand.this,progressshift.class));

            }
        });
                        // make sure TLS 1.2 is available on older devices
                        try {
                            // If Play services cannot update the security provider, the trace is
                            // printed and the requests below still go out.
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
        // Built here but queued only at the end of this block, after the search button is wired.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://jobportal.example/content/AndroidApp/recommand.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A fresh list and adapter per response, so reloading replaces rows
                        // instead of appending them.
                        listItem= new ArrayList<>();
                        final ArrayAdapter adapter =new ArrayAdapter<>(recommand.this, R.layout.customrecom,R.id.txtfillrecom,listItem);
                        li1.setAdapter(adapter);

                        try{
                            // Expects a JSON array of objects, each with a string recommandtxt; a
                            // parse failure or a missing field is caught below and skips
                            // notifyDataSetChanged.
                            JSONArray jsonArray=new JSONArray(response);
                            for(int i=0;i< jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                String main=jsonObject.getString("recommandtxt");
                                // The trailing tab stays in the row text and is copied along with
                                // it, since the click handler does not trim it.
                                listItem.add(main+"\t");
                                // Set on every pass, each replacing the last; all are alike, so
                                // the one left copies whichever row was tapped.
                                li1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        TextView celltext =view.findViewById(R.id.txtfillrecom);
                                        String cellsearchtext = celltext.getText().toString();
                                        // The clipboard text has three lines: a fixed label, the
                                        // row's text and the site address; the string copy is only
                                        // the ClipData label, not part of the pasted text.
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("copy", "  کاریاب :" + "\n" +cellsearchtext +"\n"+"https://jobportal.example/");
                                        clipboard.setPrimaryClip(clip);
                                        // Confirms the copy with a short toast.
                                        Toast.makeText(getApplicationContext(),"copy",Toast.LENGTH_SHORT).show();


                                    }
                                });

                            }
                            adapter.notifyDataSetChanged();
                        }catch (Exception e){

                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors are ignored, leaving the list as it was.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){

            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params =new HashMap<String, String>();
                // tag=test goes in the POST form body of this request.
                params.put("tag","test");

                return params;
            }
        };
                        brecom.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Read at click time, so each click searches what the field holds
                                // then; an empty field sends an empty seaitem.
                                shearchrecommand=recomedit.getText().toString();
                                try {
                                    // Form encoding, so for example sales manager becomes
                                    // sales+manager and non-ASCII text becomes percent-escaped
                                    // UTF-8.
                                    String seachapply = URLEncoder.encode(shearchrecommand, "utf-8");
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
                                    // The term and the stored number travel in the query string,
                                    // while getParams still adds tag=test to the POST body.
                                    String urlseaapply = "https://jobportal.example/content/AndroidApp/recommandsearch.php?seaitem=" + seachapply + "&number=" +querynumber;
                                    // This local hides the outer stringRequest inside the click
                                    // handler; the outer request is unaffected.
                                    StringRequest stringRequest = new StringRequest(Request.Method.POST, urlseaapply,
                                            new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String response) {
                                                    // Replaces the list shown by the initial load or by
                                                    // an earlier search with a new list and adapter.
                                                    listItem= new ArrayList<>();
                                                    final ArrayAdapter adapter =new ArrayAdapter<>(recommand.this, R.layout.customrecom,R.id.txtfillrecom,listItem);
                                                    li1.setAdapter(adapter);

                                                    try{
                                                        JSONArray jsonArray=new JSONArray(response);
                                                        for(int i=0;i< jsonArray.length();i++){
                                                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                                                            String main=jsonObject.getString("recommandtxt");
                                                            listItem.add(main+"\t");
                                                            // Same copy-to-clipboard behavior as the initial
                                                            // list, so rows from a search copy the same way.
                                                            li1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                                                                @Override
                                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                    TextView celltext =view.findViewById(R.id.txtfillrecom);
                                                                    String cellsearchtext = celltext.getText().toString();
                                                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                                    ClipData clip = ClipData.newPlainText("copy", "  کاریاب :" + "\n" +cellsearchtext +"\n"+"https://jobportal.example/");
                                                                    clipboard.setPrimaryClip(clip);
                                                                    Toast.makeText(getApplicationContext(),"copy",Toast.LENGTH_SHORT).show();

                                                                }
                                                            });

                                                        }
                                                        // Tells the ListView that rows were added after
                                                        // setAdapter.
                                                        adapter.notifyDataSetChanged();
                                                    }catch (Exception e){

                                                    }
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
                                    // Each click queues a new search on the shared queue;
                                    // responses replace the list in the order they arrive.
                                    requestQueue.add(stringRequest);

                                } catch (UnsupportedEncodingException e) {

                                }
                            }

                        });
        // Starts the initial load only after both button handlers are in place.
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

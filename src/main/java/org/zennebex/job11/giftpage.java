/*
 * Shows a list of gift offers fetched as JSON through Volley, but only when the local SQLite
 * database holds an account row with ID 1 whose TXT1 is not an empty string; otherwise onCreate
 * stops after setting the layout. On load it requests the full list. The search button swaps in a
 * fresh list and adapter and requests the search endpoint with the typed query. Both response
 * handlers turn JSON objects into item rows and refresh their adapter. Tapping a row opens a
 * dialog to copy, share or mark it, and marking appends the row's date and text to the star table
 * in the same database.
 */
package org.zennebex.job11;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.EditText;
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
import javax.net.ssl.SSLEngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class giftpage extends AppCompatActivity {
    /**
     * Name of the private database file; both the account table and the star table are created and
     * read in it through openOrCreateDatabase.
     */
    public String db_name = "innershoghl.db";
    public String table_name = "startablegift";
    /**
     * Table of marked offers: TXT1 gets the row's date text and TXT2 its offer text, one new row
     * per mark.
     */
    public String table_name_star = "star_tablegift";
    public String table_name_number = "accounttable";
    /**
     * Account table; only its row with ID 1 is read, and that row's TXT1 decides whether the page
     * loads at all.
     */
    public String table_name_account= "account_table";

    // Log tag
    private static final String TAG = giftpage.class.getSimpleName();
    // Listview's data url
    private static final String url = "https://jobportal.example/content/AndroidApp/Gift.php";

    private ProgressDialog pDialog;


    /**
     * Builds the whole page in one pass: ensure the account table, read row 1, and only inside
     * that read wire up the list, the buttons and the first request. The setup sits inside the
     * cursor loop, but ID is the primary key, so at most one row matches and setup runs at most
     * once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftpage);
//---------------------------------check account---------

        File root2 = Environment.getExternalStorageDirectory();
        // Makes sure the zennebex folder exists on external storage. The result of mkdirs is not
        // checked.
        File dir = new File(root2.getAbsolutePath()+"/zennebex");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        new File(dir, "account.txt");


        String Query_all_account ="";
        // Creating the table up front lets the SELECT below run on a fresh install, where it
        // simply finds no row; any error here is caught and ignored.
        Query_all_account=" CREATE TABLE IF NOT EXISTS "+table_name_account+"("+"ID INTEGER PRIMARY KEY AUTOINCREMENT,"+"TXT1 TEXT);";
        try{
            SQLiteDatabase db= openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            db.execSQL(Query_all_account);
            db.close();
        }catch (Exception e){
        }
        String Query_account ="";
        Query_account="SELECT * FROM "+table_name_account+ " WHERE ID = 1";
        try{
            SQLiteDatabase db= openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            // Runs the same CREATE TABLE IF NOT EXISTS again on this connection before querying,
            // which has no effect when the table already exists.
            db.execSQL(Query_all_account);
            Cursor c= db.rawQuery(Query_account, null);
            // With no row for ID 1 the loop body never runs, so no list, listeners or request are
            // set up and the screen shows only the layout; any exception in this block is caught
            // below with the same result.
            if(c.moveToFirst()) {
                do {
                    c.getString(0);
                    String txt1 = c.getString(1);

                    // An empty string in TXT1 skips setup, while a SQL NULL passes this test
                    // because "".equals(null) is false, so a NULL is treated like an existing
                    // account.
                    if(!"".equals(txt1)){
//----------------------------when account exists---------------------------------
        ListView listView = findViewById(R.id.li1);

        // Backing list for the first load; the initial response handler appends to it and then
        // calls notifyDataSetChanged on this adapter.
        List<item> itemList = new ArrayList<item>();
        ItemAdapter itemAdapter = new ItemAdapter(this, itemList);
        listView.setAdapter(itemAdapter);

        ImageButton back = findViewById(R.id.bback);
        ImageButton ser = findViewById(R.id.bseaoff);
        EditText eser = findViewById(R.id.eoff);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens giftshift with startActivity; this activity is not finished.
                startActivity(new Intent(giftpage.this,giftshift.class));
            }
        });
        ser.setOnClickListener(new   View.OnClickListener(){

            public void onClick(View v){
                // Each search attaches a new adapter over a new empty list, so rows from the
                // earlier load or search disappear at once and only this search's response fills
                // the view.
                ListView listView = findViewById(R.id.li1);
                final List<item> itemList = new ArrayList<item>();
                ItemAdapter itemAdapter = new ItemAdapter(giftpage.this, itemList);
                listView.setAdapter(itemAdapter);
                String newURL = "";
                try {
                    // Add security provider if needed
                    ProviderInstaller.installIfNeeded(getApplicationContext());
                    SSLContext sslContext;
                    sslContext = SSLContext.getInstance("TLSv1.2");
                    sslContext.init(null, null, null);
                    SSLEngine engine = sslContext.createSSLEngine();
                } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                        | NoSuchAlgorithmException | KeyManagementException e) {
                    // Provider or TLS setup errors are only printed; the search request below is
                    // still built and sent.
                    e.printStackTrace();
                }
                try {
                    String q = eser.getText().toString();
                    // The query is form-encoded as UTF-8, so spaces become plus signs: typing gold
                    // ring gives sea_off=gold+ring at the end of the URL.
                    String encodedQuery =  URLEncoder.encode(q, "utf-8");
                    String urlnew = "https://jobportal.example/content/AndroidApp/GiftFind.php?sea_off=";
                    newURL = urlnew + encodedQuery ;
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch is not expected to
                    // run.
                    throw new AssertionError("UTF-8 is unknown");
                }
                // Volley delivers both callbacks on the main thread, which lets the handlers
                // change the list and the adapter directly.
                JsonArrayRequest giftReq = new JsonArrayRequest(newURL,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                Log.d(TAG, response.toString());

                                // An empty array adds nothing, and the notify call after the loop
                                // still runs, leaving the list empty.
                                for (int i = 0; i < response.length(); i++) {
                                    try {
                                        JSONObject obj = response.getJSONObject(i);
                                        // All three getString calls must succeed before the add.
                                        // An object missing takhfif, date or image throws
                                        // JSONException, is skipped by the empty catch, and the
                                        // loop goes on with the next index.
                                        item item = new item();
                                        item.setAdd(obj.getString("takhfif"));
                                        item.setDate(obj.getString("date"));
                                        item.setImage(obj.getString("image"));
                                        itemList.add(item);
                                        // The click listener is set again for every parsed object.
                                        // Each call replaces the previous one and all are alike,
                                        // so a single listener serves every row.
                                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // The texts are read from the tapped row's views, so
                                                // the dialog works on what the row shows rather than
                                                // on the item object.
                                                TextView get_text = view.findViewById(R.id.off);
                                                TextView get_date = view.findViewById(R.id.date);
                                                final String get_txt = get_text.getText().toString();
                                                final String get_time = get_date.getText().toString();

                                                try {
                                                    final Dialog dialog = new Dialog(giftpage.this);
                                                    dialog.setContentView(R.layout.custom_dialog_gift);
                                                    dialog.setTitle("لطفا انتخاب کنید");
                                                    Button mark = dialog.findViewById(R.id.btn_mark);
                                                    Button share = dialog.findViewById(R.id.btn_share);
                                                    Button copy = dialog.findViewById(R.id.btn_copy);
                                                    dialog.show();

                                                    copy.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Clipboard text is a header line, then the date,
                                                            // the offer text and the site link, each on its own
                                                            // line.
                                                            String t = "  شغل بانک :" + "\n" + get_time + "\n" + get_txt + "\n" + "http://jobportal.example/";

                                                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                            ClipData clipData = ClipData.newPlainText("copy", t);
                                                            clipboardManager.setPrimaryClip(clipData);
                                                            Toast.makeText(getApplicationContext(), "copy", Toast.LENGTH_SHORT).show();

                                                        }
                                                    });
                                                    share.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Same text as the copy action; here the link is
                                                            // appended inside putExtra instead of in t.
                                                            String t = "  شغل بانک :" + "\n" + get_time + "\n" + get_txt + "\n";
                                                            Intent intent = new Intent();
                                                            intent.setAction(Intent.ACTION_SEND);
                                                            intent.putExtra(Intent.EXTRA_TEXT, t + "http://jobportal.example/");
                                                            intent.setType("text/plain");
                                                            // A bare ACTION_SEND intent with type text/plain
                                                            // lets the system offer the apps that can receive
                                                            // plain text.
                                                            startActivity(intent);
                                                        }
                                                    });
                                                    mark.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            File root2 = Environment.getExternalStorageDirectory();
                                                            File dir = new File(root2.getAbsolutePath()+"/zennebex");
                                                            if (!dir.exists()) {
                                                                dir.mkdirs();
                                                            }
                                                            new File(dir, "stargift.txt");
                                                            // check star table----------------------
                                                            String Query_all_check ="";
                                                            // Makes sure the star table exists before the insert
                                                            // below. If this step fails, the insert also throws
                                                            // and is caught, so no toast appears.
                                                            Query_all_check=" CREATE TABLE IF NOT EXISTS "+table_name_star+"("+"ID INTEGER PRIMARY KEY AUTOINCREMENT,"+"TXT1 TEXT"+","+"TXT2 TEXT);";
                                                            try{
                                                                SQLiteDatabase db= openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                                                                db.execSQL(Query_all_check);
                                                                db.close();
                                                            }catch (Exception e){

                                                            }
// add to star---------------------------------------------------

                                                            String Query_addstar ="";
                                                            // Date and text go in as bound arguments, so quotes
                                                            // in the offer text do not break the statement. No
                                                            // column is unique, so marking the same row twice
                                                            // stores two rows.
                                                            Query_addstar=" INSERT INTO "+table_name_star+" (TXT1,TXT2) "+" VALUES(?,?);";

                                                            try{
                                                                SQLiteDatabase db= openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);

                                                                db.execSQL(Query_addstar, new Object[]{get_time, get_txt});
                                                                db.close();
                                                                // The toast is reached only after the insert and the
                                                                // close have both succeeded.
                                                                Toast.makeText(getApplicationContext(),"آگهی شما نشاندار شد", Toast.LENGTH_LONG).show();
                                                            }catch (Exception e){

                                                            }
                                                        }
                                                    });


                                                }catch (Exception ex){}
                                            }
                                        });


                                    } catch (JSONException e) {
                                    }
                                }

                                //notify data changes to list adapater
                                itemAdapter.notifyDataSetChanged();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged; the list stays as it was, which is empty for a
                        // fresh search.
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                });



// Adding request to request queue
                AppController.getInstance().addToRequestQueue(giftReq);










            }
        });



        // Same provider setup as in the search handler, done once before the first load; failures
        // are printed and the load still goes ahead.
        try {
            // Add security provider if needed
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            SSLEngine engine = sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }



// Creating volley request obj
        JsonArrayRequest giftReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                // As in the search handler, an object missing any of the three
                                // keys is skipped and the loop continues.
                                JSONObject obj = response.getJSONObject(i);
                                item item = new item();
                                item.setAdd(obj.getString("takhfif"));
                                item.setDate(obj.getString("date"));
                                item.setImage(obj.getString("image"));
                                itemList.add(item);
                                // Replaced for every parsed object, as in the search handler; the
                                // one set last handles taps on all rows.
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Reads the date and offer text from the tapped row's own
                                        // views.
                                        TextView get_text = view.findViewById(R.id.off);
                                        TextView get_date = view.findViewById(R.id.date);
                                        final String get_txt = get_text.getText().toString();
                                        final String get_time = get_date.getText().toString();

                                        try {
                                            final Dialog dialog = new Dialog(giftpage.this);
                                            dialog.setContentView(R.layout.custom_dialog_gift);
                                            dialog.setTitle("لطفا انتخاب کنید");
                                            Button mark = dialog.findViewById(R.id.btn_mark);
                                            Button share = dialog.findViewById(R.id.btn_share);
                                            Button copy = dialog.findViewById(R.id.btn_copy);
                                            dialog.show();

                                            copy.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Header, date, offer text and link, one per line,
                                                    // put on the clipboard.
                                                    String t = "  شغل بانک :" + "\n" + get_time + "\n" + get_txt + "\n" + "http://jobportal.example/";

                                                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                    ClipData clipData = ClipData.newPlainText("copy", t);
                                                    clipboardManager.setPrimaryClip(clipData);
                                                    Toast.makeText(getApplicationContext(), "copy", Toast.LENGTH_SHORT).show();

                                                }
                                            });
                                            share.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The link is added in putExtra, so the shared text
                                                    // matches the copied text.
                                                    String t = "  شغل بانک :" + "\n" + get_time + "\n" + get_txt + "\n";
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_SEND);
                                                    intent.putExtra(Intent.EXTRA_TEXT, t + "http://jobportal.example/");
                                                    intent.setType("text/plain");
                                                    startActivity(intent);
                                                }
                                            });
                                            mark.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    File root2 = Environment.getExternalStorageDirectory();
                                                    File dir = new File(root2.getAbsolutePath()+"/zennebex");
                                                    if (!dir.exists()) {
                                                        dir.mkdirs();
                                                    }
                                                    new File(dir, "stargift.txt");
                                                    // check star table----------------------
                                                    String Query_all_check ="";
                                                    // Star table with the date in TXT1 and the text in
                                                    // TXT2, created if missing before the insert.
                                                    Query_all_check=" CREATE TABLE IF NOT EXISTS "+table_name_star+"("+"ID INTEGER PRIMARY KEY AUTOINCREMENT,"+"TXT1 TEXT"+","+"TXT2 TEXT);";
                                                    try{
                                                        SQLiteDatabase db= openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                                                        db.execSQL(Query_all_check);
                                                        db.close();
                                                    }catch (Exception e){

                                                    }
// add to star---------------------------------------------------

                                                    String Query_addstar ="";
                                                    Query_addstar=" INSERT INTO "+table_name_star+" (TXT1,TXT2) "+" VALUES(?,?);";

                                                    try{
                                                        SQLiteDatabase db= openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);

                                                        // Bound arguments keep quotes in the text from
                                                        // breaking the statement; repeated marks add
                                                        // repeated rows.
                                                        db.execSQL(Query_addstar, new Object[]{get_time, get_txt});
                                                        db.close();
                                                        Toast.makeText(getApplicationContext(),"آگهی شما نشاندار شد", Toast.LENGTH_LONG).show();
                                                    }catch (Exception e){

                                                    }
                                                }
                                            });


                                        }catch (Exception ex){}
                                    }
                                });


                            } catch (JSONException e) {
                            }
                        }

                        //notify data changes to list adapater
                        itemAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure is only logged; the list stays empty.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });



// Adding request to request queue
        AppController.getInstance().addToRequestQueue(giftReq);
                    }

                }while(c.moveToNext());
            }
            // Closed after the single matching row has been handled and all setup is done.
            c.close();
            db.close();
        }catch (Exception e){

        }


    }

}

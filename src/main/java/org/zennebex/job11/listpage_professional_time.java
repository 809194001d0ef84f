/*
 * Lists advertisements handed over as a JSON string in the "r" extra. A tapped row is looked up on
 * the server, and each result is offered in a dialog for calling, viewing details or bookmarking.
 * onCreate turns each array element into a display string in listItem, the backing list of the
 * ArrayAdapter on li1. The tap handler extracts an id from the row's text and posts it to
 * EmpId.php through a Volley queue. The response listener binds each returned object's fields to
 * its own dialog's buttons, and bookmarking inserts them into star_table of the private database
 * named by db_name.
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
 * Activity whose fields carry the list view, its backing strings, and the database and table names
 * used when an advertisement is marked.
 */
public class listpage_professional_time extends AppCompatActivity {
    public ListView li1;
    /**
     * Strings shown by the adapter, each formed as date, newline, advertisement text and a tab.
     * The list exists only when the intent had extras.
     */
    public ArrayList<String> listItem;

    /**
     * Passed to openOrCreateDatabase with MODE_PRIVATE, so the database sits in app-private
     * storage and is created the first time it is opened.
     */
    public String db_name = "innershoghl.db";
    public String table_name = "startable";
    /**
     * Target of the mark button. TXT1 to TXT4 receive date, advertisement, phone number and myrow,
     * in that order.
     */
    public String table_name_star = "star_table";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listpage_professional_time);
        // A single queue per onCreate, reused by every lookup triggered by tapping a row.
        RequestQueue queue = Volley.newRequestQueue(listpage_professional_time.this);
        li1 = findViewById(R.id.li1);
        ImageButton bback = findViewById(R.id.bback);
        bback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens dateemp as a new activity without finishing this one, so back navigation
                // can return here.
                Intent intent = new Intent(listpage_professional_time.this, dateemp.class);
                startActivity(intent);
            }
        });
        //----------------------------------------------------------------
        Bundle myExtras = getIntent().getExtras();
        // With no extras the list stays empty and no item click handler is ever attached.
        if (myExtras != null) {

            String r = myExtras.getString("r");
            listItem = new ArrayList<String>();
            // Rows are inflated from customemp with the text placed in txtfillemp, the same view
            // the click handler reads to recover the id.
            final ArrayAdapter<String> adaptor = new ArrayAdapter<String>(this, R.layout.customemp, R.id.txtfillemp, listItem);
            li1.setAdapter(adaptor);
            try {
                // r must parse as a JSON array. A JSONException on it or on an element ends the
                // loop and skips notifyDataSetChanged, though rows already appended remain in
                // listItem.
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


                    // Nothing from the loop is read by this handler, so each pass replaces it with
                    // an equivalent one and only the last remains. An empty array leaves no
                    // handler.
                    li1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // the search id is taken from the clicked item's text
                            String ClickItem = ((TextView) view.findViewById(R.id.txtfillemp)).getText().toString();
                            // Splits at ')' and keeps the part before the first one. After
                            // trimming, everything from index 13 on becomes the id, so that part
                            // needs at least 13 characters or substring throws. For example,
                            // "abcdefghijklm7) x" gives "abcdefghijklm7" and then "7".
                            String parts[] = ClickItem.split("[)]");
                            String Id_Search = parts[0].trim().substring(13);


                            try {
                                // Google Play services updates the security provider before the
                                // HTTPS request. The caught exceptions are just printed, and the
                                // request below goes out regardless.
                                ProviderInstaller.installIfNeeded(getApplicationContext());

                                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                                sslContext.init(null, null, null);
                                SSLEngine engine = sslContext.createSSLEngine();


                            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | NoSuchAlgorithmException | KeyManagementException e) {
                                e.printStackTrace();
                            }



                            // The id is passed as the seaid query parameter. The POST form body
                            // holds only the getParams entry.
                            String url = "https://jobboard.example/content/AndroidApp/EmpId.php?seaid=" + Id_Search;

                            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    try {
                                        // Expects a JSON array. Any parse or field error is
                                        // swallowed, so dialogs opened for earlier elements remain
                                        // while later elements get none.
                                        final JSONArray c = new JSONArray(response);


                                        // looping through all advertisements
                                        for (int i = 0; i < c.length(); i++) {
                                            JSONObject d = c.getJSONObject(i);
                                            // Storing each json item in variable
                                            final String add_search_id = d.getString("addvertise");
                                            final String date_search_id = d.getString("date");
                                            final String telnumber_search_id = d.getString("tel");
                                            final String myrow_search_id = d.getString("myrow");

                                            // Matches the list-row format. It is the exact text
                                            // handed to the details screen.
                                            final String total_search = date_search_id + "\n" + add_search_id + "\t";

                                            try {
                                                // Each element gets its own dialog, shown
                                                // immediately. Three returned objects therefore open
                                                // three dialogs, one over another, each holding that
                                                // element's values in its button handlers.
                                                final Dialog dialog = new Dialog(listpage_professional_time.this);
                                                dialog.setContentView(R.layout.custom_dialog);
                                                dialog.setTitle("لطفا انتخاب کنید");
                                                final Button mark1 = dialog.findViewById(R.id.btn_mark);
                                                Button detail1 = dialog.findViewById(R.id.btn_details);
                                                Button call1 = dialog.findViewById(R.id.btn_call);
                                                dialog.show();


                                                call1.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        Intent multi = new Intent(Intent.ACTION_DIAL);
                                                        // ACTION_DIAL opens the dialer prefilled with this
                                                        // number; placing the call is left to the user.
                                                        multi.setData(Uri.parse("tel:" + telnumber_search_id));
                                                        listpage_professional_time.this.startActivity(multi);
                                                    }
                                                });
                                                detail1.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        // The composed text reaches detailsemppage under the
                                                        // key rdetailsemp.
                                                        Intent in = new Intent(getApplicationContext(), detailsemppage.class);
                                                        in.putExtra("rdetailsemp", total_search);
                                                        startActivity(in);
                                                    }
                                                });

                                                mark1.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {

                                                        // This makes "zennebex" under external storage if
                                                        // it does not exist yet.
                                                        File path1 = Environment.getExternalStorageDirectory();
                                                        File dir1 = new File(path1.getAbsolutePath() + "/zennebex");
                                                        if (!dir1.exists())
                                                            dir1.mkdirs();

                                                        File file1 = new File(dir1, "star.txt");


                                                        // IF NOT EXISTS makes repeated taps harmless. ID
                                                        // autoincrements, so repeated marks of one
                                                        // advertisement insert duplicate rows with new ids.
                                                        String createt1 = " CREATE TABLE IF NOT EXISTS " + table_name_star + "" +
                                                                "(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT,TXT2 TEXT,TXT3 TEXT,TXT4 TEXT" +
                                                                ");";
                                                        try {
                                                            // The table step uses its own open and close. Its
                                                            // exceptions are discarded, and the insert below
                                                            // runs anyway.
                                                            SQLiteDatabase mydbnull1 = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                                                            mydbnull1.execSQL(createt1);
                                                            mydbnull1.close();

                                                        } catch (Exception e) {

                                                        }

                                                        String insertt1 = " INSERT INTO " + table_name_star + " (TXT1,TXT2,TXT3,TXT4) " +
                                                                " VALUES(?,?,?,?);";

                                                        try {
                                                            SQLiteDatabase mydb1 = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                                                            // Values fill the ? placeholders through binding,
                                                            // not string joining, so characters such as quotes
                                                            // in the text are stored as they are.
                                                            mydb1.execSQL(insertt1, new Object[]{date_search_id, add_search_id, telnumber_search_id, myrow_search_id});
                                                            mydb1.close();
                                                            // Shown only after the insert returns normally. When
                                                            // it throws, the user sees nothing.
                                                            Toast.makeText(getApplicationContext(), "آگهی شما نشاندار شد", Toast.LENGTH_LONG).show();

                                                        } catch (Exception e) {

                                                        }
                                                    }

                                                });
                                            } catch (Exception w) {

                                            }

                                        }
                                    }
                                    catch (Exception e) {

                                    }
                                }


                            }
                                    , new Response.ErrorListener() {
                                // Errors from the network or server are dropped, so a failed
                                // lookup produces no dialog and no message.
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            }) {

                                @Override
                                protected Map<String, String> getParams() {
                                    // POST form body containing just the fixed tag entry. The id
                                    // goes in the URL instead.
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("tag", "test");
                                    return map;
                                }
                            };
                            // Queued for asynchronous sending. Volley calls onResponse on the main
                            // thread, where dialogs may be created.
                            queue.add(request);
                        }
                    });
                }
                // One refresh after the loop makes li1 show every appended row.
                adaptor.notifyDataSetChanged();
            } catch (final JSONException e) {

            }
        }

    }
}

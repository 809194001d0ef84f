/*
 * Shows a six-entry menu list, a back button and bottom navigation, and each of them starts
 * another activity. onCreate also tries twice to update the security provider and build a TLSv1.2
 * context, printing any failure. It then POSTs one form field to the server. For each non-empty
 * "radif" value in the JSON array reply, it deletes the matching rows from the local star table.
 * Every failure in the reply path is caught and dropped, so a bad reply leaves the database as it
 * was.
 */
package org.zennebex.job11;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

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
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class Emplogin extends AppCompatActivity {
    public String db_name = "innershoghl.db";
    public String table_name = "startable";
    /**
     * Created on demand in the reply handler with an ID column plus TXT1 to TXT4. Only TXT4 is
     * compared with the server's radif values.
     */
    public String table_name_star = "star_table";
    public ListView li;
    /**
     * Backs the ArrayAdapter, which reads this same list. Entries added below in onCreate are
     * therefore present when the ListView first asks for its count.
     */
    public ArrayList<String> listItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emplogin);
        // Used only once, at the end of onCreate, to send the POST that prunes starred rows.
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        ImageButton bback=findViewById(R.id.bback);

        bback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // No finish() is called, so this activity stays behind the new MainActivity.
                Intent i=new Intent(Emplogin.this, MainActivity.class);
                startActivity(i);


            }
        });
        // ******** bottom navigation ********
        final BottomNavigationView bottomNavigationView=findViewById(R.id.bottom_navigation);

        // Set before the listener is attached, so marking Emp as selected here does not fire the
        // navigation code below.
        bottomNavigationView.setSelectedItemId(R.id.Emp);


        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Returning true keeps the tapped item highlighted. Emp returns true without
                // starting anything because this screen is already showing.
                // overridePendingTransition(0,0) turns off the switch animation. An unknown id
                // returns false, which leaves the selection unchanged.
                switch (item.getItemId()){

                    case R.id.Emp:
                        return true ;

                    case R.id.Job:

                        startActivity(new Intent(getApplicationContext() , jobshift.class));
                        overridePendingTransition(0,0);
                        return true;

                    case R.id.Gift:
                        startActivity(new Intent(getApplicationContext() , giftshift.class));
                        overridePendingTransition(0,0);
                        return true ;

                    case R.id.Home:
                        startActivity(new Intent(getApplicationContext() , MainActivity.class));
                        overridePendingTransition(0,0);
                        return true ;

                }
                return false;
            }
        });

        li=findViewById(R.id.li);
        listItem = new ArrayList<>();
        ArrayAdapter adapter = new ArrayAdapter<String>(Emplogin.this,R.layout.customfolder, R.id.txtfillfolder, listItem);
        li.setAdapter(adapter);

        // The add order sets the click positions: entry 0 opens emppage, and so on through entry
        // 5, which opens callpage.
        listItem.add("آگهی های استخدام");
        listItem.add("دسته بندی  بر اساس تخصص");
        listItem.add("دسته بندی بر اساس زمان");
        listItem.add("دسته بندی بر اساس تخصص و آدرس");
        listItem.add("آگهی های نشاندار");
        listItem.add("ارتباط با ما  و ثبت آگهی جدید");

        li.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The position goes straight to a screen. Any position past 5 falls back to
                // emppage, the same screen as position 0.
                if (i==0)
                {
                    Intent o=new Intent(Emplogin.this,emppage.class);
                    startActivity(o);
                }else if(i==1)
                {
                    Intent p=new Intent(Emplogin.this,professionalpage.class);
                    startActivity(p);
                }else if(i==2)
                {
                    Intent t=new Intent(Emplogin.this,dateemp.class);
                    startActivity(t);

                }else if(i==3)
                {
                    Intent w=new Intent(Emplogin.this,seaemppage.class);
                    startActivity(w);

                }else if(i==4)
                {
                    Intent m=new Intent(Emplogin.this,Starpage.class);
                    startActivity(m);

                }
                else if(i==5)
                {
                    Intent m=new Intent(Emplogin.this,callpage.class);
                    startActivity(m);

                }
                else
                {
                    Intent o=new Intent(Emplogin.this,emppage.class);
                    startActivity(o);
                }


            }
        });

        try {
            // Asks Google Play services to update the platform security provider. This throws when
            // Play services is missing or needs repair, and the catch then only prints the stack
            // trace and onCreate continues.
            ProviderInstaller.installIfNeeded(this.getApplicationContext());
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("TLSv1.2");
            // Null arguments make init use the default key managers, trust managers and random
            // source. The engine created on the next line is not stored.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }



        try {
            ProviderInstaller.installIfNeeded(this.getApplicationContext());
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }




        // fetch the starred entries to remove from the server
        String url2 = "https://zennebex.org/content/AndroidApp/deletstar.php";

        // The reply is expected to be a JSON array of objects, each holding a "radif" string. The
        // body carries only the form field set in getParams.
        StringRequest stringRequest2 = new StringRequest(Request.Method.POST, url2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            // A reply that is not a JSON array, or an object without "radif",
                            // throws. The outer catch then ends the whole loop, and no later
                            // entries are processed.
                            JSONArray array = new JSONArray(response);
                            for(int i =0; i<array.length(); i++){
                                JSONObject jsonObject = array.getJSONObject(i);
                                String radif = jsonObject.getString("radif");

                                // Empty radif values are skipped, so they never reach the delete
                                // below.
                                if(!radif.isEmpty())
                                {

                                    // Creates the zennebex folder on external storage if it is
                                    // missing. The star.txt File object is only built here, and
                                    // nothing is read from or written to it in this handler.
                                    File sdCard = Environment.getExternalStorageDirectory();
                                    File myDir = new File(sdCard.getAbsolutePath() + "/zennebex");
                                    if (!myDir.exists()) {
                                        myDir.mkdirs();
                                    }
                                    File file = new File(myDir, "star.txt");

                                    // !!!!!!    shoro favory *********************


                                    String CREATE_STAR_TABLE = " CREATE TABLE IF NOT EXISTS " + table_name_star +
                                            "(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                                            "TXT1 TEXT," +
                                            "TXT2 TEXT," +
                                            "TXT3 TEXT," +
                                            "TXT4 TEXT);";


                                    try {
                                        // Makes sure the star table exists before the SELECT runs.
                                        // Any error here is dropped.
                                        SQLiteDatabase db__star = openOrCreateDatabase(db_name, android.content.Context.MODE_PRIVATE, null);
                                        db__star.execSQL(CREATE_STAR_TABLE);
                                        db__star.close();
                                    } catch (Exception ww) {
                                    }
                                    //******************* SELECT

                                    String SELECT_STAR = "SELECT * FROM " + table_name_star +  " ORDER BY ID DESC";

                                    try {

                                        SQLiteDatabase db__star = openOrCreateDatabase(db_name, android.content.Context.MODE_PRIVATE, null);
                                        db__star.execSQL(CREATE_STAR_TABLE);
                                        // Rows come newest first. The five columns read into
                                        // locals (ID, then TXT1 to TXT4) do not affect the delete.
                                        // If the table is empty, moveToFirst is false and no
                                        // delete runs for this radif.
                                        Cursor cc2 = db__star.rawQuery(SELECT_STAR, null);

                                        if (cc2.moveToFirst()) {
                                            do {
                                                String a_txt1 = cc2.getString(0);
                                                String a_txt2 = cc2.getString(1);
                                                String a_txt3 = cc2.getString(2);
                                                String a_txt4 = cc2.getString(3);
                                                String a_txt5 = cc2.getString(4);


                                                // The WHERE clause depends only on radif, not on the
                                                // current row. The first pass removes every row
                                                // whose TXT4 equals radif, and later passes match
                                                // nothing. The ? placeholder binds radif as a value
                                                // instead of pasting it into the SQL text.
                                                String DELETE_STAR = " DELETE  FROM " + table_name_star + " WHERE TXT4 = ?";

                                                try {

                                                    // Opens a separate handle for each delete while the
                                                    // cursor on db__star stays open. A failed delete is
                                                    // ignored, and the loop moves on.
                                                    SQLiteDatabase db = openOrCreateDatabase(db_name, android.content.Context.MODE_PRIVATE, null);
                                                    db.execSQL(DELETE_STAR, new Object[]{radif});
                                                    db.close();

                                                } catch (Exception ww) {

                                                }

                                            } while (cc2.moveToNext());
                                        }
                                        // These closes run only when the loop finishes without
                                        // throwing.
                                        cc2.close();
                                        db__star.close();
                                    } catch (Exception xx) {

                                    }
                                }
                            }

                        }catch (Exception e)
                        {

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
        {
            @Override
            protected Map<String,String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("tag","test");
                return params;
            }
        };
        // Volley delivers the reply listener on the main thread, so the database work above runs
        // there.
        requestQueue.add(stringRequest2);


    }

}

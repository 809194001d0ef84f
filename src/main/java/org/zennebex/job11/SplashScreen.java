/*
 * Shows an animated splash screen and then routes the user either to MainActivity or to the Number
 * registration screen. It reads row ID 1 of the same account_table that Number uses. A missing or
 * empty number goes straight to Number. Otherwise the stored number is posted to the checkphone
 * endpoint: a "result" containing "ok_valid" leads to MainActivity, while any other result, a
 * parse failure or a network error leads to Number. StartAnimation plays the entrance animation
 * and starts a thread that waits about 4.5 seconds before launching the chosen screen and
 * finishing this one.
 */
package org.zennebex.job11;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {
    /**
     * Holds the most recent waiting thread; each StartAnimation call replaces it with a new one.
     */
    Thread splashThread;
    /**
     * Set to "main" or "number" just before each StartAnimation call.
     */
    public String Next_page;
    public String mymac;
    public String db_name = "innershoghl.db";
    public String table_name = "accounttable";
    public String table_name_account = "account_table";
    public Class mynextclass;
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        // If anything in this block throws, such as opening the database, the catch at the end
        // swallows it. In that case StartAnimation is never called and the splash does not move
        // on.
        try {
            File path = Environment.getExternalStorageDirectory();
            File folderdirectory = new File(path.getAbsolutePath() + "/zennebex");

            if (!folderdirectory.exists())
                folderdirectory.mkdirs();
            File outputFile = new File(folderdirectory, "account.txt");
            String CREATE_TABLE = " CREATE TABLE IF NOT EXISTS " + table_name_account + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT);";
            try {
                SQLiteDatabase db = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                db.execSQL(CREATE_TABLE);
                db.close();
            } catch (Exception e) {
            }
            // ID is the primary key, so at most one row comes back.
            String SELECT = "SELECT * FROM " + table_name_account + " WHERE ID" + " = 1";

            SQLiteDatabase db = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            db.execSQL(CREATE_TABLE);
            Cursor cursor = db.rawQuery(SELECT, null);
            if (cursor.moveToFirst()) {
                do {
                    String ser = cursor.getString(0);
                    String number = cursor.getString(1);
                    // An empty stored number means registration never finished, so the number
                    // screen is chosen without any network call.
                    if ("".equals(number)) {
                        Next_page = "number";
                        StartAnimation(Next_page);
                    } else {
                        try {
                            ProviderInstaller.installIfNeeded(getApplicationContext());
                            SSLContext sslContext;
                            sslContext = SSLContext.getInstance("TLSv1.2");
                            sslContext.init(null, null, null);
                            SSLEngine engine = sslContext.createSSLEngine();
                        } catch (GooglePlayServicesRepairableException e) {
                        } catch (GooglePlayServicesNotAvailableException e) {
                        } catch (NoSuchAlgorithmException e) {
                        } catch (KeyManagementException e) {
                        }
                        // The stored number is sent in the query string. The decision waits for
                        // the server reply, so StartAnimation runs later, from a Volley callback.
                        final String url = "https://jobsite.example/content/AndroidApp/checkphone.php?" + "seanumber=" + number;
                        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONArray array = new JSONArray(response);
                                            // StartAnimation is called once for each element of
                                            // the reply array. A reply holding two objects
                                            // therefore starts two waiting threads.
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject objectget = array.getJSONObject(i);
                                                String ok = objectget.getString("result");
                                                String cn = objectget.getString("number");
                                                // Only "ok_valid" reaches MainActivity; "ok_new",
                                                // "need  verification" and every other value go to
                                                // the number screen.
                                                if (ok.contains("ok_valid")) {
                                                    Next_page = "main";
                                                    StartAnimation(Next_page);

                                                } else {
                                                    Next_page = "number";
                                                    StartAnimation(Next_page);

                                                }

                                            }
                                        } catch (Exception e) {
                                            // Malformed JSON or a missing key also goes to the
                                            // number screen.
                                            Next_page = "number";
                                            StartAnimation(Next_page);
                                        }
                                    }
                                }
                                , new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network or HTTP error falls back to the number screen as well.
                                Next_page = "number";
                                StartAnimation(Next_page);
                            }
                        }
                        ) {
                            protected Map<String, String> getParams() {
                                Map<String, String> parameters = new HashMap<String, String>();
                                parameters.put("tag", "test");
                                return parameters;
                            }
                        };
                        requestQueue.add(strRequest);
                    }

                } while (cursor.moveToNext());
            } else {
                // With no row 1, the user is sent to register a number.
                Next_page = "number";
                StartAnimation(Next_page);

            }
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the main thread, because it is called from onCreate or from Volley callbacks.
     */
    private void StartAnimation(final String inputname) {
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        alphaAnimation.reset();
        LinearLayout Ly = findViewById(R.id.Ly);
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.translate);
        ani.reset();
        ImageView imgfars = findViewById(R.id.imgfars);
        TextView txt = findViewById(R.id.MyTxt);
        // Clearing first lets a repeated call restart the translate animation from the beginning.
        imgfars.clearAnimation();
        txt.clearAnimation();
        imgfars.startAnimation(ani);
        txt.startAnimation(ani);
        splashThread = new Thread() {
            @Override
            public void run() {
                // The thread sleeps in 100 ms steps until waited reaches 4500, which takes 45
                // sleeps, or about 4.5 seconds.
                int waited = 0;
                try {
                    while (waited < 4500) {
                        sleep(100);
                        waited += 100;
                    }
                    // Only "main" leads to MainActivity; any other value, including "number",
                    // opens Number.
                    if (inputname == "main") {
                        Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                        // FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition into the
                        // next screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        SplashScreen.this.finish();
                    } else {
                        Intent intent = new Intent(SplashScreen.this, Number.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        SplashScreen.this.finish();
                    }

                } catch (InterruptedException e) {
                } finally {
                    // The finally block runs even after an interrupt, so the splash is always
                    // finished. An interrupt during the wait skips the navigation but still closes
                    // this screen.
                    SplashScreen.this.finish();

                }
            }
        };
        splashThread.start();
    }
}

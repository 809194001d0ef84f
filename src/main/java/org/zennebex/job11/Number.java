/*
 * Lets the user register a mobile number and confirm it with a code sent by SMS. On creation it
 * makes sure that account_table exists in the app's private SQLite database and reads the row with
 * ID 1. If a number is stored there, it is shown and posted to the checkphone endpoint. The send
 * button checks the typed number, stores it when no row 1 exists, and asks the server what to do
 * next. The server can answer by opening MainActivity, revealing the confirmation widgets or
 * showing a warning. The confirm and resend buttons post to their own endpoints, and all three
 * handlers share one Volley queue built in onCreate.
 */
package org.zennebex.job11;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request built here carries the phone number in the URL query string, and the form body
 * holds only the fixed pair tag=test.
 */
public class Number extends AppCompatActivity {
    /**
     * The first back press sets this to true, and a posted runnable clears it 2000 ms later. A
     * second press while it is still true leaves the app.
     */
    boolean doubleBackToExitPressedOnce;
    public EditText enumber,econfirm;
    public String mymac;
    public String shearchemp;
    /**
     * SplashScreen uses the same database name and table names, so both screens read and write the
     * same stored number.
     */
    public String db_name="innershoghl.db";
    public String table_name="accounttable";
    public String table_name_account="account_table";
    /**
     * Set to Number.class in onCreate when row 1 is missing or holds an empty string.
     */
    public Class mynextclass;
    public Number() {
        doubleBackToExitPressedOnce = false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number);

        LinearLayout Linear_confirm = findViewById(R.id.liconfirm);
        LinearLayout Linear_confirm2 = findViewById(R.id.lin2);
        TextView tnum = findViewById(R.id.tnumber);
        ImageButton bback =findViewById(R.id.bback);
        Button btnsendsms = findViewById(R.id.btnsendsms);
        enumber = findViewById(R.id.enumber);
        Button btnconfirm=findViewById(R.id.btnconfirm);
        Button btnresendsms=findViewById(R.id.btnresendsms);
        econfirm=findViewById(R.id.edtconfirm);
        // The code field and its buttons start hidden; only a "need  verification" or "ok_new"
        // reply to the send button reveals them.
        btnconfirm.setVisibility(View.GONE);
        btnresendsms.setVisibility(View.GONE);
        econfirm.setVisibility(View.GONE);
        // This single queue is captured by the send, confirm and resend listeners, so all of their
        // requests go through it.
        final RequestQueue requestQueue = Volley.newRequestQueue(Number.this);
        File path = Environment.getExternalStorageDirectory();
        File folderdirectory = new File(path.getAbsolutePath() + "/zennebex");

        if (!folderdirectory.exists())
            folderdirectory.mkdirs();
        File outputFile = new File(folderdirectory, "account.txt");
// TXT1 holds the phone number. IF NOT EXISTS makes it harmless to run this statement again in each
// later try block.
String CREATE_TABLE = " CREATE TABLE IF NOT EXISTS "+table_name_account +"(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT);";
        try {
            SQLiteDatabase db = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            db.execSQL(CREATE_TABLE);
        db.close();
        }catch (Exception e){}
        // ID is the primary key, so this query returns at most one row and the do/while below runs
        // no more than once.
        String SELECT = "SELECT * FROM "+table_name_account+" WHERE ID" +" = 1";
        try {
            SQLiteDatabase db = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            db.execSQL(CREATE_TABLE);
            Cursor cursor = db.rawQuery(SELECT, null);
            if (cursor.moveToFirst()) {
                do {
                    String ser = cursor.getString(0);
                    String number = cursor.getString(1);
                    // An empty stored number counts the same as having no row at all.
                    if("".equals(number))
                    {mynextclass =Number.class;

                    }
                    else
                    {
                        tnum.setText(number);
                        try {
                            // installIfNeeded asks Google Play services to update the security
                            // provider. Any failure here, or in building the TLSv1.2 context, is
                            // swallowed, and the request is still sent.
                            ProviderInstaller.installIfNeeded(getApplicationContext());
                            SSLContext sslContext;
                            sslContext = SSLContext.getInstance("TLSv1.2");
                            // Passing null for the key managers, trust managers and random source
                            // makes the context use the platform defaults.
                            sslContext.init(null, null, null);
                            SSLEngine engine = sslContext.createSSLEngine();
                        } catch (GooglePlayServicesRepairableException e) {
                        } catch (GooglePlayServicesNotAvailableException e) {
                        } catch (NoSuchAlgorithmException e) {
                        } catch (KeyManagementException e) {
                        }
                        // The stored number goes into the query string, while getParams below
                        // supplies the POST form body.
                        String url = "https://jobsite.example/content/AndroidApp/checkphone.php?" + "seanumber=" + number;
                        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                              // The reply must be a JSON array of objects, each holding "result"
                              // and "number". A missing key or malformed JSON throws, and the
                              // catch below drops the rest of the reply.
                              try{ JSONArray array = new JSONArray(response);
                                   for (int i = 0; i<array.length(); i++) {
                                       JSONObject objectget = array.getJSONObject(i);

                                       String ok = objectget.getString("result");
                                       String cn= objectget.getString("number");
                                       if(ok.contains("ok_new"))
                                       {
                                            }
                                   }
                              }catch(Exception e){  }
                                        }}
                                , new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }
                        ) {
                            // Volley sends this map as the form-encoded body of the POST.
                            protected Map<String, String> getParams() {
                                Map<String, String> parameters = new HashMap<String, String>();
                                parameters.put("tag", "test");
                                return parameters;
                            }
                        };
                        requestQueue.add(strRequest);
                    }

                } while (cursor.moveToNext());
            }
            else {
                // With no row 1, nothing is shown in tnum and no request is sent.
                mynextclass = Number.class;
            }
            cursor.close();
            db.close();
        }catch (Exception e){}
           btnsendsms.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
            String ntel= enumber.getText().toString();
            // Only an entry of exactly 11 characters goes on, such as a leading 0 followed by ten
            // digits. A 10-character entry falls through to the error dialog in the else branch.
            if(ntel != ""&& enumber.length()==11)
            {
                File path = Environment.getExternalStorageDirectory();
                File folderdirectory = new File(path.getAbsolutePath() + "/zennebex");
                if (!folderdirectory.exists())
                    folderdirectory.mkdirs();
                File outputFile = new File(folderdirectory, "account.txt");
// The table is created again in case the handler runs against a fresh database file.
String CREATE_TABLE = " CREATE TABLE IF NOT EXISTS "+table_name_account +"(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT);";
                try {
                    SQLiteDatabase db = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                    db.execSQL(CREATE_TABLE);
                    db.close();
                }catch (Exception e){}
String SELECT = "SELECT * FROM "+table_name_account+" WHERE ID" +" = 1";
try {
        SQLiteDatabase db = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
        db.execSQL(CREATE_TABLE);
Cursor cursor = db.rawQuery(SELECT, null);
// When row 1 already exists, the user gets a toast and the stored number is left unchanged. The
// request below is still sent, using the number just typed.
if (cursor.moveToFirst()) {
              Toast.makeText(getApplicationContext(),"شماره شما قبلا ثبت شده است",Toast.LENGTH_LONG).show();

    do {
          String ser = cursor.getString(0);
          String number = cursor.getString(1);
          }while (cursor.moveToNext());
          db.close();
      }
else {
              // The typed number is bound as a parameter rather than joined into the SQL. On an
              // empty table this becomes the row the ID = 1 queries read back.
              String INSERT = " INSERT INTO " + table_name_account + " (TXT1) " + " VALUES" + "(?);";
              try {
                  db.execSQL(INSERT, new Object[]{ntel});
                  db.close();
              } catch (Exception e) {
              }
          }
          cursor.close();
      }catch (Exception e){}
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
                // This request checks the typed number, not the stored one.
                final String url = "https://jobsite.example/content/AndroidApp/checkphone.php?" + "seanumber=" + ntel;
                StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONArray array = new JSONArray(response);
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject objectget = array.getJSONObject(i);

                                        String ok = objectget.getString("result");
                                        final String cn = objectget.getString("number");
                                        // The tests run in order, and each uses contains, so the
                                        // first matching substring wins. The strings must match
                                        // the server's text character for character, including the
                                        // double space in "need  verification" and the spellings
                                        // in "diffrernt numeber".
                                        if(ok.contains("ok_valid"))
                                        {   Intent inh = new Intent(Number.this, MainActivity.class);
                                            startActivity(inh);
                                        }else if(ok.contains("need  verification"))
                                        {   Linear_confirm.setVisibility(View.VISIBLE);
                                            btnconfirm.setVisibility(View.VISIBLE);
                                            econfirm.setVisibility(View.VISIBLE);
                                            btnresendsms.setVisibility(View.VISIBLE);}
                                        else if(ok.contains("ok_new"))
                                        {   Linear_confirm.setVisibility(View.VISIBLE);
                                            btnconfirm.setVisibility(View.VISIBLE);
                                            econfirm.setVisibility(View.VISIBLE);
                                            btnresendsms.setVisibility(View.VISIBLE);
                                        }else if(ok.contains("diffrernt numeber"))
                                        {
                                            AlertDialog.Builder adb = new AlertDialog.Builder(Number.this);
                                            adb.setTitle("خطا");
                                            adb.setMessage("شما قبلا در سامانه ما ثبت نام کرده اید و شماره قبلی شما"+cn+"می باشد لطفا در صورتی که می خواهید شماره شما تغییر پیدا کند به بخش تغییر شماره ورودی بروید ");
                                            adb.show();
                                        }else
                                        {
                                            // Any other result string produces a generic toast.
                                            Toast.makeText(getApplicationContext(),"خطایی رخ داده است",Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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
            else
            {
                // Shown for any entry whose length is not 11.
                AlertDialog.Builder adb = new AlertDialog.Builder(Number.this);
                adb.setTitle("خطا");
                adb.setMessage("لطفا شماره موبایل خود را بصورت کامل به صحیح  و با صفر وارد کنید");
                adb.show();
            }
               }
        });
        btnconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read when the button is tapped, so edits made after sending the
                // SMS are used.
                final String ntel= enumber.getText().toString();
                final String cntel= econfirm.getText().toString();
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
                // Both the number and the typed code are sent as query parameters to checkconfirm.
                final String url = "https://jobsite.example/content/AndroidApp/checkconfirm.php?" + "number=" + ntel+"&"+"code="+cntel;
                StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONArray array = new JSONArray(response);
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject objectget = array.getJSONObject(i);

                                        String ok = objectget.getString("confirm");
                                        final String cn = objectget.getString("number");
                                        // "0" is tested before "1", so a value containing both,
                                        // such as "10", is treated as a wrong code.
                                        if(ok.contains("0"))
                                        {
                                            AlertDialog.Builder adb = new AlertDialog.Builder(Number.this);
                                            adb.setTitle("ERROR");
                                            adb.setMessage("لطفا کد صححیح را وارد نمایید  !");
                                            adb.show();
                                                // After a wrong code the resend button is shown, so
                                                // the user can ask for a new SMS.
                                                btnresendsms.setVisibility(View.VISIBLE);
                                        }else if(ok.contains("1"))
                                        {
                                            // A confirmed code opens MainActivity.
                                            Intent inh = new Intent(Number.this, MainActivity.class);
                                            startActivity(inh);
                                        }else
                                        {
                                            Toast.makeText(getApplicationContext(),"خطایی رخ داده است",Toast.LENGTH_SHORT).show();
                                            btnresendsms.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (JSONException e) {
                                }
                            }
                        }
                        , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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
        });
       btnresendsms.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // The resend request uses the number currently in the number field.
               final String ntel= enumber.getText().toString();
               final String cntel= econfirm.getText().toString();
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
               final String url = "https://jobsite.example/content/AndroidApp/resendsms.php?" + "number=" + ntel;
               StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                       new Response.Listener<String>() {
                           @Override
                           public void onResponse(String response) {
                               // This reply is read as plain text, not JSON. "1" is tested first,
                               // so a reply such as "10" is reported as sent.
                               if(response.contains("1"))
                               {
                                   Toast.makeText(getApplicationContext(),"اس ام اس ارسال شد ",Toast.LENGTH_SHORT).show();
                               }else if(response.contains("0"))
                               {
                                   // A reply containing "0" but no "1" means the number has not
                                   // been registered yet.
                                   Toast.makeText(getApplicationContext(),"شما هنوز ثبت نام نکرده اید ",Toast.LENGTH_SHORT).show();
                               }else
                               {
                                   Toast.makeText(getApplicationContext(),"مشکلی برای ارسال وجود دارد ",Toast.LENGTH_SHORT).show();
                               }
                           }
                       }
                       , new Response.ErrorListener() {
                   @Override
                   public void onErrorResponse(VolleyError error) {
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
       });
    }

    @Override
    public void onBackPressed() {
        // A second press inside the two-second window runs the normal back handling, then launches
        // the home screen as a new task.
        if(doubleBackToExitPressedOnce ){
            super.onBackPressed();
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(a);
            return;
        }
        // The first press only arms the flag and shows a toast asking the user to press again.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this,"برای خروج مجددا کلیک کنید", Toast.LENGTH_SHORT).show();

        // new Handler() here is bound to the main thread's looper, so the reset runs on the UI
        // thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);

    }
}

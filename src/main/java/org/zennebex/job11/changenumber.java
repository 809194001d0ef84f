/*
 * Lets the user replace the stored phone number in three steps: send a new 11-character number so
 * the server texts a code, enter that code to confirm, or ask for the code to be sent again.
 * onCreate first reads the current number from row ID 1 of the local account table and shows it.
 * Only then does it attach the three button listeners, which all read the shared currentnumber
 * field and post through one Volley queue. A confirmed change writes the new number back to that
 * same row and into currentnumber. The code field, its buttons and the confirm panel stay hidden
 * until the server accepts the first request.
 */
package org.zennebex.job11;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class changenumber extends AppCompatActivity {

    /**
     * These are fields, not locals, so the click listeners read their text at the moment of each
     * click rather than when the listeners are attached.
     */
    public EditText enumber,econfirm;
public String shearchemp;
    /**
     * Starts null and is filled from column 1 of the stored row. If that column holds null,
     * encodeParam sends the four letters null in its place.
     */
    public String currentnumber;
    /**
     * dateemp uses the same database name and the same account_table, reading the same row ID 1
     * that this activity updates.
     */
    public String db_name = "innershoghl.db";
    public String table_name = "accounttable";
    public String table_name_account = "account_table";



    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changenumber);

        // The confirmation panel starts hidden and is revealed only by a response whose result
        // contains pass_changed.
        final LinearLayout Linear_confirm = findViewById(R.id.liconfirm);
        Linear_confirm.setVisibility(View.GONE);



        ImageButton bback=findViewById(R.id.bback);
        final TextView tnumber=findViewById(R.id.tnumber);
        Button btnsendsms=findViewById(R.id.btnsendsms);
        enumber=findViewById(R.id.enumber);
        final Button btnconfirm=findViewById(R.id.btnconfirm);
        final Button btnresendsms=findViewById(R.id.btnresendsms);
        econfirm=findViewById(R.id.edtconfirm);
        // The confirm button, the resend button and the code field start hidden along with the
        // panel. Each path that shows them runs inside a response listener.
        btnconfirm.setVisibility(View.GONE);
        btnresendsms.setVisibility(View.GONE);
        econfirm.setVisibility(View.GONE);


        // One queue for the whole activity. Every request built by the three listeners below is
        // added to it.
        final RequestQueue queue = Volley.newRequestQueue(changenumber.this);
        bback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Starts MainActivity without calling finish on this activity.
                changenumber.this.startActivity(new Intent(changenumber.this, MainActivity.class));
            }
        });

//////////////local file
        File folder = Environment.getExternalStorageDirectory();
        // Makes sure a jobportal folder exists under external storage. The database itself is
        // opened by name through openOrCreateDatabase, so it lives in the app's own database
        // directory.
        File workingDir = new File(folder.getAbsolutePath() + "/jobportal");
        if (!workingDir.exists()) {
            workingDir.mkdirs();

        } File file120 = new File(workingDir, "account.txt");
//////// table name:
        String create_table1 = " CREATE TABLE IF NOT EXISTS " + table_name_account + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT);";
        // Creates the account table if it is absent, so the select below has a table to read.
        // Errors here are caught with no action, and the select is still tried.
        try {
            SQLiteDatabase db = this.openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            db.execSQL(create_table1);
            db.close();
        } catch (Exception ex) {

        } String Sele_table = "SELECT * FROM " + table_name_account + " WHERE ID = 1";
        try {
            SQLiteDatabase db = this.openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            db.execSQL(create_table1);
            // ID is the primary key, so this returns at most one row and the loop body runs once
            // or not at all. With no row, none of the three buttons gets a listener and the number
            // label keeps its layout text.
            Cursor cursor = db.rawQuery(Sele_table, null);

            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(0);
                    // This stored value is sent as the current number in all three requests. A
                    // confirmed change replaces it, so a further change starts from the new number.
                    currentnumber = cursor.getString(1);
                    tnumber.setText(currentnumber);


                    // First step: sends the typed new number together with the current one so the
                    // server can text a code.
                    btnsendsms.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            final String querynumber = enumber.getText().toString();
                            // Accepts only input exactly 11 characters long. For example, an
                            // 11-digit entry passes, while a 10-digit one shows the error dialog
                            // below and no request is made.
                            if (querynumber != "" && enumber.length()==11) {

                                try {

                                    // Asks Google Play services to update the security provider
                                    // before the request. If that fails, the exception is only
                                    // printed and the request is still sent.
                                    ProviderInstaller.installIfNeeded(getApplicationContext());
                                    SSLContext sslContext;
                                    sslContext = SSLContext.getInstance("TLSv1.2");
                                    sslContext.init(null, null, null);
                                    sslContext.createSSLEngine();


                                } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                                        | NoSuchAlgorithmException | KeyManagementException e) {
                                    e.printStackTrace();
                                }
                                // Both numbers travel URL-encoded in the query string of a POST,
                                // while the form body carries only the tag entry from getParams.
                                String url = "https://jobportal.example/content/AndroidApp/updatephone.php?seanumber="+encodeParam(currentnumber)+"&new="+encodeParam(querynumber);

                                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                try {
                                                    // Expects a JSON array of objects that each hold
                                                    // result and number keys. A body that is not an
                                                    // array, or a missing key, throws into the catch
                                                    // below, which does nothing, so the panel stays
                                                    // hidden.
                                                    JSONArray array = new JSONArray(response);
                                                    for (int i = 0; i < array.length(); i++) {
                                                        JSONObject object = array.getJSONObject(i);
                                                        String result = object.getString("result");
                                                        String number = object.getString("number");

                                                        // This is a substring match, so any result text that
                                                        // contains pass_changed reveals the panel, the code
                                                        // field, the confirm button and the resend button.
                                                        if (result.contains("pass_changed")) {
                                                            Linear_confirm.setVisibility(View.VISIBLE);
                                                            btnconfirm.setVisibility(View.VISIBLE);
                                                            econfirm.setVisibility(View.VISIBLE);
                                                            btnresendsms.setVisibility(View.VISIBLE);

                                                        }
                                                    }
                                                } catch (Exception e) {

                                                }

                                            }

                                        },
                                        new Response.ErrorListener() {
                                            // Network and server errors show nothing to the user.
                                            // The confirm controls simply stay as they were.
                                            @Override
                                            public void onErrorResponse(VolleyError error) {


                                            }
                                        }) {
                                    @Override
                                    protected Map<String, String> getParams() {
                                        // Volley sends this map as the POST form body. All three
                                        // requests in this activity send the same single entry.
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("tag", "test");
                                        return params;
                                    }
                                };

                                queue.add(stringRequest);
                            } else {
                                // Input of the wrong length gets a modal dialog instead of a
                                // request.
                                AlertDialog.Builder builder = new AlertDialog.Builder(changenumber.this);
                                builder.setTitle("\u062e\u0637\u0627");
                                builder.setMessage("\u0644\u0637\u0641\u0627 \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u062e\u0648\u062f \u0631\u0627 \u0628\u0635\u0648\u0631\u062a \u06a9\u0627\u0645\u0644 \u0628\u0647 \u0635\u062d\u06cc\u062d  \u0648 \u0628\u0627 \u0635\u0641\u0631 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f");
                                builder.show();
                            }





                        }
                    });
                    // Second step: sends the code from the confirm field together with the current
                    // number and the new number.
                    btnconfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            // The new number is read again at click time. If the user edits the
                            // field after the code was sent, the edited value is the one confirmed
                            // and stored.
                            final String querynumber = enumber.getText().toString();
                            final String confirmedit=econfirm.getText().toString();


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
                            // No length check runs here, so empty fields are sent as empty
                            // parameters.
                            String url = "https://jobportal.example/content/AndroidApp/updateconfirm.php?number="+encodeParam(currentnumber)+"&code="+encodeParam(confirmedit)+"&new="+encodeParam(querynumber);

                            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                JSONArray array = new JSONArray(response);
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject object = array.getJSONObject(i);
                                                    // Each object must hold a confirm key, otherwise a
                                                    // JSONException ends the loop. Both branches below
                                                    // test that value with contains.
                                                    String result = object.getString("confirm");

                                                    // The 0 test runs first, so a value such as 10
                                                    // counts as a wrong code and never reaches the
                                                    // success branch.
                                                    if (result.contains("0")) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(changenumber.this);
                                                        builder.setTitle("ERROR");
                                                        builder.setMessage("\u0644\u0637\u0641\u0627 \u06a9\u062f \u0635\u062d\u062d\u06cc\u062d \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f  !");
                                                        builder.show();
                                                        // Shows the resend button so the user can ask for a
                                                        // fresh code.
                                                        btnresendsms.setVisibility(View.VISIBLE);

                                                    }else if (result.contains("1")) {


                                                        //////////////local file
                                                        File folder = Environment.getExternalStorageDirectory();
                                                        File workingDir = new File(folder.getAbsolutePath() + "/jobportal");
                                                        if (!workingDir.exists()) {
                                                            workingDir.mkdirs();

                                                        } File file120 = new File(workingDir, "account.txt");
//////// table name:
                                                        String create_table1 = " CREATE TABLE IF NOT EXISTS " + table_name_account + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT);";
                                                        try {
                                                            SQLiteDatabase db = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                                                            db.execSQL(create_table1);
                                                            db.close();
                                                        } catch (Exception ex) {

                                                        } String Sele_table = "SELECT * FROM " + table_name_account + " WHERE ID = 1";
                                                        // Re-reads row ID 1 so the update happens only when
                                                        // that row exists. With no row, nothing is written
                                                        // and no success dialog appears.
                                                        try {
                                                            SQLiteDatabase db = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                                                            db.execSQL(create_table1);
                                                            Cursor cursor = db.rawQuery(Sele_table, null);

                                                            if (cursor.moveToFirst()) {
                                                                do {
                                                                    String id1 = cursor.getString(0);
                                                                    final String name1 = cursor.getString(1);

                                                                    // Shows the id and the number stored before this
                                                                    // update.
                                                                    Toast.makeText(getApplicationContext(),"id"+id1+"phone is:"+name1 , Toast.LENGTH_LONG).show();


/////////////database update
                                                                    String updatequery_table = "UPDATE " + table_name_account + " SET TXT1 = ? WHERE ID = 1";
                                                                    try {
                                                                        // The new number is passed as a bound argument, so
                                                                        // its text is stored as given and never parsed as
                                                                        // SQL.
                                                                        db.execSQL(updatequery_table, new Object[]{querynumber});
                                                                        currentnumber = querynumber;
                                                                        tnumber.setText(currentnumber);
                                                                        db.close();
                                                                    } catch (Exception ex) {
                                                                    }


                                                                } while (cursor.moveToNext());

                                                                // The success dialog is built after the loop, so it
                                                                // appears only when row ID 1 was found.
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(changenumber.this);
                                                                builder.setTitle("\u06af\u0632\u0627\u0631\u0634:");
                                                                builder.setMessage(" \u0634\u0645\u0627\u0631\u0647 \u0634\u0645\u0627 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062f\u0631 \u0633\u06cc\u0633\u062a\u0645 \u062a\u063a\u06cc\u06cc\u0631 \u067e\u06cc\u062f\u0627 \u06a9\u0631\u062f");
                                                                builder.show();
                                                            }
                                                            cursor.close();
                                                            db.close();
                                                        } catch (Exception ex) {
                                                        }

                                                    } else {
                                                        // Any confirm value that contains neither 0 nor 1
                                                        // also offers the resend button.
                                                        btnresendsms.setVisibility(View.VISIBLE);

                                                    }
                                                }
                                            } catch (final JSONException e) {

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

                            queue.add(stringRequest);


                        }
                    });
                    // Third step: asks the server to text the code again for the same current and
                    // new numbers.
                    btnresendsms.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            final String querynumber = enumber.getText().toString();
                            final String confirmedit=econfirm.getText().toString();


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
                            // The request carries the same two numbers as the first step, under a
                            // different key name for the current one.
                            String url =  "https://jobportal.example/content/AndroidApp/resendupdatesms.php?number="+encodeParam(currentnumber)+"&new="+encodeParam(querynumber);

                            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {


                                                // The raw body is tested directly, not parsed as
                                                // JSON. The 1 test runs first, so a body that holds
                                                // both digits takes the first branch. Each of the
                                                // three branches shows a different short toast.
                                                if (response.contains("1")) {
                                                    Toast.makeText(getApplicationContext(), "\u0627\u0633 \u0627\u0645 \u0627\u0633 \u0627\u0631\u0633\u0627\u0644 \u0634\u062f ", Toast.LENGTH_SHORT).show();


                                                } else if (response.contains("0")) {

                                                    Toast.makeText(getApplicationContext(), "\u0634\u0645\u0627 \u0647\u0646\u0648\u0632 \u062b\u0628\u062a \u0646\u0627\u0645 \u0646\u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f ", Toast.LENGTH_SHORT).show();


                                                } else  {

                                                    Toast.makeText(getApplicationContext(), "\u0645\u0634\u06a9\u0644\u06cc \u0628\u0631\u0627\u06cc \u0627\u0631\u0633\u0627\u0644 \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f ", Toast.LENGTH_SHORT).show();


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

                            queue.add(stringRequest);



                        }
                    });

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {

        }



    }

    /**
     * URL-encodes a value as UTF-8 for use in a query string. String.valueOf turns null into the
     * text null, and spaces become plus signs, so "+98 912" becomes "%2B98+912". UTF-8 is a
     * charset every Java platform must support, so the wrapped exception is not expected at run
     * time.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }}

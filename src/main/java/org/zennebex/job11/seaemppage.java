/*
 * Runs a screen of six saved job searches, where slot n pairs a title field with an address field,
 * a checkbox and a count label. onCreate reads row 1 of account_table in the private SQLite
 * database. Only when that row exists and its TXT1 is not the empty string does it create the
 * jobs, time, checkbox and baseline tables, fill the inputs from their row 1, start polling and
 * attach every listener. Each search button stamps its slot's time in timeenter and posts one
 * search, and the reply text is handed to listpage. startthread loops in the background, posting
 * all six searches, showing the returned counts and playing a sound when a ticked slot passes its
 * stored baseline. Until the settings button has inserted the first row of each table, every
 * UPDATE ... WHERE ID = 1 changes nothing and every read finds no row.
 */
package org.zennebex.job11;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Keeps all state in public fields shared by the onCreate listeners and the polling thread. The
 * sho and address strings are overwritten by whichever handler ran last, so between calls they
 * mean nothing beyond the last handler that filled them.
 */
public class seaemppage extends AppCompatActivity {

    /**
     * Job-title inputs. Index n lines up with e_addn, chn, tsn and the columns SHn, TIMn, CHEn and
     * TXTn, so slot 3 uses e3, e_add3, ch3, ts3, SH3, TIM3, CHE3 and TXT3.
     */
    public EditText e1, e2, e3, e4, e5, e6;
    /**
     * Scratch copies of the title text, refreshed by the save handler, by each search button for
     * its own slot, and by every polling pass before encoding.
     */
    public String sho1, sho2, sho3, sho4, sho5, sho6;
    /**
     * Address inputs, one per slot, saved in ADD1..ADD6 and sent as the address parameter next to
     * the matching title.
     */
    public EditText e_add1, e_add2, e_add3, e_add4, e_add5, e_add6;
    /**
     * Scratch copies of the address text, filled at the same points as sho1..sho6.
     */
    public String address1, address2, address3, address4, address5, address6;

    /**
     * Status line. It gets the saved summary after a save, the loaded job row appended to its
     * text, and the message of most caught database or parsing exceptions.
     */
    public TextView v4;
    /**
     * Shows the timestamp taken when the settings button runs, or the error message if inserting
     * the time row fails.
     */
    public TextView v5;
    /**
     * Per-slot alert switches. Their state persists as '1' or '0' in CHE1..CHE6 of chtable row 1,
     * and the polling response only compares counts for ticked boxes.
     */
    public CheckBox ch1, ch2, ch3, ch4, ch5, ch6;
    /**
     * Most statements open this file on their own handle and close it right after, rather than
     * keeping one handle for the life of the page.
     */
    public String db_name = "innershoghl.db";
    public String table_name_number = "accounttable";
    /**
     * Holds the account value; its row 1 TXT1 decides whether the page becomes active and is
     * appended to each search URL as the number parameter.
     */
    public String table_name_account = "account_table";
    /**
     * Jobs table with SH1..SH6 titles and ADD1..ADD6 addresses; only row 1 is ever read or
     * updated.
     */
    public String table_name = "shoghlbankfarstable2";
    public String create_sql_txt;
    /**
     * Time table whose TIM1..TIM6 hold each slot's last search-click time as text; the poll sends
     * them as date1..date6.
     */
    public String table_name_time = "timeenter";
    /**
     * Checkbox table whose CHE1..CHE6 store '1' for a ticked box and '0' otherwise.
     */
    public String table_name_ch = "chtable";
    /**
     * Baseline table whose TXT1..TXT6 hold the counts last accepted by a polling response. They
     * start as '0' and must parse as integers when read back.
     */
    public String table_name_txt = "txt_table";

    /**
     * Count labels filled from the keys "1".."6" of each polling response.
     */
    public TextView ts1,ts2,ts3,ts4,ts5,ts6;
    /**
     * Not assigned anywhere on this page.
     */
    public String time_s1, time_s2, time_s3, time_s4,time_s5, time_s6;


    public File dir_txt;
    public File sdcard_txt;
    public File file_txt;
    /**
     * One Volley queue shared by the six search buttons and every polling pass. It is created
     * before startthread can run, which the order in onCreate guarantees.
     */
    public RequestQueue queue ;
    /**
     * Holds the most recently started polling thread; onDestroy interrupts whichever thread this
     * field points to.
     */
    public Thread poll;
    /**
     * Builds the page in a fixed order: bind views, create the queue, gate on the account row,
     * create tables, attach the save handler, restore the inputs, start polling, restore the
     * checkboxes, then attach the remaining listeners. The checkboxes are restored before their
     * change listeners exist, so the restore does not write back to chtable. Any exception that
     * reaches the outer catch stops the remaining setup where it happened, with no message shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which look ids up in this layout.
        setContentView(R.layout.activity_seaemppage);
        ImageButton bback = findViewById(R.id.bback);
        Button bsh1 = findViewById(R.id.bsh1);
        Button bsh2 = findViewById(R.id.bsh2);
        Button bsh3 = findViewById(R.id.bsh3);
        Button bsh4 = findViewById(R.id.bsh4);
        Button bsh5 = findViewById(R.id.bsh5);
        Button bsh6 = findViewById(R.id.bsh6);
        ImageButton btnset = findViewById(R.id.btnset);

        e1 = findViewById(R.id.e1);
        e2 = findViewById(R.id.e2);
        e3 = findViewById(R.id.e3);
        e4 = findViewById(R.id.e4);
        e5 = findViewById(R.id.e5);
        e6 = findViewById(R.id.e6);

        e_add1 = findViewById(R.id.e_add1);
        e_add2 = findViewById(R.id.e_add2);
        e_add3 = findViewById(R.id.e_add3);
        e_add4 = findViewById(R.id.e_add4);
        e_add5 = findViewById(R.id.e_add5);
        e_add6 = findViewById(R.id.e_add6);
        // Declared final because the anonymous touch listener further down refers to it.
        final ImageButton bsave = findViewById(R.id.bsave);
         ts1 = findViewById(R.id.ts1);
         ts2 = findViewById(R.id.ts2);
         ts3 = findViewById(R.id.ts3);
         ts4 = findViewById(R.id.ts4);
         ts5 = findViewById(R.id.ts5);
         ts6 = findViewById(R.id.ts6);

        v4 = findViewById(R.id.v4);
        v5 = findViewById(R.id.v5);
        ch1 = findViewById(R.id.ch1);
        ch2 = findViewById(R.id.ch2);
        ch3 = findViewById(R.id.ch3);
        ch4 = findViewById(R.id.ch4);
        ch5 = findViewById(R.id.ch5);
        ch6 = findViewById(R.id.ch6);

        // Created here, before the gate, so it exists both for the button handlers and for the
        // thread started from the time-table read.
        queue = Volley.newRequestQueue(this);


        // Creates the zennebex folder on external storage if it is missing; it holds the text
        // files the settings button writes. The result of mkdirs is not checked, so a failure only
        // shows when a later write throws.
        File sdcard = Environment.getExternalStorageDirectory();
        File dir = new File(sdcard.getAbsolutePath() + "/zennebex");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "account.txt");

        // account_table is created here so the SELECT below does not fail on a fresh install. On
        // an empty table the cursor is empty and the page stays inactive.
        final String create_sql = " CREATE TABLE IF NOT EXISTS " + table_name_account + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT);";

        try {
            // Every table on this page lives in the same db_name database file.
            final SQLiteDatabase db = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
            db.execSQL(create_sql);
            db.close();
        } catch (Exception ex) {

        }

        // ID is the primary key, so this returns zero or one row and the do-while below runs at
        // most once.
        final String select_sql = "SELECT * FROM " + table_name_account + " WHERE ID = 1";

        try {
            final SQLiteDatabase db = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
            db.execSQL(create_sql);

            Cursor cur = db.rawQuery(select_sql, null);
            if (cur.moveToFirst()) {
                do {
                    String id = cur.getString(0);
                    // Column 1 is TXT1. getString returns null for a NULL value, and
                    // "".equals(null) is false, so a NULL account takes the active branch below
                    // just like a real value.
                    String query_number = cur.getString(1);

                    // Without a stored account number the page stays inactive
                    if ("".equals(query_number)) {


                    } else {

                        File sdcard1 = Environment.getExternalStorageDirectory();
                        File dir1 = new File(sdcard1.getAbsolutePath() + "/zennebex");
                        if (!dir1.exists()) {
                            dir1.mkdirs();
                        }
                        // file1 receives the six default labels when the settings button runs.
                        File file1 = new File(dir1, "shoghlnote.txt");

                        // IF NOT EXISTS makes this create and the three that follow idempotent, so
                        // reopening the page keeps existing rows.
                        final String create_sql1 = " CREATE TABLE IF NOT EXISTS " + table_name + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,SH1 TEXT,SH2 TEXT,SH3 TEXT,SH4 TEXT,SH5 TEXT,SH6 TEXT,ADD1 TEXT,ADD2 TEXT,ADD3 TEXT,ADD4 TEXT,ADD5 TEXT,ADD6 TEXT);";

                        try {
                            final SQLiteDatabase db1 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                            db1.execSQL(create_sql1);
                            db1.close();
                        } catch (Exception ex) {

                            // Table-creation errors only surface as text in v4; setup goes on to
                            // the next table.
                            v4.setText(ex.getMessage());

                        }

                        /*
                          ایجاد جدول تایم
                         */

                        File sdcard_time = Environment.getExternalStorageDirectory();
                        File dir_time = new File(sdcard_time.getAbsolutePath() + "/zennebex");
                        if (!dir_time.exists()) {
                            dir_time.mkdirs();
                        }
                        // time.txt is overwritten with the settings timestamp by the handler
                        // below.
                        File file_time = new File(dir_time, "time.txt");

                        // Six text columns rather than a date type; values are compared nowhere in
                        // SQL, only sent as text.
                        final String create_sql_time = "CREATE TABLE IF NOT EXISTS " + table_name_time + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,TIM1 TEXT,TIM2 TEXT,TIM3 TEXT,TIM4 TEXT,TIM5 TEXT,TIM6 TEXT);";

                        try {
                            final SQLiteDatabase db2 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);

                            db2.execSQL(create_sql_time);
                            db2.close();

                        } catch (Exception e) {
                            v4.setText(e.getMessage());
                        }
                        /*
                        ایجاد جدول چک باکس
                         */

                        File sdcard_ch = Environment.getExternalStorageDirectory();
                        File dir_ch = new File(sdcard_ch.getAbsolutePath() + "/zennebex");
                        if (!dir_ch.exists()) {
                            dir_ch.mkdirs();
                        }
                        // check.txt is overwritten with six zeros by the settings handler.
                        File file_ch = new File(dir_ch, "check.txt");

                        // Created before the restore and the checkbox listeners further down,
                        // which read and update row 1 of this table.
                        final String create_sql_ch = " CREATE TABLE IF NOT EXISTS " + table_name_ch + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,CHE1 TEXT,CHE2 TEXT,CHE3 TEXT,CHE4 TEXT,CHE5 TEXT,CHE6 TEXT);";

                        try {

                            final SQLiteDatabase db3 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);

                            db3.execSQL(create_sql_ch);
                            db3.close();

                        } catch (Exception ex) {

                            v4.setText(ex.getMessage());

                        }
                        File sdcard_txt = Environment.getExternalStorageDirectory();
                        File dir_txt = new File(sdcard_txt.getAbsolutePath() + "/zennebex");
                        if (!dir_txt.exists()) {
                            dir_txt.mkdirs();
                        }
                        // This local, not the field of the same name, is the file the settings
                        // handler writes.
                        File file_txt = new File(dir_txt, "text.txt");

                        // The local create_sql_txt here shadows the field of the same name; the
                        // polling response builds its own copy of this statement.
                        final String create_sql_txt = " CREATE TABLE IF NOT EXISTS " + table_name_txt + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT,TXT2 TEXT,TXT3 TEXT,TXT4 TEXT,TXT5 TEXT,TXT6 TEXT);";

                        try {

                            final SQLiteDatabase db4 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);

                            db4.execSQL(create_sql_txt);
                            db4.close();

                        } catch (Exception ex) {

                            v4.setText(ex.getMessage());

                        }

                            // Writes all twelve inputs into row 1 of the jobs table with bound
                            // parameters, then echoes them in v4. When row 1 does not exist yet,
                            // the UPDATE matches nothing, raises no error, and v4 still shows the
                            // summary.
                            bsave.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    sho1 = e1.getText().toString();
                                    sho2 = e2.getText().toString();
                                    sho3 = e3.getText().toString();
                                    sho4 = e4.getText().toString();
                                    sho5 = e5.getText().toString();
                                    sho6 = e6.getText().toString();
                                    address1 = e_add1.getText().toString();
                                    address2 = e_add2.getText().toString();
                                    address3 = e_add3.getText().toString();
                                    address4 = e_add4.getText().toString();
                                    address5 = e_add5.getText().toString();
                                    address6 = e_add6.getText().toString();

                                    // Twelve placeholders bound in order: the six titles to
                                    // SH1..SH6, then the six addresses to ADD1..ADD6.
                                    String query = "UPDATE " + table_name + " SET SH1 = ? ,SH2 = ?,SH3 = ?,SH4  = ?,SH5 = ?,SH6  = ?,ADD1  = ?,ADD2  = ?,ADD3  = ?,ADD4 = ?,ADD5  = ?,ADD6 = ? WHERE ID = 1";

                                    try {
                                        SQLiteDatabase db7 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                        // Bound arguments let titles and addresses contain quotes
                                        // without breaking the statement.
                                        db7.execSQL(query, new Object[]{sho1, sho2, sho3, sho4, sho5, sho6, address1, address2, address3, address4, address5, address6});
                                        db7.close();

                                        // Replaces v4's previous text with the titles, then the
                                        // addresses, each group joined with " - ".
                                        v4.setText(" مشاغل:" + "\t" + sho1 + " - " + sho2 + " - " + sho3 + " - " + sho4 + " - " + sho5 + " - " + sho6 +
                                                "\n" + " آدرس:" + "\t" + address1 + " - " + address2 + " - " + address3 + " - " + address4 + " - " + address5 + " - " + address6);


                                    } catch (Exception e) {
                                        v4.setText(e.getMessage());
                                    }

                                }
                            });


                            // Restores the inputs from row 1 of the jobs table.
                            final String select_sql1 = "SELECT * FROM " + table_name + " WHERE ID = 1";

                            try {
                                final SQLiteDatabase db5 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);

                                // Running the create again is harmless because of IF NOT EXISTS.
                                db5.execSQL(create_sql1);

                                Cursor cur1 = db5.rawQuery(select_sql1, null);

                                if (cur1.moveToFirst()) {
                                    do {
                                        String id_1 = cur1.getString(0);
                                        // Columns 1..6 are SH1..SH6 and 7..12 are ADD1..ADD6, in
                                        // the order of the CREATE statement; reordering that
                                        // statement shifts these indexes.
                                        String bsho1 = cur1.getString(1);
                                        String bsho2 = cur1.getString(2);
                                        String bsho3 = cur1.getString(3);
                                        String bsho4 = cur1.getString(4);
                                        String bsho5 = cur1.getString(5);
                                        String bsho6 = cur1.getString(6);
                                        String baddress1 = cur1.getString(7);
                                        String baddress2 = cur1.getString(8);
                                        String baddress3 = cur1.getString(9);
                                        String baddress4 = cur1.getString(10);
                                        String baddress5 = cur1.getString(11);
                                        String baddress6 = cur1.getString(12);
                                        // Append row data to text:
                                        String rowString = (bsho1 + "\t" + bsho2 + "\t" + bsho3 + "\t" + bsho4 + "\t" + bsho5 + "\t" + bsho6 + "\n" + "\t");
                                        // Appends rather than replaces, so the row follows any
                                        // earlier creation error already in v4. For titles a..f it
                                        // adds "a\tb\tc\td\te\tf\n\t".
                                        v4.setText(v4.getText() + rowString);

                                        // Filled inputs mean the save handler, the search buttons
                                        // and the polling thread send the stored values until the
                                        // user edits them.
                                        e1.setText(bsho1);
                                        e2.setText(bsho2);
                                        e3.setText(bsho3);
                                        e4.setText(bsho4);
                                        e5.setText(bsho5);
                                        e6.setText(bsho6);

                                        e_add1.setText(baddress1);
                                        e_add2.setText(baddress2);
                                        e_add3.setText(baddress3);
                                        e_add4.setText(baddress4);
                                        e_add5.setText(baddress5);
                                        e_add6.setText(baddress6);


                                    } while (cur1.moveToNext());
                                }
                                cur1.close();
                                db5.close();

                            } catch (Exception e) {
                                v4.setText(e.getMessage());
                            }

                            // Reads the six saved click times that the polling thread will send.
                            final String select_sql2 = "SELECT * FROM " + table_name_time + " WHERE ID = 1";

                            try {

                                final SQLiteDatabase db6 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);

                                db6.execSQL(create_sql_time);

                                // With no row 1 the loop body never runs and no polling thread
                                // starts. Polling begins only once the settings button has
                                // inserted the row and the page is created again, which the
                                // settings button does itself by starting a new instance.
                                Cursor cur2 = db6.rawQuery(select_sql2, null);
                                if (cur2.moveToFirst()) {
                                    do {

                                        String id1 = cur2.getString(0);
                                        String time1 = cur2.getString(1);
                                        String time2 = cur2.getString(2);
                                        String time3 = cur2.getString(3);
                                        String time4 = cur2.getString(4);
                                        String time5 = cur2.getString(5);
                                        String time6 = cur2.getString(6);
                                           // Each pass here starts a new thread, and the loop runs
                                           // at most once because ID is unique.
                                           startthread(time1 ,time2, time3 ,time4 ,time5 ,time6);

                                    } while (cur2.moveToNext());
                                }
                                cur2.close();
                                db6.close();
                            } catch (Exception e) {
                            }

                            // Restores the checkboxes from row 1 of chtable.
                            final String select_sql3 = "SELECT * FROM " + table_name_ch + " WHERE ID = 1";

                            try {

                                final SQLiteDatabase db8 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);

                                db8.execSQL(create_sql_ch);

                                Cursor cur3 = db8.rawQuery(select_sql3, null);

                                if (cur3.moveToFirst()) {
                                    do {
                                        String id2 = cur3.getString(0);
                                        String che1 = cur3.getString(1);
                                        String che2 = cur3.getString(2);
                                        String che3 = cur3.getString(3);
                                        String che4 = cur3.getString(4);
                                        String che5 = cur3.getString(5);
                                        String che6 = cur3.getString(6);

                                        // Only "1" ticks a box; "0" or any other text leaves the
                                        // box as the layout set it. A NULL column makes equals
                                        // throw, which jumps to the catch below and leaves the
                                        // remaining boxes unrestored.
                                        if (che1.equals("1"))
                                            ch1.setChecked(true);
                                        if (che2.equals("1"))
                                            ch2.setChecked(true);
                                        if (che3.equals("1"))
                                            ch3.setChecked(true);
                                        if (che4.equals("1"))
                                            ch4.setChecked(true);
                                        if (che5.equals("1"))
                                            ch5.setChecked(true);
                                        if (che6.equals("1"))
                                            ch6.setChecked(true);

                                    } while (cur3.moveToNext());
                                }
                                cur3.close();
                                db8.close();

                            } catch (Exception e) {
                                v4.setText(e.getMessage());
                            }

                            // The account value from row 1 is appended to the search URL without
                            // encoding.
                            bsh1.setOnClickListener(new View.OnClickListener() {
                                // Search for slot 1. TIM1 is written before the request goes out,
                                // so it moves forward even when the search fails, because the
                                // error listener does nothing.
                                @Override
                                public void onClick(final View view) {
                                    Calendar c = Calendar.getInstance();
                                    System.out.println("Current time => " + c.getTime());
                                    // The pattern gives 19 characters: a four-digit year, then two
                                    // digits each for month, day, 24-hour hour, minute and second,
                                    // joined by five hyphens. Zero padding keeps every value the
                                    // same length, so the texts also sort in time order.
                                    SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                                    String formattedDate = time.format(c.getTime());
                                    if (formattedDate != null) {
                                        // The timestamp is spliced into the SQL as a quoted
                                        // literal; it holds only digits and hyphens.
                                        String time_query = "UPDATE " + table_name_time + " SET TIM1 = '" + formattedDate + "' WHERE ID = 1";
                                        try {
                                            SQLiteDatabase time_db = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                            time_db.execSQL(time_query);
                                            time_db.close();
                                        } catch (Exception e) {

                                        }
                                    }

                                    // Only slot 1's pair is read; the other five inputs are
                                    // untouched by this click.
                                    sho1 = e1.getText().toString();
                                    address1 = e_add1.getText().toString();

                                    try {
                                        // URLEncoder with UTF-8 turns spaces into '+' and
                                        // non-ASCII characters into %XX escapes of their bytes, so
                                        // the values fit a query string. If it throws, the empty
                                        // catch below skips the request entirely.
                                        String sho1Encode = URLEncoder.encode(sho1, "utf-8");
                                        String address1Encode = URLEncoder.encode(address1, "utf-8");



                                        try {
                                            // installIfNeeded asks Google Play services to update
                                            // the security provider and returns only when done;
                                            // here it runs on the main thread. Each listed failure
                                            // is only printed, and the request below is still
                                            // queued.
                                            ProviderInstaller.installIfNeeded(getApplicationContext());
                                            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                                            // Passing null for key managers, trust managers and
                                            // random source selects the platform defaults.
                                            sslContext.init(null, null, null);
                                            sslContext.createSSLEngine();
                                        } catch (GooglePlayServicesRepairableException e) {
                                            e.printStackTrace();
                                        } catch (GooglePlayServicesNotAvailableException e) {
                                            e.printStackTrace();
                                        } catch (NoSuchAlgorithmException e) {
                                            e.printStackTrace();
                                        } catch (KeyManagementException e) {
                                            e.printStackTrace();
                                        }

                                        // Everything travels in the query string even though the
                                        // method is POST; the body carries only the tag parameter
                                        // from getParams.
                                        String url = "https://listings.example/content/AndroidApp/EmpSearch.php?seaitem=" + sho1Encode + "&address=" + address1Encode + "&number=" + query_number ;
                                        // Volley runs the request on its own worker threads and
                                        // delivers these callbacks on the main thread, which is
                                        // why onResponse can start an activity.
                                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        // The raw response text goes to listpage unparsed,
                                                        // under the extra key "r".
                                                        Intent i =new Intent(getApplicationContext(),listpage.class) ;
                                                        i.putExtra("r",response);
                                                        startActivity(i);
                                                    }
                                                }, new Response.ErrorListener() {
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
                                        // Adding the request dispatches it; the click handler
                                        // returns without waiting.
                                        queue.add(stringRequest);

                                    } catch (UnsupportedEncodingException e) {

                                    }


                                }
                            });
                            // Same steps as slot 1, applied to slot 2: stamp TIM2, read e2 and
                            // e_add2, post the search, open listpage with the reply.
                            bsh2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {
                                    Calendar c = Calendar.getInstance();
                                    System.out.println("Current time => " + c.getTime());
                                    SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                                    String formattedDate = time.format(c.getTime());
                                    if (formattedDate != null) {
                                        // Updates TIM2 only; the other five times keep their
                                        // stored values.
                                        String time_query = "UPDATE " + table_name_time + " SET TIM2 = '" + formattedDate + "' WHERE ID = 1";
                                        try {
                                            SQLiteDatabase time_db = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                            time_db.execSQL(time_query);
                                            time_db.close();
                                        } catch (Exception e) {

                                        }
                                    }

                                    sho2 = e2.getText().toString();
                                    address2 = e_add2.getText().toString();

                                    try {
                                        // Encoding failure skips this slot's request silently, as
                                        // in slot 1.
                                        String sho2Encode = URLEncoder.encode(sho2, "utf-8");
                                        String address2Encode = URLEncoder.encode(address2, "utf-8");

                                        try {
                                            ProviderInstaller.installIfNeeded(getApplicationContext());
                                            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                                            sslContext.init(null, null, null);
                                            sslContext.createSSLEngine();
                                        } catch (GooglePlayServicesRepairableException e) {
                                            e.printStackTrace();
                                        } catch (GooglePlayServicesNotAvailableException e) {
                                            e.printStackTrace();
                                        } catch (NoSuchAlgorithmException e) {
                                            e.printStackTrace();
                                        } catch (KeyManagementException e) {
                                            e.printStackTrace();
                                        }
                                        // The account value is the same for all six slots; only
                                        // seaitem and address change with the slot.
                                        String url = "https://listings.example/content/AndroidApp/EmpSearch.php?seaitem=" + sho2Encode + "&address=" + address2Encode + "&number=" + query_number;
                                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        Intent i =new Intent(getApplicationContext(),listpage.class) ;
                                                        i.putExtra("r",response);
                                                        startActivity(i);
                                                    }
                                                }, new Response.ErrorListener() {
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

                                    } catch (UnsupportedEncodingException e) {

                                    }


                                }
                            });
                            // Slot 3 handler, identical in shape to slot 1 but tied to TIM3, e3
                            // and e_add3.
                            bsh3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {

                                    Calendar c = Calendar.getInstance();
                                    System.out.println("Current time => " + c.getTime());
                                    SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                                    String formattedDate = time.format(c.getTime());
                                    if (formattedDate != null) {
                                        // A failed update is swallowed by the empty catch, and the
                                        // search still goes out.
                                        String time_query = "UPDATE " + table_name_time + " SET TIM3 = '" + formattedDate + "' WHERE ID = 1";
                                        try {
                                            SQLiteDatabase time_db = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                            time_db.execSQL(time_query);
                                            time_db.close();
                                        } catch (Exception e) {

                                        }
                                    }

                                    sho3 = e3.getText().toString();
                                    address3 = e_add3.getText().toString();
                                    try {
                                        String sho3Encode = URLEncoder.encode(sho3, "utf-8");
                                        String address3Encode = URLEncoder.encode(address3, "utf-8");

                                        try {
                                            ProviderInstaller.installIfNeeded(getApplicationContext());
                                            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                                            sslContext.init(null, null, null);
                                            sslContext.createSSLEngine();
                                        } catch (GooglePlayServicesRepairableException e) {
                                            e.printStackTrace();
                                        } catch (GooglePlayServicesNotAvailableException e) {
                                            e.printStackTrace();
                                        } catch (NoSuchAlgorithmException e) {
                                            e.printStackTrace();
                                        } catch (KeyManagementException e) {
                                            e.printStackTrace();
                                        }
                                        // Built from slot 3's encoded title and address.
                                        String url = "https://listings.example/content/AndroidApp/EmpSearch.php?seaitem=" + sho3Encode + "&address=" + address3Encode + "&number=" + query_number;
                                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        Intent i =new Intent(getApplicationContext(),listpage.class) ;
                                                        i.putExtra("r",response);
                                                        // Every slot opens the same listpage screen; the
                                                        // page does not pass which slot the results came
                                                        // from.
                                                        startActivity(i);
                                                    }
                                                }, new Response.ErrorListener() {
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

                                    } catch (UnsupportedEncodingException e) {

                                    }

                                }
                            });

                            // Slot 4 handler, tied to TIM4, e4 and e_add4.
                            bsh4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {

                                    Calendar c = Calendar.getInstance();
                                    System.out.println("Current time => " + c.getTime());
                                    SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                                    String formattedDate = time.format(c.getTime());
                                    if (formattedDate != null) {
                                        // Writes the click time for slot 4 into row 1 of
                                        // timeenter.
                                        String time_query = "UPDATE " + table_name_time + " SET TIM4 = '" + formattedDate + "' WHERE ID = 1";
                                        try {
                                            SQLiteDatabase time_db = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                            time_db.execSQL(time_query);
                                            time_db.close();
                                        } catch (Exception e) {

                                        }
                                    }

                                    sho4 = e4.getText().toString();
                                    address4 = e_add4.getText().toString();
                                    try {
                                        String sho4Encode = URLEncoder.encode(sho4, "utf-8");
                                        String address4Encode = URLEncoder.encode(address4, "utf-8");

                                        try {
                                            ProviderInstaller.installIfNeeded(getApplicationContext());
                                            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                                            sslContext.init(null, null, null);
                                            sslContext.createSSLEngine();
                                        } catch (GooglePlayServicesRepairableException e) {
                                            e.printStackTrace();
                                        } catch (GooglePlayServicesNotAvailableException e) {
                                            e.printStackTrace();
                                        } catch (NoSuchAlgorithmException e) {
                                            e.printStackTrace();
                                        } catch (KeyManagementException e) {
                                            e.printStackTrace();
                                        }
                                        // Built from slot 4's encoded title and address.
                                        String url = "https://listings.example/content/AndroidApp/EmpSearch.php?seaitem=" + sho4Encode + "&address=" + address4Encode + "&number=" + query_number;
                                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        Intent i =new Intent(getApplicationContext(),listpage.class) ;
                                                        i.putExtra("r",response);
                                                        startActivity(i);
                                                    }
                                                }, new Response.ErrorListener() {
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

                                    } catch (UnsupportedEncodingException e) {

                                    }

                                }


                            });

                            // Slot 5 handler, tied to TIM5, e5 and e_add5.
                            bsh5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {

                                    Calendar c = Calendar.getInstance();
                                    System.out.println("Current time => " + c.getTime());
                                    SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                                    String formattedDate = time.format(c.getTime());
                                    if (formattedDate != null) {
                                        // Writes the click time for slot 5 into row 1 of
                                        // timeenter.
                                        String time_query = "UPDATE " + table_name_time + " SET TIM5 = '" + formattedDate + "' WHERE ID = 1";
                                        try {
                                            SQLiteDatabase time_db = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                            time_db.execSQL(time_query);
                                            time_db.close();
                                        } catch (Exception e) {

                                        }
                                    }


                                    sho5 = e5.getText().toString();
                                    address5 = e_add5.getText().toString();
                                    try {
                                        String sho5Encode = URLEncoder.encode(sho5, "utf-8");
                                        String address5Encode = URLEncoder.encode(address5, "utf-8");

                                        try {
                                            ProviderInstaller.installIfNeeded(getApplicationContext());
                                            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                                            sslContext.init(null, null, null);
                                            sslContext.createSSLEngine();
                                        } catch (GooglePlayServicesRepairableException e) {
                                            e.printStackTrace();
                                        } catch (GooglePlayServicesNotAvailableException e) {
                                            e.printStackTrace();
                                        } catch (NoSuchAlgorithmException e) {
                                            e.printStackTrace();
                                        } catch (KeyManagementException e) {
                                            e.printStackTrace();
                                        }
                                        // Built from slot 5's encoded title and address.
                                        String url = "https://listings.example/content/AndroidApp/EmpSearch.php?seaitem=" + sho5Encode + "&address=" + address5Encode + "&number=" + query_number;
                                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        Intent i =new Intent(getApplicationContext(),listpage.class) ;
                                                        i.putExtra("r",response);
                                                        startActivity(i);
                                                    }
                                                }, new Response.ErrorListener() {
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

                                    } catch (UnsupportedEncodingException e) {

                                    }
                                }
                            });

                            // Slot 6 handler, tied to TIM6, e6 and e_add6.
                            bsh6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {

                                    Calendar c = Calendar.getInstance();
                                    System.out.println("Current time => " + c.getTime());
                                    SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                                    String formattedDate = time.format(c.getTime());
                                    if (formattedDate != null) {
                                        // Writes the click time for slot 6 into row 1 of
                                        // timeenter.
                                        String time_query = "UPDATE " + table_name_time + " SET TIM6 = '" + formattedDate + "' WHERE ID = 1";
                                        try {
                                            SQLiteDatabase time_db = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                            time_db.execSQL(time_query);
                                            time_db.close();
                                        } catch (Exception e) {

                                        }
                                    }



                                    sho6 = e6.getText().toString();
                                    address6 = e_add6.getText().toString();
                                    try {
                                        String sho6Encode = URLEncoder.encode(sho6, "utf-8");
                                        String address6Encode = URLEncoder.encode(address6, "utf-8");

                                        try {
                                            ProviderInstaller.installIfNeeded(getApplicationContext());
                                            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                                            sslContext.init(null, null, null);
                                            sslContext.createSSLEngine();
                                        } catch (GooglePlayServicesRepairableException e) {
                                            e.printStackTrace();
                                        } catch (GooglePlayServicesNotAvailableException e) {
                                            e.printStackTrace();
                                        } catch (NoSuchAlgorithmException e) {
                                            e.printStackTrace();
                                        } catch (KeyManagementException e) {
                                            e.printStackTrace();
                                        }
                                        // Built from slot 6's encoded title and address.
                                        String url = "https://listings.example/content/AndroidApp/EmpSearch.php?seaitem=" + sho6Encode + "&address=" + address6Encode + "&number=" + query_number;
                                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        Intent i =new Intent(getApplicationContext(),listpage.class) ;
                                                        i.putExtra("r",response);
                                                        startActivity(i);
                                                    }
                                                }, new Response.ErrorListener() {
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

                                    } catch (UnsupportedEncodingException e) {

                                    }


                                }
                            });

                            // Each toggle writes the box's new state straight to CHE1 of row 1.
                            // Since this listener is attached after the restore above, the restore
                            // itself triggers no write. Before the settings button has run, the
                            // UPDATE matches no row and the state is lost on the next page
                            // creation.
                            ch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    String che_query = ch1.isChecked() ? ("UPDATE " + table_name_ch + " SET CHE1 = '1' WHERE ID = 1") : ("UPDATE " + table_name_ch + " SET CHE1 = '0' WHERE ID = 1");
                                    try {
                                        SQLiteDatabase che_db = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                        che_db.execSQL(che_query);
                                        che_db.close();
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            // Stores ch2's state in CHE2, following the same pattern as ch1.
                            ch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    String che_query2 = (ch2.isChecked()) ? ("UPDATE " + table_name_ch + " SET CHE2 = '1' WHERE ID = 1") : ("UPDATE " + table_name_ch + " SET CHE2 = '0' WHERE ID = 1");
                                    try {
                                        SQLiteDatabase che_db2 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                        che_db2.execSQL(che_query2);
                                        che_db2.close();
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            // Stores ch3's state in CHE3.
                            ch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    String che_query3 = (ch3.isChecked()) ? ("UPDATE " + table_name_ch + " SET CHE3 = '1' WHERE ID = 1") : ("UPDATE " + table_name_ch + " SET CHE3 = '0' WHERE ID = 1");
                                    try {
                                        SQLiteDatabase che_db3 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                        che_db3.execSQL(che_query3);
                                        che_db3.close();
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            // Stores ch4's state in CHE4.
                            ch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    String che_query4 = (ch4.isChecked()) ? ("UPDATE " + table_name_ch + " SET CHE4 = '1' WHERE ID = 1") : ("UPDATE " + table_name_ch + " SET CHE4 = '0' WHERE ID = 1");
                                    try {
                                        SQLiteDatabase che_db4 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                        che_db4.execSQL(che_query4);
                                        che_db4.close();
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            // Stores ch5's state in CHE5.
                            ch5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    String che_query5 = (ch5.isChecked()) ? ("UPDATE " + table_name_ch + " SET CHE5 = '1' WHERE ID = 1") : ("UPDATE " + table_name_ch + " SET CHE5 = '0' WHERE ID = 1");
                                    try {
                                        SQLiteDatabase che_db5 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                        che_db5.execSQL(che_query5);
                                        che_db5.close();
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            // Stores ch6's state in CHE6.
                            ch6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    String che_query6 = (ch6.isChecked()) ? ("UPDATE " + table_name_ch + " SET CHE6 = '1' WHERE ID = 1") : ("UPDATE " + table_name_ch + " SET CHE6 = '0' WHERE ID = 1");
                                    try {
                                        SQLiteDatabase che_db6 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                        che_db6.execSQL(che_query6);
                                        che_db6.close();
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            // Seeds the first rows of the jobs, time, checkbox and baseline
                            // tables, mirrors each in a text file, then starts a new instance of
                            // this page. AUTOINCREMENT gives the first inserts ID 1. A second
                            // click adds rows with ID 2 that the page never reads, while row 1
                            // keeps its values.
                            btnset.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Only SH1..SH6 are set; ADD1..ADD6 stay NULL until the save
                                    // button writes them.
                                    final String insert_shogl_sql = " INSERT INTO " + table_name + "(SH1 ,SH2 ,SH3,SH4,SH5,SH6) VALUES('منشی' ,'آشپز','اشپز','واگذاری','سرمایه','برق');";
                                    try {
                                        SQLiteDatabase db9 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                        db9.execSQL(insert_shogl_sql);
                                        db9.close();
                                    } catch (Exception ex) {
                                        v4.setText(ex.getMessage());
                                    }
                                    // The file copy lists the same six labels separated by spaces,
                                    // with three spaces after the second, and ends with a tab.
                                    String out_string = ("منشی" + " " + "آشپز" + "   " + "اشپز" + " " + "واگذاری" + " " + "سرمایه" + " " + "برق" + "\t");
                                    try {
                                        // A FileOutputStream without an append flag truncates
                                        // file1, so the file holds only the latest line.
                                        FileOutputStream fos = new FileOutputStream(file1);
                                        PrintWriter pw = new PrintWriter(fos);
                                        pw.println(out_string);
                                        pw.flush();
                                        pw.close();
                                        fos.close();
                                    } catch (IOException ex) {
                                    }
                                    /////////////  بخش مربوط ذخیره سازی در جدول زمان در شروع اجرا

                                    Calendar c = Calendar.getInstance();
                                    System.out.println("Current time => " + c.getTime());
                                    SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                                    String formattedDate = time.format(c.getTime());
                                    // v5 shows the timestamp straight away; if the insert below
                                    // fails, the catch replaces it with the error message.
                                    v5.setText(formattedDate);
                                    if (formattedDate != null) {
                                        // All six times start at the setup moment, so every slot
                                        // counts from then until its own button is clicked.
                                        String time_query_curentday = " INSERT INTO " + table_name_time + " (TIM1,TIM2,TIM3,TIM4,TIM5,TIM6)  VALUES(?,?,?,?,?,?);";
                                        try {
                                            SQLiteDatabase time_db_current = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                            time_db_current.execSQL(time_query_curentday, new Object[]{formattedDate, formattedDate, formattedDate, formattedDate, formattedDate, formattedDate});
                                            time_db_current.close();
                                        } catch (Exception ex) {
                                            v5.setText(ex.getMessage());

                                        }
                                        try {
                                            // false truncates the file, so time.txt holds just the
                                            // latest setup timestamp.
                                            FileOutputStream fos = new FileOutputStream(file_time, false);
                                            PrintWriter pw = new PrintWriter(fos);
                                            pw.println(formattedDate);
                                            pw.flush();
                                            pw.close();
                                            fos.close();
                                        } catch (IOException ex) {
                                        }


                                    }

                                    /////////////   بخش مربوط به ذخیره سازی در جدول چک باکس در شروع اجرا
                                    final String check_sql = " INSERT INTO " + table_name_ch + "(CHE1 ,CHE2 ,CHE3,CHE4,CHE5,CHE6) VALUES('0' ,'0','0','0','0','0');";
                                    // Every box starts as '0', which the restore code leaves
                                    // unticked.
                                    try {
                                        SQLiteDatabase db10 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                        db10.execSQL(check_sql);
                                        db10.close();
                                    } catch (Exception ex) {
                                        v4.setText(ex.getMessage());
                                    }
                                    String check_text = ("0" + " " + "0" + "   " + "0" + " " + "0" + " " + "0" + " " + "0" + "\t");
                                    try {
                                        FileOutputStream fos = new FileOutputStream(file_ch, false);
                                        PrintWriter pw = new PrintWriter(fos);
                                        pw.println(check_text);
                                        pw.flush();
                                        pw.close();
                                        fos.close();
                                    } catch (IOException ex) {
                                    }
                                    // Baselines start at '0', so the first polling reply with a
                                    // positive count in a ticked slot plays the sound.
                                    final String text_sql = " INSERT INTO " + table_name_txt + "(TXT1 ,TXT2 ,TXT3,TXT4,TXT5,TXT6) VALUES('0' ,'0','0','0','0','0');";

                                    try {
                                        SQLiteDatabase db11 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                        db11.execSQL(text_sql);
                                        db11.close();
                                    } catch (Exception ex) {

                                        v4.setText(ex.getMessage());

                                    }
                                    String text_txt = ("0" + " " + "0" + "   " + "0" + " " + "0" + " " + "0" + " " + "0" + "\t");
                                    try {
                                        // Writes the text.txt file named in onCreate's scope,
                                        // overwriting it.
                                        FileOutputStream fos = new FileOutputStream(file_txt, false);
                                        PrintWriter pw = new PrintWriter(fos);
                                        pw.println(text_txt);
                                        pw.flush();
                                        pw.close();
                                        fos.close();
                                    } catch (FileNotFoundException ex) {


                                    } catch (IOException ex) {
                                        v4.setText("0" + "  " + "0" + "  " + "0" + "  " + "0" + "0" + "  " + "0" + "  " + "write ok");
                                    }

                                    // Starts a fresh instance of this activity on top of the
                                    // current one. Its onCreate finds the seeded rows, fills the
                                    // fields and starts a polling thread.
                                    Intent iret = new Intent(seaemppage.this, seaemppage.class);
                                    startActivity(iret);

                                    if (insert_shogl_sql != null && text_sql != null && check_sql != null) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(seaemppage.this);
                                        builder.setTitle("پیام");
                                        builder.setMessage("تنظیم به درستی انجام شد");
                                        builder.show();
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(seaemppage.this);
                                        builder.setTitle("خطا");
                                        builder.setMessage("لطفا دوباره دکمه تنظیم را بزنید ");
                                        builder.show();
                                    }


                                }
                            });

                            // Opens Emplogin as a new activity. This page stays in the back stack,
                            // and its polling thread keeps running until the page is destroyed.
                            bback.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intret = new Intent(seaemppage.this, Emplogin.class);
                                    startActivity(intret);

                                }
                            });


                            // On press the button turns colorPrimary and keeps that colour, since
                            // nothing switches it back. Returning false leaves the touch
                            // unconsumed, so the click listener still fires.
                            bsh1.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
                                    {
                                        bsh1.setBackgroundResource(R.color.colorPrimary);

                                    }
                                    return false;
                                }
                            });
                            // Same press highlight for bsh2; returning false lets its click
                            // through.
                            bsh2.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
                                    {
                                        bsh2.setBackgroundResource(R.color.colorPrimary);

                                    }
                                    return false;
                                }
                            });
                            // Same press highlight for bsh3.
                            bsh3.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
                                    {
                                        bsh3.setBackgroundResource(R.color.colorPrimary);

                                    }
                                    return false;
                                }
                            });
                            // Same press highlight for bsh4.
                            bsh4.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
                                    {
                                        bsh4.setBackgroundResource(R.color.colorPrimary);

                                    }
                                    return false;
                                }
                            });
                            // Same press highlight for bsh5.
                            bsh5.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
                                    {
                                        bsh5.setBackgroundResource(R.color.colorPrimary);

                                    }
                                    return false;
                                }
                            });
                            // Same press highlight for bsh6.
                            bsh6.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
                                    {
                                        bsh6.setBackgroundResource(R.color.colorPrimary);

                                    }
                                    return false;
                                }
                            });
                            // Same press highlight for the save button; its click handler still
                            // runs.
                            bsave.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
                                    {
                                        bsave.setBackgroundResource(R.color.colorPrimary);

                                    }
                                    return false;
                                }
                            });

                            // Same press highlight for the settings button.
                            btnset.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
                                    {
                                        btnset.setBackgroundResource(R.color.colorPrimary);

                                    }
                                    return false;
                                }
                            });

                    }


                } while (cur.moveToNext());
            }
            // Reached only when no exception escaped the block; otherwise the empty catch below
            // swallows it and this cursor and handle are left open.
            cur.close();
            db.close();
        } catch (Exception e) {

        }


    }
    /**
     * Starts a background polling thread that runs until the page is destroyed. Each pass sends
     * all six saved searches, with their addresses and last-click times, to CountEmp.php. When a
     * count rises it plays a sound and stores the new baseline. The six times are fixed when the
     * thread starts, so a later click on bsh1..bsh6 only reaches the server after the activity is
     * created again. Each onCreate that finds a time row starts one more thread, and onDestroy
     * interrupts it.
     */
    public  void startthread(final String times1 , final String times2 , final String times3, final String times4 ,final String times5 , final String times6) {
        // Runs on a plain background thread. The requests it queues are still answered on the main
        // thread by Volley, where the response handler updates ts1..ts6 and the baselines.
        poll = new Thread(new Runnable() {
            @Override
            public void run() {

                // Runs until an interrupt reaches the sleep. An interrupt that arrives while a
                // pass is building its request sets the flag, and the next sleep then throws at
                // once.
                while (true) {
                    /*
                    تنظیم ساعت جاری برای ارسال در هر بار اجرای برنامه
                     */
                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());
                    // HH is the 24-hour hour, 00 to 23, so parseInt below yields 0 to 23.
                    SimpleDateFormat time = new SimpleDateFormat("HH");
                    String curent_time = time.format(c.getTime());
                    int current_hour;
                    current_hour = Integer.parseInt(curent_time);
                    // Periodically fetch the counts for the saved searches and alert on new results
                    try {

                        // Each pass reads the inputs again, so titles and addresses typed since
                        // the page opened are sent, while the times stay as passed in.
                        sho1 = e1.getText().toString();
                        sho2 = e2.getText().toString();
                        sho3 = e3.getText().toString();
                        sho4 = e4.getText().toString();
                        sho5 = e5.getText().toString();
                        sho6 = e6.getText().toString();
                        address1 = e_add1.getText().toString();
                        address2 = e_add2.getText().toString();
                        address3 = e_add3.getText().toString();
                        address4 = e_add4.getText().toString();
                        address5 = e_add5.getText().toString();
                        address6 = e_add6.getText().toString();
                        try {
                            // If any of the twelve encodes throws, the whole pass sends nothing
                            // and moves on to the sleep.
                            String sho1Encode = URLEncoder.encode(sho1, "utf-8");
                            String sho2Encode = URLEncoder.encode(sho2, "utf-8");
                            String sho3Encode = URLEncoder.encode(sho3, "utf-8");
                            String sho4Encode = URLEncoder.encode(sho4, "utf-8");
                            String sho5Encode = URLEncoder.encode(sho5, "utf-8");
                            String sho6Encode = URLEncoder.encode(sho6, "utf-8");
                            String address1Encode = URLEncoder.encode(address1, "utf-8");
                            String address2Encode = URLEncoder.encode(address2, "utf-8");
                            String address3Encode = URLEncoder.encode(address3, "utf-8");
                            String address4Encode = URLEncoder.encode(address4, "utf-8");
                            String address5Encode = URLEncoder.encode(address5, "utf-8");
                            String address6Encode = URLEncoder.encode(address6, "utf-8");

                            try {
                                // Here the provider update runs on the polling thread, not the
                                // main thread.
                                ProviderInstaller.installIfNeeded(getApplicationContext());
                                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                                sslContext.init(null, null, null);
                                sslContext.createSSLEngine();
                            } catch (GooglePlayServicesRepairableException e) {
                                e.printStackTrace();
                            } catch (GooglePlayServicesNotAvailableException e) {
                                e.printStackTrace();
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            } catch (KeyManagementException e) {
                                e.printStackTrace();
                            }

                            // Slot n sends seaAndn, daten and addressn. The dates are not encoded;
                            // they contain only digits and hyphens, which need no escaping.
                            String url = "https://listings.example/content/AndroidApp/CountEmp.php?seaAnd1=" + sho1Encode + "&seaAnd2=" + sho2Encode + "&seaAnd3=" + sho3Encode + "&seaAnd4=" + sho4Encode + "&seaAnd5=" + sho5Encode + "&seaAnd6=" + sho6Encode+ "&date1=" + times1 + "&date2=" + times2 + "&date3=" + times3 + "&date4=" + times4 + "&date5=" + times5 + "&date6=" + times6 + "&address1=" + address1Encode + "&address2=" + address2Encode + "&address3=" + address3Encode + "&address4=" + address4Encode + "&address5=" + address5Encode + "&address6=" + address6Encode;
                            StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
                                @Override
                                public void onResponse(final String response) {
                                    File sdcard_txt = Environment.getExternalStorageDirectory();
                                    File dir_txt = new File(sdcard_txt.getAbsolutePath() + "/zennebex");
                                    if (!dir_txt.exists()) {
                                        dir_txt.mkdirs();
                                    }
                                    File file_txt = new File(dir_txt, "text.txt");

                                    // IF NOT EXISTS keeps the existing baselines when the table is
                                    // already there.
                                    final String create_sql_txt = " CREATE TABLE IF NOT EXISTS " + table_name_txt + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT,TXT2 TEXT,TXT3 TEXT,TXT4 TEXT,TXT5 TEXT,TXT6 TEXT);";

                                    try {

                                        final SQLiteDatabase db4 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);

                                        db4.execSQL(create_sql_txt);
                                        db4.close();

                                    } catch (Exception ex) {

                                        v4.setText(ex.getMessage());

                                    }
                                    final String select_sql3 = "SELECT * FROM " + table_name_txt + " WHERE ID = 1";

                                    try {
                                        final SQLiteDatabase db5 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                        db5.execSQL(create_sql_txt);
                                        // With no row 1 the loop body never runs, so ts1..ts6 stay
                                        // unchanged and no sound plays.
                                        Cursor cur2 = db5.rawQuery(select_sql3, null);
                                        if (cur2.moveToFirst()) {
                                            do {
                                                String id = cur2.getString(0);
                                                String copy1 = cur2.getString(1);
                                                String copy2 = cur2.getString(2);
                                                String copy3 = cur2.getString(3);
                                                String copy4 = cur2.getString(4);
                                                String copy5 = cur2.getString(5);
                                                String copy6 = cur2.getString(6);

                                                // The reply must be a JSON object whose keys
                                                // "1".."6" hold integers. A missing key or non-JSON
                                                // text throws JSONException, which the catch below
                                                // turns into a message in v4, skipping the alert for
                                                // this pass.
                                                String copy11 = String.valueOf(new JSONObject(response).getInt("1"));
                                                ts1.setText(copy11);
                                                String copy22 = String.valueOf(new JSONObject(response).getInt("2"));
                                                ts2.setText(copy22);
                                                String copy33 = String.valueOf(new JSONObject(response).getInt("3"));
                                                ts3.setText(copy33);
                                                String copy44 = String.valueOf(new JSONObject(response).getInt("4"));
                                                ts4.setText(copy44);
                                                String copy55 = String.valueOf(new JSONObject(response).getInt("5"));
                                                ts5.setText(copy55);
                                                String copy66 = String.valueOf(new JSONObject(response).getInt("6"));
                                                ts6.setText(copy66);

                                                // The same counts parsed as ints for the comparison;
                                                // copy11..copy66 hold them as text and become the
                                                // new baselines.
                                                int nom_sar1 = new JSONObject(response).getInt("1");
                                                int nom_sar2 = new JSONObject(response).getInt("2");
                                                int nom_sar3 = new JSONObject(response).getInt("3");
                                                int nom_sar4 = new JSONObject(response).getInt("4");
                                                int nom_sar5 = new JSONObject(response).getInt("5");
                                                int nom_sar6 = new JSONObject(response).getInt("6");


                                                // Baselines come from TXT1..TXT6. The settings
                                                // button stores '0', and any non-numeric text makes
                                                // parseInt throw into the catch below.
                                                int sabt1 = Integer.parseInt(copy1);
                                                int sabt2 = Integer.parseInt(copy2);
                                                int sabt3 = Integer.parseInt(copy3);
                                                int sabt4 = Integer.parseInt(copy4);
                                                int sabt5 = Integer.parseInt(copy5);
                                                int sabt6 = Integer.parseInt(copy6);

                                                // The alert is gated on at least one checkbox being
                                                // ticked. After that, each slot is compared only when
                                                // its own box is ticked, so a rise in an unticked slot
                                                // does not alert.
                                                if (ch1.isChecked() || ch2.isChecked() || ch3.isChecked() || ch4.isChecked() || ch5.isChecked() || ch6.isChecked() )
                                                 {


                                                    // Alerts when a ticked slot's server count is above
                                                    // its stored baseline. For example, a stored TXT2 of
                                                    // 3, a "2" count of 5 and ch2 ticked plays the sound and
                                                    // rewrites all six TXT columns. If a count falls,
                                                    // say from 5 to 2, nothing is written, so the
                                                    // baseline stays at 5 and that slot alerts again
                                                    // only once the count passes 5.
                                                    if ((ch1.isChecked() && nom_sar1 > sabt1) || (ch2.isChecked() && nom_sar2 > sabt2) || (ch3.isChecked() && nom_sar3 > sabt3)
                                                            || (ch4.isChecked() && nom_sar4 > sabt4) || (ch5.isChecked() && nom_sar5 > sabt5) || (ch6.isChecked() && nom_sar6 > sabt6)) {
                                                        // Plays the bundled sms sound; the completion
                                                        // listener below releases the player once playback
                                                        // ends.
                                                        MediaPlayer mediaPlayer2 = MediaPlayer.create(seaemppage.this, R.raw.sms);
                                                        mediaPlayer2.start();
                                                        mediaPlayer2.setVolume(1f, 10f);
                                                        mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                mp.release();
                                                            }
                                                        });
                                                        // Unticked slots also take their current count as
                                                        // the new baseline. With baselines 0,0,0 and counts
                                                        // 4,1,2 and only ch1 ticked, the row becomes 4,1,2,
                                                        // so slot 2 alerts later only when it passes 1 with
                                                        // ch2 ticked.
                                                        String copy_query2 = "UPDATE " + table_name_txt + " SET TXT1 = '" + copy11 + "' ,TXT2 = '" + copy22 + "',TXT3 = '" + copy33 + "',TXT4  = '" + copy44 + "',TXT5 = '" + copy55 + "',TXT6  = '" + copy66 + "' WHERE ID = 1";
                                                        try {

                                                            // Runs on the db5 handle opened above, in the same
                                                            // pass that read the baselines.
                                                            db5.execSQL(copy_query2);
                                                            db5.close();
                                                        } catch (Exception e) {

                                                        }
                                                    }
                                                }
                                            } while (cur2.moveToNext());
                                        }
                                        cur2.close();
                                        db5.close();
                                    } catch (Exception e) {
                                        v4.setText(e.getMessage());
                                    }





                                }

                            }, new Response.ErrorListener() {
                                // Network or server errors leave ts1..ts6 and the baselines as
                                // they were; the loop tries again after the next sleep.
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            }) {
                                // Same form body as the search buttons, tag=test.
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("tag", "test");
                                    return params;
                                }
                            };
                            // Queued without waiting, so the sleep starts at once and the reply
                            // normally arrives during it.
                            queue.add(stringRequest);








                        } catch (UnsupportedEncodingException e) {

                        }
                        // Waits 1,000,000 ms between passes, which is 1000 s or about 16 min 40 s.
                        // The first pass runs as soon as the thread starts, not after this delay.
                        // An interrupt, sent by onDestroy, ends the polling.
                        Thread.sleep(1000000);
                    } catch (InterruptedException e) {
                        // Returning ends run(), and with it the thread.
                        return;
                    }

                }

            }

        });
        // The first pass runs as soon as the thread starts.
        poll.start();
    }

    /**
     * Interrupts the polling thread so its sleep throws and run() returns.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // poll is null when onCreate never reached startthread, for example when no time row
        // exists yet.
        if (poll != null)
            poll.interrupt();
    }
}

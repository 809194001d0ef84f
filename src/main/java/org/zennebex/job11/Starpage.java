/*
 * Shows the rows of the local star_table in a list, newest first, and opens an action dialog for a
 * tapped row. onCreate makes sure the table exists, fills the list from a cursor and installs a
 * click handler. That handler gets the row ID back out of the tapped item's text and reloads that
 * row. Its dialog can dial the row's phone column, open a details page, or delete the row from
 * both the table and the list. getMacAddr is a standalone static helper that reads the wlan0
 * hardware address.
 */
package org.zennebex.job11;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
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

import java.io.File;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

public class Starpage extends AppCompatActivity {

    public ListView li2;
    public ArrayList<String> listItem;
    /**
     * Every database step in this class opens this file by name in the app's private storage and
     * closes it again when done.
     */
    public String db_name = "innershoghl.db";
    public String table_name = "startable";
    /**
     * The only table this activity creates, reads from and deletes from: an autoincrement ID plus
     * four text columns.
     */
    public String table_name_star = "star_table";

    /**
     * Returns the wlan0 interface's hardware address as colon-separated uppercase hex. It returns
     * an empty string if no interface has that name, if the address is null, or if enumeration
     * throws.
     */
    public static String getMacAddr() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two hex digits plus a colon, for example bytes 0x0A and
                    // 0xFF give "0A:FF:".
                    res1.append(String.format("%02X:", b));
                }

                // Drops the trailing colon, so "0A:FF:" becomes "0A:FF"; the length check covers a
                // zero-length address.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starpage);
        li2 = findViewById(R.id.li2);

        final ImageButton bback = findViewById(R.id.bback);
        bback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button starts Emplogin as a new activity rather than finishing this
                // one.
                startActivity(new Intent(Starpage.this, Emplogin.class));
            }
        });


        // Ensures a zennebex folder exists under external storage and builds a star.txt path
        // inside it.
        File root = Environment.getExternalStorageDirectory();
        File mydir = new File(root.getAbsolutePath() + "/zennebex");
        if (!mydir.exists()) {
            mydir.mkdirs();
        }
        final File file = new File(mydir, "star.txt");

        // Uses IF NOT EXISTS, so this statement can run before every read without touching
        // existing rows.
        final String create_txt_sql = " CREATE TABLE IF NOT EXISTS " + table_name_star + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT,TXT2 TEXT,TXT3 TEXT,TXT4 TEXT);";
        try {
            SQLiteDatabase mydatabase = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
            mydatabase.execSQL(create_txt_sql);
            mydatabase.close();
        } catch (Exception ex) {

        }

        // Newest rows come first, so list positions follow this cursor order, and the delete
        // handler relies on that to remove the right entry.
        final String select_txt_sql = "SELECT * FROM " + table_name_star + " ORDER BY ID DESC";


        listItem = new ArrayList<>();

        final ArrayAdapter<String> adapter;
        // The adapter wraps listItem itself, so rows added to that list appear once
        // notifyDataSetChanged is called.
        adapter = new ArrayAdapter<>(this, R.layout.customemp, R.id.txtfillemp, listItem);

        li2.setAdapter(adapter);
        try {
            SQLiteDatabase MyDatabase = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
            MyDatabase.execSQL(create_txt_sql);


            final Cursor allStar = MyDatabase.rawQuery(select_txt_sql, null);
            if (allStar.moveToFirst()) {
                do {
                    String space = "	";
                    String starid = allStar.getString(0);
                    String date = allStar.getString(1);
                    String add = allStar.getString(2);
                    String tel=allStar.getString(3);
                    // Builds the list text, for example ID 12 gives the prefix, then "12:", a
                    // newline, TXT1, a newline, TXT2 and a tab; the click handler later parses the
                    // ID back out of this text.
                    listItem.add("نشان" + starid + ":" + "\n" + date + "\n" + add + space);

                    // set click for list view
                    li2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
                            TextView textview = v.findViewById(R.id.txtfillemp);
                            String resultrand = textview.getText().toString();
                            // Splitting on ":" keeps only the text before the first colon, such as
                            // the prefix plus "12", no matter what colons TXT1 or TXT2 hold.
                            String[] separatedcategory = resultrand.split(":");
                            String part1 = separatedcategory[0];
                            part1 = part1.trim();
                            // strip the four-letter prefix to get the row ID
                            String part22 = part1.substring(4);


                            // The ID taken from the item text is put straight into the WHERE
                            // clause, so the reloaded row matches the tapped entry.
                            final String select_sql = "SELECT * FROM " + table_name_star + " WHERE ID =" + part22;
                            try {
                                SQLiteDatabase MyDatabase1 = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                MyDatabase1.execSQL(create_txt_sql);
                                Cursor allCall = MyDatabase1.rawQuery(select_sql, null);
                                if (allCall.moveToFirst()) {
                                    do {
                                        final String ID_SEARCH_ID = allCall.getString(0);
                                        String txt1 = allCall.getString(1);
                                        String txt2 = allCall.getString(2);
                                        // Column 3 (TXT3) serves as the phone number for the call
                                        // button.
                                        final String TEL_SEARCH_ID=allCall.getString(3);

                                        // The same newline and tab layout as the list entry, minus
                                        // the ID prefix.
                                        final String totaladdvertise = txt1 + "\n" + txt2 + "\t";

                                        try {
                                            final Dialog dialog = new Dialog(Starpage.this);
                                            dialog.setContentView(R.layout.custom_dialog_star);
                                            dialog.setTitle("لطفا انتخاب کنید");

                                            Button delt = dialog.findViewById(R.id.btn_delet);
                                            Button detailspo=dialog.findViewById(R.id.btn_details);
                                            Button call = dialog.findViewById(R.id.btn_call);
                                            dialog.show();
                                            call.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // ACTION_DIAL opens the dialer with the number
                                                    // filled in and leaves placing the call to the user.
                                                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                                                    phoneIntent.setData(Uri.parse("tel:" + TEL_SEARCH_ID));
                                                    startActivity(phoneIntent);
                                                }
                                            });
                                            detailspo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The details page receives TXT1 and TXT2 under the
                                                    // "rdetailsemp" extra.
                                                    Intent intentp = new Intent(getApplicationContext(), detailsemppage.class);
                                                    // send value to details page
                                                    intentp.putExtra("rdetailsemp",totaladdvertise);
                                                    startActivity(intentp);
                                                }
                                            });

                                            delt.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Deletes by the ID read from the database row, not
                                                    // by the ID parsed from the item text.
                                                    String delete_sql = " DELETE  FROM " + table_name_star + " WHERE ID =" + ID_SEARCH_ID;
                                                    try {
                                                        SQLiteDatabase mydt = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
                                                        // The list is only updated after execSQL returns
                                                        // without throwing. If it throws, the catch below
                                                        // shows a failure toast and the list stays
                                                        // unchanged.
                                                        mydt.execSQL(delete_sql);
                                                        mydt.close();
                                                        // the row leaves the list and its dialog closes
                                                        listItem.remove(pos);
                                                        ((ArrayAdapter) li2.getAdapter()).notifyDataSetChanged();
                                                        dialog.dismiss();
                                                        Toast.makeText(getApplicationContext(), "نشان" + ID_SEARCH_ID + "حذف  شد", Toast.LENGTH_LONG).show();
                                                    } catch (Exception ex) {
                                                        Toast.makeText(getApplicationContext(), "حذف انجام نشد", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            });
                                        } catch (Exception ex) {

                                        }
                                    } while (allCall.moveToNext());
                                }
                                allCall.close();
                                MyDatabase1.close();
                            } catch (Exception ex) {

                            }
                        }
                    });
                    // Refreshes the list after each row is added.
                    adapter.notifyDataSetChanged();
                }
                while (allStar.moveToNext());
            }
            // Closes the cursor and database once all rows are listed; any exception earlier in
            // the block skips these and is ignored.
            allStar.close();
            MyDatabase.close();
        } catch (Exception ex) {

        }
    }
}

/*
 * Lists the rows of a local SQLite table, newest first, and opens a dialog for a tapped row that
 * can copy it, delete it or open a details screen. onCreate creates the table if needed, reads
 * every row into a string list that backs an ArrayAdapter, and registers a click listener. That
 * listener takes the row ID back out of the tapped row's text, queries that row again and builds a
 * three-button dialog from its columns. Every database step opens and closes its own handle and
 * swallows exceptions. getMacAddr is a standalone static helper that formats the wlan0 hardware
 * address as colon-separated hex.
 */
package org.zennebex.job11;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class stargift extends AppCompatActivity {
    public String db_name="innershoghl.db";
    public String table_name="startablegift";
    /**
     * Only this table is read and written here; each row holds an autoincrement ID and two text
     * columns.
     */
    public String table_name_star="star_tablegift";
    // MAC address of the wlan0 interface, or "" if unavailable
    public  static String getMacAddr() {
        StringBuilder buf = new StringBuilder();

        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Interface names are compared ignoring case, so an interface named WLAN0 also
                // matches; if no interface matches, buf stays empty and "" is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                for (byte b : macBytes) {
                    // Each byte is printed as two uppercase hex digits, and a negative byte shows
                    // as its unsigned value; for example, bytes 0x0A and (byte)0xFF give "0A:FF:".
                    buf.append(String.format("%02X:", b));
                }

                if (buf.length() > 0) {
                    // Drops the trailing colon, so "0A:FF:" becomes "0A:FF".
                    buf.deleteCharAt(buf.length() - 1);
                }
                // Only the first matching interface is used.
                break;
            }
        } catch (Exception ex) {

        }
        // Any exception is swallowed, and whatever buf holds at that moment is returned.
        return buf.toString();
    }

    public ListView li2;
    /**
     * Rows are added in query order and removed on delete, so an index into this list matches a
     * ListView position.
     */
    public ArrayList<String> listItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stargift);
        li2=findViewById(R.id.li2);
        ImageButton bback=findViewById(R.id.bback);
        bback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens giftshift on top of this activity without finishing this one.
                startActivity(new Intent(stargift.this,giftshift.class));
            }
        });
        // sdcard folder
        File path = Environment.getExternalStorageDirectory();
        File dir = new File(path.getAbsolutePath() + "/zennebex");
        if(!dir.exists())
            dir.mkdirs();
        File file = new File(dir, "stargift.txt");
        // sqlite database
        String create_table_star = " CREATE TABLE IF NOT EXISTS " + table_name_star + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,TXT1 TEXT,TXT2 TEXT);";

        try {
            SQLiteDatabase store4 = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            store4.execSQL(create_table_star);
            store4.close();
        } catch (Exception e) {
        }
        // show table
        String showtable_star =  "SELECT * FROM " + table_name_star+ " ORDER BY ID DESC";
        listItem= new ArrayList<String>();
        // Each row inflates customgift and writes its string into the txtfilloff TextView, and the
        // click handler reads the ID back from that same view.
        final ArrayAdapter adapter=new ArrayAdapter(this,R.layout.customgift,R.id.txtfilloff,listItem);
        li2.setAdapter(adapter);
        try {
            SQLiteDatabase store4 = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
            store4.execSQL(create_table_star);
            Cursor cursor = store4.rawQuery(showtable_star, null);
            if (cursor.moveToFirst()) {
                do {
                    String ID =cursor.getString(0); //PRIMARYKEY
                    String DATE=cursor.getString(1);
                    String ADD=cursor.getString(2);
                    // As a worked example, ID 7 with TXT1 "a" and TXT2 "b" becomes the label
                    // followed by "7:\na\nb\t".
                    listItem.add("نشان"+ID+":"+"\n"+DATE+"\n"+ADD+"\t");
                    // This runs once per row, and each call replaces the previous listener; all of
                    // them are identical, so the last one set handles every tap.
                    li2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                           TextView txtfilloff=view.findViewById(R.id.txtfilloff);
                            // the row text starts with the 4-letter label followed by the ID
                            String searchId = txtfilloff.getText().toString().split(":")[0].trim().substring(4);
                            // For the example row, splitting at ':' and dropping the four label
                            // characters leaves "7", which gives the clause WHERE ID =7.
                            String RAWSELECT_SEARCH_ID = "SELECT * FROM " + table_name_star +  " WHERE ID =" + searchId;
                            try {
                                SQLiteDatabase store4 = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                                store4.execSQL(create_table_star);
                                Cursor cursor = store4.rawQuery(RAWSELECT_SEARCH_ID, null);
                                // ID is the primary key, so this loop runs at most once.
                                if (cursor.moveToFirst()) {
                                    do {
                                        final String ID_SEARCH_ID = cursor.getString(0); //PRIMARYKEY
                                         final String DATE_SEARCH_ID = cursor.getString(1);
                                         final String ADD_SEARCH_ID = cursor.getString(2);
                                        // Holds the same two columns as the list text but without
                                        // the label, and the details screen receives it.
                                        final String totaladdvertise=""+DATE_SEARCH_ID+"\n"+ADD_SEARCH_ID+"\t";
                                        final AlertDialog.Builder dialog = new AlertDialog.Builder(stargift.this);
                                        dialog.setTitle("انتخاب کنید");
                                        dialog.setMessage("");
                                        dialog.setNegativeButton("copy", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int which) {
                                                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                // The clipboard text adds a fixed header line before
                                                // the two columns and the site link after them.
                                                ClipData clip = ClipData.newPlainText("copy","  شغل بانک :\n"+DATE_SEARCH_ID + "\n"+ADD_SEARCH_ID+"\nhttp://jobsite.example/");
                                                clipboard.setPrimaryClip(clip);
                                                Toast.makeText(getApplicationContext(),"copy",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        dialog.setPositiveButton("حذف آگهی", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int which) {
                                                // Deletes by the ID read from the database, not by
                                                // list position.
                                                String deletetable =" DELETE  FROM " + table_name_star +  " WHERE ID =" + ID_SEARCH_ID;
                                                try {
                                                    SQLiteDatabase store4 = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                                                    store4.execSQL(deletetable);
                                                    store4.close();
                                                    // the row leaves the list as well
                                                    listItem.remove(i);
                                                    adapter.notifyDataSetChanged();
                                                    Toast.makeText(getApplicationContext(),"نشان"+ID_SEARCH_ID+"حذف  شد", Toast.LENGTH_LONG).show();
                                                } catch (Exception e) {
                                                    // Any failure while opening the database or running
                                                    // the delete ends up here, and the list is left
                                                    // unchanged.
                                                    Toast.makeText(getApplicationContext(),"حذف انجام نشد", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                        dialog.setNeutralButton("جزئیات", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int which) {
                                                Intent newIntent = new Intent(getApplicationContext(), detailsemppage.class);
                                                // The details activity reads the joined text under
                                                // the key rdetailsemp.
                                                newIntent.putExtra("rdetailsemp",totaladdvertise);
                                                startActivity(newIntent);
                                            }
                                        });
                                        // show does not block, so the cursor and database below
                                        // are closed while the dialog is still on screen; the
                                        // button handlers open their own handles.
                                        dialog.show();
                                    } while (cursor.moveToNext());
                                }
                                cursor.close();
                                store4.close();
                            } catch (Exception e) {
                            }
                        }
                    });
                    // Called for each row added; the adapter shares listItem, so each call redraws
                    // the rows present so far.
                    adapter.notifyDataSetChanged();
                } while (cursor.moveToNext());
            }
            // These closes run only when nothing above threw an exception.
            cursor.close();
            store4.close();
        } catch (Exception e) {
        }
    }
}

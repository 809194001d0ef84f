/*
 * Lists text entries passed as a JSON array string in the "r" extra, one row per object's lawtxt
 * value. Tapping a row copies its text to the clipboard with a heading line and a site link.
 * Everything works from the Intent data, and taps only touch the clipboard.
 */
package org.zennebex.job11;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class listpage_law extends AppCompatActivity {
    public String db_name = "innershoghl.db";
    public String table_name = "startable";
    public String table_name_star = "star_table";
    // متغیر استفاده شده برای ساخت لیست
    public ListView li1;

    public ArrayList<String> listItem;
    // بر سمی کردن صفحه
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listpage_law);


        Volley.newRequestQueue(this);
        li1 = findViewById(R.id.li1);
        // اکتیویتی کلید بازگشت
        ImageButton back = findViewById(R.id.bback);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts lawalignment as a new activity instead of finishing this one.
                Intent backintent = new Intent(listpage_law.this, lawalignment.class);
                startActivity(backintent);
            }
        });

        // دریافت اطلاعات برای تبدیل به جیسون
        Bundle bundle = getIntent().getExtras();
        // Without extras the list stays empty and no tap handler is set.
        if(bundle != null)
        {
            String getr = bundle.getString("r");

            listItem = new ArrayList<>();

            // Rows are inflated from customrecom with their text in txtfillrecom, the same view
            // the tap handler reads.
            ArrayAdapter adp= new ArrayAdapter<String>(listpage_law.this,R.layout.customrecom,R.id.txtfillrecom,listItem);
            li1.setAdapter(adp);

            try {
                // A null or malformed string throws JSONException, which is caught below and
                // leaves the list empty.
                JSONArray result = new JSONArray(getr);

                for(int i=0; i<result.length(); i++) {
                    JSONObject jsonObject = result.getJSONObject(i);
                    // A missing lawtxt key stops parsing at that object and skips
                    // notifyDataSetChanged.
                    String txt_Data = jsonObject.getString("lawtxt");


                    listItem.add(txt_Data + "\t");
                    // Set again on each pass, but it doesn't use the index; it reads the tapped
                    // row's own text.
                    li1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            TextView t = view.findViewById(R.id.txtfillrecom);
                            String str = t.getText().toString();
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            // The copied text is a fixed heading line, the row text with its
                            // trailing tab, and a site link, separated by newlines.
                            ClipData clip = ClipData.newPlainText("copy", "  " + "شغل بانک :" + "\n"+  str + "\nhttps://jobboard.example/" );
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(getApplicationContext(), "copy", Toast.LENGTH_SHORT).show();

                        }
                    });
                }

                adp.notifyDataSetChanged();

            } catch (JSONException e) {

            }
        }
    }

}

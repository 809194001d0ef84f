package org.zennebex.job11;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Fixed list of discount categories. Tapping one opens listpage_aligenment_gift with the category
 * in extra "f".
 */
public class gift_aligenment_page extends AppCompatActivity {
    public ListView li;
    public ArrayList<String> listItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_aligenment_page);
        ImageButton bback = findViewById(R.id.bback);
        bback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(gift_aligenment_page.this, giftshift.class));
            }
        });
        li = findViewById(R.id.li);
        listItem = new ArrayList<>();
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.customfolder, R.id.txtfillfolder, listItem);
        li.setAdapter(adapter);
        listItem.add("پوشاک");
        listItem.add("رستوران");
        listItem.add("لوازم خانگی");
        listItem.add("آموزشی");
        listItem.add("سلامت");
        li.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String category = ((TextView) view.findViewById(R.id.txtfillfolder)).getText().toString();
                Intent intent = new Intent(gift_aligenment_page.this, listpage_aligenment_gift.class);
                intent.putExtra("f", category);
                startActivity(intent);
            }
        });
    }
}

package org.zennebex.job11;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Menu of the legal section: all law texts (law) or the texts by category (lawalignment).
 */
public class lawshift extends AppCompatActivity {
    public ListView li;
    public ArrayList<String> listItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawshift);
        ImageButton bback = findViewById(R.id.bback);
        bback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(lawshift.this, progressshift.class));
            }
        });
        li = findViewById(R.id.li);
        listItem = new ArrayList<>();
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.customfolder, R.id.txtfillfolder, listItem);
        li.setAdapter(adapter);
        // Positions follow this add order: 0 law, 1 lawalignment.
        listItem.add("قوانین کار و بیمه");
        listItem.add("دسته بندی قوانین");
        li.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 1) {
                    startActivity(new Intent(lawshift.this, lawalignment.class));
                } else {
                    startActivity(new Intent(lawshift.this, law.class));
                }
            }
        });
    }
}

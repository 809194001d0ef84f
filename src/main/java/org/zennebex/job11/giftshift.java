/*
 * Acts as the menu screen of the gift section: a bottom navigation bar jumps to the other
 * sections, and a list of three fixed entries opens the gift screens. The list's positions are
 * tied to the order in which the strings are added, and the click handler maps each position to an
 * activity. Navigation always starts a new activity without finishing this one.
 */
package org.zennebex.job11;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class giftshift extends AppCompatActivity {
    public ListView li1;
    public ArrayList <String> listItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftshift);
        ImageButton bback=findViewById(R.id.bback);
        bback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                // Back opens MainActivity as a new activity instead of finishing this one.
                startActivity(new Intent(giftshift.this,MainActivity.class));
            }

        });
        BottomNavigationView bottomNav =findViewById(R.id.bottom_navigation);
        // The Gift tab is marked as selected before the listener is attached, so this preset
        // selection does not trigger a navigation.
        bottomNav.setSelectedItemId(R.id.Gift);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.Home:
                        startActivity(new Intent(giftshift.this, MainActivity.class));
                        // Passing 0 for both animations switches the transition off, so changing
                        // tabs looks like staying on one screen.
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.Emp:
                        startActivity(new Intent(giftshift.this,Emplogin.class));
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.Gift:
                        // Already on the gift section, so the tab is only accepted and nothing is
                        // started.
                        return true;
                    case R.id.Job:
                        startActivity(new Intent(giftshift.this,jobshift.class));
                        overridePendingTransition(0,0);
                        return true;
                }
                // Returning false for any other id tells the bar not to show that item as
                // selected.
                return false;
            }
        });
        li1=findViewById(R.id.li1);
        listItem=new ArrayList<>();
        // The adapter is built over listItem itself, so the strings added right after setAdapter
        // show up when the list is first drawn.
        ArrayAdapter adapter=new ArrayAdapter<String>(this,R.layout.customfolder,R.id.txtfillfolder,listItem);
        li1.setAdapter(adapter);
        listItem.add("تخفیفات و کالای اقساطی");
        listItem.add("دسته بندی تخفیفات ");
        listItem.add("ارتباط با ما  و ثبت آگهی جدید");



        li1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions must follow the order of the add calls above: 0 opens giftpage, 1
                // opens gift_aligenment_page, 2 opens callpage.
                if (i==0) {
                    startActivity(new Intent(giftshift.this, giftpage.class));
                } else if (i==1) {
                    startActivity(new Intent(giftshift.this, gift_aligenment_page.class));
                } else if (i==2){
                    startActivity(new Intent(giftshift.this, callpage.class));

                } else{
                    // Fallback for any other position; with three entries only positions 0 to 2
                    // occur.
                    startActivity(new Intent(giftshift.this, giftpage.class));

                }
            }
        });


    }
}

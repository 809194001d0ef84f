package org.zennebex.job11;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

/**
 * Home screen: the bottom navigation bar with Home selected, and a menu opening the business
 * slider, the starred discounts, the change of number and the contact page.
 */
public class MainActivity extends AppCompatActivity {
    public ListView li;
    public ArrayList<String> listItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);
        bottomNav.setSelectedItemId(R.id.Home);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.Home:
                        return true;
                    case R.id.Emp:
                        startActivity(new Intent(MainActivity.this, Emplogin.class));
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.Job:
                        startActivity(new Intent(MainActivity.this, jobshift.class));
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.Gift:
                        startActivity(new Intent(MainActivity.this, giftshift.class));
                        overridePendingTransition(0,0);
                        return true;
                }
                return false;
            }
        });
        li = findViewById(R.id.li);
        listItem = new ArrayList<>();
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.customfolder, R.id.txtfillfolder, listItem);
        li.setAdapter(adapter);
        // Positions follow this add order: 0 slider, 1 stargift, 2 changenumber, 3 callpage.
        listItem.add("مشاغل برگزیده");
        listItem.add("تخفیفات نشاندار");
        listItem.add("تغییر شماره");
        listItem.add("ارتباط با ما  و ثبت آگهی جدید");
        li.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    startActivity(new Intent(MainActivity.this, slider.class));
                } else if (i == 1) {
                    startActivity(new Intent(MainActivity.this, stargift.class));
                } else if (i == 2) {
                    startActivity(new Intent(MainActivity.this, changenumber.class));
                } else {
                    startActivity(new Intent(MainActivity.this, callpage.class));
                }
            }
        });
    }
}

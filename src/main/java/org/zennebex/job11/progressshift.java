/*
 * Shows a fixed menu of four rows and opens a different activity for each, next to a back button
 * to MainActivity and a bottom navigation bar. The rows go into listItem right after the adapter
 * is bound, and the click handler maps row positions to destinations. The bottom bar marks Job as
 * current and, for the other three items, starts the matching activity with no transition
 * animation.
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

import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class progressshift extends AppCompatActivity {

    public ListView li;
    public ArrayList<String> listItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progressshift);

        Volley.newRequestQueue(this);
        ImageButton bback =findViewById(R.id.bback);
        bback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts MainActivity on top of this screen without finishing this one.
                Intent myintent =new Intent(getApplicationContext(),MainActivity.class);

                startActivity(myintent);
            }

        });
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Marks this screen's item as selected before the listener is attached, so setting it here
        // starts nothing.
        bottomNavigationView.setSelectedItemId(R.id.Job);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        switch (item.getItemId()) {

                            // Picking the current screen's item only accepts the selection.
                            case R.id.Job:
                                return true;

                            case R.id.Emp:
                                startActivity(new Intent(getApplicationContext(),Emplogin.class));
                                // Zero for both the enter and exit animation makes the screen
                                // switch without a transition.
                                overridePendingTransition(0, 0);
                                return true;
                            case R.id.Home:
                                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                                overridePendingTransition(0, 0);
                                return true;
                            case R.id.Gift:
                                startActivity(new Intent(getApplicationContext(), giftshift.class));
                                overridePendingTransition(0, 0);
                                return true;
                        }
                        // Returning false for any other id leaves the bottom bar's selection
                        // unchanged.
                        return false;
                    }
                });
        li =findViewById(R.id.li);
        listItem =new ArrayList<>();

        // Each row inflates customfolder and writes its string into txtfillfolder; the adapter
        // reads listItem directly.
        final ArrayAdapter adapter =new ArrayAdapter<>(this, R.layout.customfolder,R.id.txtfillfolder,listItem);
        li.setAdapter(adapter);
        // The order of these rows must match the position checks below: 0 opens recommand, 1
        // lawshift, 2 learnprogress, 3 callpage. The adapter reads this same list, so rows
        // added after setAdapter still appear.
        listItem.add("روانشناسی کسب و کار");
        listItem.add("اطلاعات بیمه ای - حقوقی");
        listItem.add("وبینار-سمینار-آموزش");
        listItem.add("مشاور کسب و کار  ");
        li.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(position ==0){
                    Intent myintent = new Intent(getApplicationContext(),recommand.class);
                    startActivity(myintent);
                }else if(position ==1){
                    Intent myintent = new Intent(getApplicationContext(),lawshift.class);
                    startActivity(myintent);
                }
                else if(position ==2){
                    Intent myintent = new Intent(getApplicationContext(),learnprogress.class);
                    startActivity(myintent);
                }
                else if(position ==3){
                    Intent myintent2 = new Intent(getApplicationContext(),callpage.class);
                    startActivity(myintent2);
                }
                else {
                    Intent myintent2 = new Intent(getApplicationContext(),recommand.class);
                    startActivity(myintent2);
                }




            }
        });
    }
}

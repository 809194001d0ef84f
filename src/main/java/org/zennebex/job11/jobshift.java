/*
 * Menu screen of the job section. A ListView shows four fixed text entries, and the tapped
 * position picks the activity to start. A bottom navigation bar, with the Job tab preselected,
 * switches to the other main sections without transition animation. The back button starts
 * MainActivity.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class jobshift extends AppCompatActivity {
    /**
     * Backing list of the ArrayAdapter; its order decides which activity each position opens.
     */
    public ArrayList<String> listItem;
    public ListView li;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobshift);
        //add link to list view
        ImageButton backbutton=findViewById(R.id.bback);
        li=findViewById(R.id.li);
        listItem=new ArrayList<>();
        // The adapter keeps a reference to listItem, so the entries added below appear once the
        // list is drawn after onCreate. Their order must match the position branches: 0 jobpage, 1
        // seajobpage, 2 progressshift, 3 callpage.
        ArrayAdapter<String> adapter=new ArrayAdapter<>(jobshift.this,R.layout.customfolder,R.id.txtfillfolder,listItem);
        li.setAdapter(adapter);

        //initial listItem

        listItem.add("معرفی و تبلیغات کسب و کارها");
        listItem.add("جستجوی کسب و کار");
        listItem.add("مشاور");

        listItem.add("درج کسب و کار");


        li.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
                                          public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // With four entries positions run 0 to 3, so the final else is reached only if
                    // more entries are added; it opens jobpage.
                    if(position==0){
                        Intent intent = new Intent(jobshift.this, jobpage.class);
                        startActivity(intent);

                    }else if(position==1){
                        Intent intent = new Intent(jobshift.this, seajobpage.class);
                        startActivity(intent);

                    }else if(position==2){
                        Intent intent = new Intent(jobshift.this, progressshift.class);
                        startActivity(intent);
                    }else if(position==3){
                        Intent intent = new Intent(jobshift.this, callpage.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(jobshift.this, jobpage.class);
                        startActivity(intent);
                    }

            }
                                      });


        BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);
        // This runs before the listener is attached, so it only marks Job as selected and starts
        // nothing.
        bottomNav.setSelectedItemId(R.id.Job);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.Home:
                        startActivity(new Intent(jobshift.this, MainActivity.class));
                        // overridePendingTransition(0, 0) removes the transition animation so tab
                        // switches look instant.
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.Gift:
                        startActivity(new Intent(jobshift.this, giftshift.class));
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.Job:
                        // Already on this section: returning true keeps Job highlighted without
                        // starting an activity.
                        return true;
                    case R.id.Emp:
                        startActivity(new Intent(jobshift.this, Emplogin.class));
                        overridePendingTransition(0, 0);
                        return true;
                }
                // For any other id, false leaves the current selection unchanged.
                return false;
            }
        });

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back starts MainActivity as a new activity rather than finishing this one.
                Intent intent = new Intent(jobshift.this, MainActivity.class);
                startActivity(intent);

            }
        });
    }//end of Main
}

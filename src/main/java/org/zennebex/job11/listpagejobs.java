/*
 * Loads job entries from a URL given in the intent and shows them through ItemAdapter_job; tapping
 * a row opens details_job for that entry. onCreate attaches the adapter to an empty items list and
 * then sends a JsonArrayRequest. The response listener fills items with itemjob objects and
 * refreshes the adapter. A tapped row's id is read back from the row view, not from items.
 */
package org.zennebex.job11;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// make a json array request to get data from url to show in list view
public class listpagejobs extends AppCompatActivity {
    // log tag
    private static final String TAG = "listpagejobs";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listpagejobs);


        ImageButton cback = findViewById(R.id.bback);
        ImageButton cse = findViewById(R.id.btnseajob);
        EditText cja = findViewById(R.id.ejob);
        final ListView li = findViewById(R.id.li1);
        // a List of itemjob to set data in list view
        final List<itemjob> items = new ArrayList<itemjob>();
        final ItemAdapter_job adapter = new ItemAdapter_job(this, items);
        // setting list adapter
        li.setAdapter(adapter);


        cback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(listpagejobs.this, jobshift.class);
                startActivity(intent);
            }
        });


        try {
            // Asks Google Play services to update the security provider before the HTTPS request.
            // The listed exceptions are only printed, and loading continues.
            ProviderInstaller.installIfNeeded(getApplicationContext());

            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            SSLEngine engine = sslContext.createSSLEngine();


        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras holding the jobs URL. Without extras getExtras returns
        // null, and the getString call on it throws.
        String myurl = extras.getString("jobs");

        // creating a new json array request
        JsonArrayRequest jobReq = new JsonArrayRequest(myurl,

                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        // looping through all jobs
                        for (int i = 0; i < response.length(); i++) {
                            // The try sits inside the loop, so one bad element is skipped while
                            // the rest still load.
                            try {
                                JSONObject card = response.getJSONObject(i);

                                // creating a new object of class itemjob
                                itemjob item = new itemjob();
                                // setting values from current json object
                                item.setTitle(card.getString("name_shop"));
                                item.setImage(card.getString("image"));
                                item.setTheid(card.getString("id"));
                                // Set again on every element with identical behaviour. The text of
                                // the row's R.id.id view, not the position, decides which id is
                                // passed on.
                                li.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                        String ClickItem = ((TextView)view.findViewById(R.id.id)).getText().toString();
                                // details_job receives the id string under the key myid.
                                Intent intent = new Intent(getApplicationContext(), details_job.class);
                                intent.putExtra("myid",ClickItem);
                                startActivity(intent);
                                    }
                                });

                                // adding the item object to the list adapter
                                items.add(item);
                            } catch (JSONException e) {

                            }
                        }
                        // notifying data set has changed
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the list keeps whatever it showed before.
                VolleyLog.d(TAG, "Error: " + error.getMessage());

            }
        });


        // adding the request to the app-wide request queue
        AppController.getInstance().addToRequestQueue(jobReq);
    }
}

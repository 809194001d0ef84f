/*
 * Fetches a JSON array of job entries with Volley and shows them in an AdapterViewFlipper that
 * advances on its own. onCreate first tries to update the security provider and build a TLS 1.2
 * context, and only prints any failure from that step. It then queues a JsonArrayRequest on the
 * AppController queue and returns. The response listener runs later and turns each array element
 * into an itemjob, which it appends to a list shared with every adapter built here. Request errors
 * are only logged.
 */
package org.zennebex.job11;

import android.os.Bundle;
import android.util.Log;
import android.widget.AdapterViewFlipper;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class slider extends AppCompatActivity {
    // Log tag
    private static final String TAG = slider.class.getSimpleName();
    // Job list json url
    private static final String url = "http://jobsite.example/content/AndroidApp/Job.php";
    /**
     * Kept as a field so the anonymous response listener can reach the view after onCreate has
     * returned.
     */
    private AdapterViewFlipper adapterViewFlipper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        adapterViewFlipper = findViewById(R.id.adapterViewFlipper);
        // Starts empty, so the flipper shows nothing until a response arrives; it is final so the
        // listeners can capture it.
        final List<itemjob> itemList = new ArrayList<itemjob>();
        final ItemAdapter_job adapter = new ItemAdapter_job(this, itemList);
        // Make sure TLS 1.2 is available on older devices
        try
        {
            // This call runs synchronously, and its two Google Play services exceptions are the
            // first two catch blocks below.
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext;

            sslContext = SSLContext.getInstance("TLSv1.2");
            // Passing three nulls selects the default key managers, trust managers and random
            // source.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();

        }
        catch (GooglePlayServicesRepairableException e) {
            // Each failure is only printed; onCreate carries on and the request is still queued.
            e.printStackTrace();
        }
        catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // The URL-only constructor sends a GET, and Volley delivers both callbacks on the main
        // thread, so the listeners may touch views directly.
        JsonArrayRequest jobReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());

                        // Parsing json
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                // A missing key or a non-object element throws JSONException,
                                // which skips only that element because the add comes after every
                                // getString; items parsed earlier stay in the list.
                                JSONObject obj = response.getJSONObject(i);
                                itemjob item = new itemjob();
                                item.setTitle(obj.getString("name_shop"));
                                item.setImage(obj.getString("image"));
                                item.setTheid(obj.getString("id"));
                                // adding item to the list
                                itemList.add(item);
                                // Each parsed element then installs a new adapter over the shared
                                // list, which counts it, and restarts flipping.
                                ItemAdapter_job adapter = new ItemAdapter_job(slider.this, itemList);
                                adapterViewFlipper.setAdapter(adapter);
                                // The flipper waits 3000 ms between views.
                                adapterViewFlipper.setFlipInterval(3000);
                                adapterViewFlipper.startFlipping();

                            } catch (JSONException e) {
                            }

                        }
                        // notifying adapter about data changes
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure nothing is parsed, so the list and the flipper stay empty.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }

        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jobReq);
    }
}

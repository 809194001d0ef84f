package org.zennebex.job11;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one business, by the id passed in extra "myid": its fields (JobId.php) and its image.
 */
public class details_job extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_job);
        ImageButton bback = findViewById(R.id.bback);
        final TextView txtdetails = findViewById(R.id.txtdetails);
        final NetworkImageView image = findViewById(R.id.imagetumbnail);
        bback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(details_job.this, jobshift.class));
            }
        });
        try {
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        String url = "https://portal.example/content/AndroidApp/JobId.php?seaid=" + getIntent().getStringExtra("myid");
        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject job = response.getJSONObject(0);
                            txtdetails.setText(job.getString("name_shop") + "\n" + job.getString("duty")
                                    + "\n" + job.getString("man") + "\n" + job.getString("phone")
                                    + "\n" + job.getString("mobile") + "\n" + job.getString("addr")
                                    + "\n" + job.getString("site") + "\n" + job.getString("email")
                                    + "\n" + job.getString("city"));
                            image.setImageUrl(job.getString("image"), AppController.getInstance().getImageLoader());
                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }
}

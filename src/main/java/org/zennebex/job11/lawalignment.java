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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * Fixed list of law categories. Tapping one fetches that category's texts (lawsearch.php) and
 * shows them in listpage_law, which gets the reply as extra "r".
 */
public class lawalignment extends AppCompatActivity {
    public ListView li;
    public ArrayList<String> listItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawalignment);
        ImageButton bback = findViewById(R.id.bback);
        bback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(lawalignment.this, lawshift.class));
            }
        });
        li = findViewById(R.id.li);
        listItem = new ArrayList<>();
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.customfolder, R.id.txtfillfolder, listItem);
        li.setAdapter(adapter);
        listItem.add("بیمه");
        listItem.add("قرارداد کار");
        listItem.add("مالیات");
        listItem.add("بازنشستگی");
        li.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String category = ((TextView) view.findViewById(R.id.txtfillfolder)).getText().toString();
                try {
                    ProviderInstaller.installIfNeeded(getApplicationContext());
                    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                    sslContext.init(null, null, null);
                    sslContext.createSSLEngine();
                } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException
                        | NoSuchAlgorithmException | KeyManagementException e) {
                    e.printStackTrace();
                }
                try {
                    String url = "https://portal.example/content/AndroidApp/lawsearch.php?seaitem=" + URLEncoder.encode(category, "utf-8") + "&number=";
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Intent in = new Intent(getApplicationContext(), listpage_law.class);
                                    in.putExtra("r", response);
                                    startActivity(in);
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("tag", "test");
                            return params;
                        }
                    };
                    AppController.getInstance().addToRequestQueue(stringRequest);
                } catch (UnsupportedEncodingException e) {
                }
            }
        });
    }
}

/*
 * Collects search criteria from eight text fields and a city spinner, builds a query URL from them
 * and hands that URL to listpagejobs under the extra jobs. No request is sent from this screen.
 * The spinner listener and the search click both write into the sh_ fields. The click reads the
 * eight text fields anew each time, while the city comes from whatever the spinner last reported.
 */
package org.zennebex.job11;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public class seajobpage extends AppCompatActivity {
    /**
     * Latest form values, overwritten on each search click; sh_city is the exception and is set
     * only by the spinner listener.
     */
    public String sh_duty;
    public String sh_name;
    public String sh_man;
    public String sh_phone;
    public String sh_mobile;
    public String sh_add;
    public String sh_site;
    public String sh_email;
    /**
     * Null until the spinner first reports a selection.
     */
    public String sh_city;
    public RequestQueue queue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seajobpage);
        queue= Volley.newRequestQueue(this);
        final EditText eduty=findViewById(R.id.eduty);
        final EditText esite=findViewById(R.id.esite);
        final EditText eman=findViewById(R.id.eman);
        final EditText ename=findViewById(R.id.ename);
        final EditText ephone=findViewById(R.id.ephone);
        final EditText emobile=findViewById(R.id.emobile);
        final EditText eemail=findViewById(R.id.eemail);
        final EditText eadd=findViewById(R.id.eadd);
        final Spinner sp_city=findViewById(R.id.spinner20);
        ImageButton bback =findViewById(R.id.bback);
        Button bsearch =findViewById(R.id.bsearch);
        eman.setHintTextColor(getResources().getColor(R.color.colorPrimaryDark));
        bback.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Starts jobshift on top of this screen without finishing this one.
                startActivity(new Intent(seajobpage.this,jobshift.class));

            }

        });
        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Appending an empty string turns the selected item into its String.valueOf text.
                sh_city= sp_city.getItemAtPosition(position)+"";

            }


            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    bsearch.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
           if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only the press changes the background; nothing here restores it on release.
                bsearch.setBackgroundResource(R.color.colorPrimary);
            }

            // Returning false leaves the event unconsumed, so the click listener below still
            // fires.
            return false;
        }
    });
        bsearch.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // All fields are read again on every click, so edits made after an earlier search
                // are picked up.
                sh_duty=eduty.getText().toString();
                sh_man=eman.getText().toString();
                sh_name=ename.getText().toString();
                sh_phone=ephone.getText().toString();
                sh_add=eadd.getText().toString();
                sh_mobile=emobile.getText().toString();
                sh_email=eemail.getText().toString();
                sh_site=esite.getText().toString();
                try {
                    // make sure TLS 1.2 is available on older devices
                    try {
                        ProviderInstaller.installIfNeeded(getApplicationContext());
                        SSLContext sslContext;
                        sslContext = SSLContext.getInstance("TLSv1.2");
                        sslContext.init(null, null, null);
                        sslContext.createSSLEngine();
                    } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (KeyManagementException e) {
                        e.printStackTrace();
                    }
                    // UTF-8 is a charset every Java platform must support, so the catch below is
                    // not expected to run; for example, sales manager encodes as sales+manager.
                    String seaduty = URLEncoder.encode(sh_duty, "utf-8");
                    String seaman = URLEncoder.encode(sh_man, "utf-8");
                    String seaname = URLEncoder.encode(sh_name, "utf-8");
                    String seaadd = URLEncoder.encode(sh_add, "utf-8");
                    String seacity = URLEncoder.encode(sh_city, "utf-8");
                    // Parameters appear in the order duty, name, man, phone, mobile, address,
                    // site, email, city; an empty field still appears with an empty value, as in
                    // sea_name=&.
                    String url="https://jobportal.example/content/AndroidApp/JobSearch.php?sea_duty=" + seaduty + "&sea_name=" + seaname + "&sea_man=" + seaman + "&sea_phone=" + URLEncoder.encode(sh_phone, "utf-8") + "&sea_mob=" + URLEncoder.encode(sh_mobile, "utf-8") + "&sea_addr=" + seaadd + "&sea_site=" + URLEncoder.encode(sh_site, "utf-8") + "&sea_email=" + URLEncoder.encode(sh_email, "utf-8")+"&sea_city="+seacity;

                    Intent myintent1 =new Intent(getApplicationContext(),listpagejobs.class);
                    // Only the finished URL is passed, under the key jobs; the search itself is
                    // left to listpagejobs.
                    myintent1.putExtra("jobs",url);
                    startActivity(myintent1);
                } catch (UnsupportedEncodingException e) {

                }


            }


        });
    }
}

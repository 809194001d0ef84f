package org.zennebex.job11;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the full text of one ad, passed in extra "rdetailsemp". Without extras the page is empty.
 */
public class detailsemppage extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailsemppage);
        ImageButton bback = findViewById(R.id.bback);
        bback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(detailsemppage.this, Emplogin.class));
            }
        });
        TextView txtdetails = findViewById(R.id.txtdetails);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            txtdetails.setText(bundle.getString("rdetailsemp"));
    }
}

/*
 * Shows the static privacy layout with a back arrow; init wires the arrow to onBackPressed, so it
 * closes the screen just as the system back key would.
 */
package com.dorrorex.radiomariaworldstations.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.dorrorex.radiomariaworldstations.R;

/**
 * Says what the app keeps and sends.
 */
public class PrivacyPolicyFM extends AppCompatActivity {

    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        init();
    }

    public void init() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

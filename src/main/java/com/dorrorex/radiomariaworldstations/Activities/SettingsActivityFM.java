/*
 * Shows the settings screen: a back arrow, a banner ad loaded after Mobile Ads is initialized with
 * the app id, and two entries that open the equalizer and sleep-timer screens. Each time the
 * screen is created it also resets the stored count that PlayerActivityFM checks in onResume.
 */
package com.dorrorex.radiomariaworldstations.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dorrorex.radiomariaworldstations.R;
import com.dorrorex.radiomariaworldstations.Utility.MyPreference;

public class SettingsActivityFM extends AppCompatActivity implements View.OnClickListener {

    TextView tv_equalizer, tv_sleep_timer;
    ImageView iv_back;
    FragmentActivity mactivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings);

        init();

        LoadAd();

        SetListners();


    }

    public void init() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        tv_equalizer = findViewById(R.id.tv_equalizer);
        tv_sleep_timer = findViewById(R.id.tv_sleep_timer);
    }

    public void LoadAd() {
        // Initialization runs before the banner's request is built and loaded.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_app_id));

        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    public void SetListners() {
        // Setting the count to 0 means PlayerActivityFM will not register its sleep receiver until
        // the count is 1 again.
        MyPreference.getInstance(this).setCount(0);
        tv_equalizer.setOnClickListener(this);
        tv_sleep_timer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Compares view references, so only these two views open screens; the two checks are
        // independent.
        if (v == tv_equalizer) {

            Intent i = new Intent(this, EqualizerActivityFM.class);
            startActivity(i);
        }

        if (v == tv_sleep_timer) {
            Intent i = new Intent(this, SleeperActivityFM.class);
            startActivity(i);
        }
    }


}

/*
 * Lets the user pick a sleep duration on three wheels (hours 0–23, minutes and seconds 0–59), then
 * creates a static SleepCounter with that duration in milliseconds and leaves the screen. When a
 * wheel finishes scrolling, the current selections are copied into three int fields, which the
 * Set/Cancel button handler reads. The button's label is the state that decides whether a tap sets
 * or cancels. A local broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * shows SleepCounter.timerValue on each broadcast and ends the process once
 * SleepCounter.timer_finished is true.
 */
package com.dorrorex.radiomariaworldstations.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dorrorex.radiomariaworldstations.R;
import com.dorrorex.radiomariaworldstations.Utility.SleepCounter;
import com.dorrorex.radiomariaworldstations.Wheel.ArrayWheelAdapter;
import com.dorrorex.radiomariaworldstations.Wheel.OnWheelScrollListener;
import com.dorrorex.radiomariaworldstations.Wheel.WheelView;

public class SleeperActivityFM extends AppCompatActivity implements View.OnClickListener {

    private Button btnStartStop;
    private TextView tvTimerValue, tv_timer_top;
    /**
     * The selected duration parts change only in updateStatus, so they stay 0 until a wheel
     * finishes scrolling.
     */
    private int mSelctedHours, mSelectedMins, mSelectedSecs;
    private SleeperTimeBroadcast mSTimeBroadcast;
     boolean isInternetPresent;

    /**
     * Static, so the counter outlives this activity; it is replaced on Set and set to null on
     * Cancel or when the finish broadcast arrives.
     */
    public static SleepCounter mSleepCounter;
    /**
     * Wheel labels are "0".."23" and "0".."59"; since each label equals its index, parsing the
     * label yields the wheel position as a number.
     */
    private String[] hoursarr = new String[24];
    private final String[] minutesarr = new String[60];
    private final String[] secsarr = new String[60];

    @Override
    public void onBackPressed() {


        super.onBackPressed();



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleeper);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Sleep Timer");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });

        //Animation
        tv_timer_top = findViewById(R.id.txt_timer_top);
        // Fades the top text in over one second, then plays five reversed repeats, so it blinks
        // for about six seconds and then stops.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000); //You can manage the blinking time with this parameter
        anim.setStartOffset(5);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(5);
        tv_timer_top.startAnimation(anim);

        LoadAd();


        btnStartStop = findViewById(R.id.btnSetCancel);

        tvTimerValue = findViewById(R.id.tvSleeperTime);


        for (int i = 0; i <= 23; i++){
            hoursarr[i] = ""+i;
        }

        for (int i = 0; i < 60; i++){
            minutesarr[i] = ""+i;
        }

        for (int i = 0; i < 60; i++){
            secsarr[i] = ""+i;
        }

        initWheel1_hours(R.id.p1);
        initWheel2_minutes(R.id.p2);
        initWheel3_sec(R.id.p3);

        getWheel(R.id.p1).setCurrentItem(0);
        getWheel(R.id.p2).setCurrentItem(0);
        getWheel(R.id.p3).setCurrentItem(0);


        btnStartStop.setOnClickListener(this);

        // A counter started on an earlier visit may still be running, so the button must show
        // Cancel to match.
        if (SleepCounter.counterIsLaunched) {
            btnStartStop.setText("Cancel");
        }

        //creating instance
        mSTimeBroadcast = new SleeperTimeBroadcast();

        //registering with intentfilters
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(mSTimeBroadcast, new IntentFilter("sleeper_time_broadcast"));

    }

      public void LoadAd() {
        // Initializes the Mobile Ads SDK with the app id from resources before requesting a banner
        // for the adView in the layout.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_app_id));

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Shared by all three wheels; only the end of a scroll is handled, at which point all three
     * current selections are re-read.
     */
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Re-reads every wheel, not just the one that moved, so the three fields always
            // describe the whole current selection.
            updateStatus();
        }

        public void onScrollStarts(WheelView view) {

        }

        public void onScrollEnds(WheelView view) {

        }
    };

    private void initWheel1_hours(int id) {
        WheelView wheel = findViewById(id);
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(this, hoursarr));
        wheel.setCurrentItem(0);

        wheel.addScrollingListener(scrolledListener);
    }

    private void initWheel2_minutes(int id) {
        WheelView wheel = findViewById(id);
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(this, minutesarr));
        wheel.setCurrentItem(0);

        wheel.addScrollingListener(scrolledListener);
    }

    private void initWheel3_sec(int id) {
        WheelView wheel = findViewById(id);
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(this, secsarr));
        wheel.setCurrentItem(0);

        wheel.addScrollingListener(scrolledListener);
    }



    /**
     * Updates status
     */
    private void updateStatus() {

        //getting the selected values

        mSelctedHours = Integer.parseInt(hoursarr[getWheel(R.id.p1).getCurrentItem()]);
        mSelectedMins = Integer.parseInt(minutesarr[getWheel(R.id.p2).getCurrentItem()]);
        mSelectedSecs = Integer.parseInt(secsarr[getWheel(R.id.p3).getCurrentItem()]);

    }

    private WheelView getWheel(int id) {
        return findViewById(id);
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver no longer updates this
        // activity's views after it is destroyed.
        super.onDestroy();
        //unregister with the intent receiver
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mSTimeBroadcast);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(btnStartStop)){

            // The label doubles as state: "Set" in any case starts a timer, and any other label,
            // such as "Cancel", cancels the running one.
            if(btnStartStop.getText().toString().equalsIgnoreCase("set")){

                // All-zero happens when the wheels read 0:0:0, or when no wheel has been scrolled
                // since the screen opened, because the fields are filled only after a scroll ends.
                if(mSelctedHours == 0 && mSelectedMins == 0 && mSelectedSecs == 0){

                    Toast.makeText(getApplicationContext(), "Please select duration", Toast.LENGTH_SHORT).show();
                }
                else {
                    btnStartStop.setText("Cancel");
                    // Converts to milliseconds: 1 h 30 min 15 s gives 3,600,000 + 1,800,000 +
                    // 15,000 = 5,415,000. The largest choice, 23:59:59, gives 86,399,000, well
                    // inside int range.
                    mSleepCounter = new SleepCounter((mSelctedHours * 60 * 60 * 1000) + (mSelectedMins * 60 * 1000) + (mSelectedSecs * 1000), 500);
                    Toast.makeText(getApplicationContext(), "Timer has been Set", Toast.LENGTH_SHORT).show();

                    // Leaves the screen right after setting, returning to the previous activity.
                    onBackPressed();
                }
            }
            else {

                // Clears the shared launched flag so the next visit shows Set, drops the static
                // reference and resets the displayed time.
                mSleepCounter.cancel();
                SleepCounter.counterIsLaunched = false;
                mSleepCounter = null;
                tvTimerValue.setText("00:00:00");
                btnStartStop.setText("Set");

            }
        }

    }


    // broadcast receiver
    private class SleeperTimeBroadcast extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            //checking whether timer finished or not
            if (SleepCounter.timer_finished == true) {
                // Once the finished flag is set, the whole app process is ended here, which also
                // stops anything else running in it.
                Log.d("finish", "finish" );

                btnStartStop.setText("Set");
                mSleepCounter = null;
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                // Otherwise each broadcast just refreshes the displayed remaining time from the
                // counter's static text.
                tvTimerValue.setText(SleepCounter.timerValue);
                Log.d("finish!", "finish!");
            }
        }

    }
}

/*
 * Shows a full-screen splash for three seconds, then opens Category and finishes itself. Before
 * the countdown starts, it stores a time one minute ahead through AdPreferenceFM, sets
 * GlobalClass.isFirstTime and asks GlobalClass to load interstitial ads. The lifecycle methods
 * cancel the countdown when the screen leaves the foreground and restart it on return.
 */
package com.dorrorex.radiomariaworldstations.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;

import com.dorrorex.radiomariaworldstations.R;
import com.dorrorex.radiomariaworldstations.Utility.AdPreferenceFM;

public class SplashActivityFM extends Activity {
    CountDownTimer countDownTimer;
    private boolean timerticker =false;
    private long prevTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        //.............Load Ad
        prevTime = System.currentTimeMillis() + 60000;
        GlobalClass.isFirstTime = true;
        // prevTime is the current time plus 60,000 ms, one minute from now.
        AdPreferenceFM.getInstance(SplashActivityFM.this).save_prev_time(prevTime);
        GlobalClass.loadIntersialAds(SplashActivityFM.this);




        countDownTimer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Marks that at least one 100 ms tick has run; the pause, stop and destroy
                // handlers cancel the timer only after that.
                timerticker = true;
            }

            @Override
            public void onFinish() {
            Intent   i = new Intent(SplashActivityFM.this, Category.class);
                startActivity(i);
                // Finishing removes the splash from the back stack, so Back from Category does not
                // return here.
                finish();
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pause cancels the timer, so the 3 seconds start again on every return.
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timerticker){
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timerticker){
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerticker){
            countDownTimer.cancel();
        }
    }
}

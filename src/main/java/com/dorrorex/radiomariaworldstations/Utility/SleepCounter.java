package com.dorrorex.radiomariaworldstations.Utility;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;

import com.dorrorex.radiomariaworldstations.Activities.GlobalClass;
import com.dorrorex.radiomariaworldstations.Activities.HomeActivityFM;
import com.dorrorex.radiomariaworldstations.Activities.PlayerActivityFM;

import java.util.Locale;

/**
 * The sleep timer's countdown; it starts when made. On each tick and at the end it tells the
 * sleeper, home and player screens, which close the app once timer_finished is set.
 */
public class SleepCounter extends CountDownTimer {

    public static boolean counterIsLaunched = false;
    public static boolean timer_finished = false;
    public static String timerValue = "00:00:00";

    /**
     * Making the timer starts it at once. Another SleepCounter runs alongside this one unless this
     * one is cancelled.
     */
    public SleepCounter(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        // The home and player screens register their sleep receivers only while the count is 1.
        MyPreference.getInstance(GlobalClass.context).setCount(1);
        counterIsLaunched = true;
        timer_finished = false;
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 59999 ms shows as 00:00:59.
        long seconds = millisUntilFinished / 1000;
        // 3725000 ms is 3725 s, which shows as "01:02:05".
        timerValue = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        sendBroadcasts();
    }

    @Override
    public void onFinish() {
        // Ticks can stop before zero, so the last tick may have left "00:00:01".
        timerValue = "00:00:00";
        counterIsLaunched = false;
        timer_finished = true;
        // The app closes now, from whichever screen hears it first: the notification goes first.
        ((NotificationManager) GlobalClass.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
        sendBroadcasts();
    }

    private void sendBroadcasts() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(GlobalClass.context);
        // Each screen listens for its own action. Firing all three reaches whichever screens are
        // registered.
        manager.sendBroadcast(new Intent("sleeper_time_broadcast"));
        manager.sendBroadcast(new Intent(HomeActivityFM.MESSAGE_TIMER));
        manager.sendBroadcast(new Intent(PlayerActivityFM.MESSAGE_TIMER));
    }
}

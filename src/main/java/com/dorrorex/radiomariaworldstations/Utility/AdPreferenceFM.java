/*
 * Stores a single long, the time of the last interstitial, under prev_time in the private
 * ad_preference file. getInstance builds a new wrapper over the application context's preferences
 * on each call, and get_prev_time gives 0 until a time has been saved.
 */
package com.dorrorex.radiomariaworldstations.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the time of the last interstitial, for the three-minute rule between ads.
 */
public class AdPreferenceFM {

    private final SharedPreferences preferences;

    private AdPreferenceFM(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("ad_preference", Context.MODE_PRIVATE);
    }

    public static AdPreferenceFM getInstance(Context context) {
        return new AdPreferenceFM(context);
    }

    public void save_prev_time(long time) {
        preferences.edit().putLong("prev_time", time).apply();
    }

    public long get_prev_time() {
        return preferences.getLong("prev_time", 0);
    }
}

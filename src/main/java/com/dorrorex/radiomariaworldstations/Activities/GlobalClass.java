package com.dorrorex.radiomariaworldstations.Activities;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorrorex.radiomariaworldstations.R;

/**
 * The app's Application: keeps the flags and the interstitial ad that the screens share, and the
 * application context for code that is handed none.
 */
public class GlobalClass extends Application {

    public static boolean isFirstTime = false;
    public static boolean isBackPressed = false;
    public static Context context;
    private static InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity does. From then on, code that holds no
        // context of its own can use this context, which outlives every screen.
        context = getApplicationContext();
    }

    public static void loadIntersialAds(Context context) {
        // Each call replaces the held ad with a new one. An ad still loading is dropped.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstetial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitial() {
        // Before an ad has finished loading, this call does nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}

/* Stand-in for the ads library's AdListener: ad events with empty defaults. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}

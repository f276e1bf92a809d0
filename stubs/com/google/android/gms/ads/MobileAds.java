/* Stand-in for the ads library's MobileAds: there is nothing to initialize. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}

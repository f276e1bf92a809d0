/* Stand-in for the ads library's banner AdView: an empty FrameLayout; no ad network, no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Does nothing: there is no ad network here. */
    public void loadAd(AdRequest request) {
    }
}

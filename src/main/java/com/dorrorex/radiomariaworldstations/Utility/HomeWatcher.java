/*
 * Turns the close-system-dialogs broadcast into calls on an OnHomePressedListener.
 * setOnHomePressedListener must come before startWatch, because it is what creates the receiver,
 * and startWatch and stopWatch do nothing while the receiver is null. stopWatch unregisters it,
 * which Android rejects with IllegalArgumentException if startWatch never registered it on this
 * context.
 */
package com.dorrorex.radiomariaworldstations.Utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the system's close-system-dialogs broadcast: reason "homekey" is a home press,
 * "recentapps" a long press (the recents key).
 */
public class HomeWatcher {

    private final Context mContext;
    private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener mListener;
    private InnerReceiver mReceiver;

    public HomeWatcher(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
        // Set the listener before startWatch: a later call replaces the receiver that stopWatch
        // would unregister.
        mReceiver = new InnerReceiver();
    }

    public void startWatch() {
        if (mReceiver != null) {
            mContext.registerReceiver(mReceiver, mFilter);
        }
    }

    public void stopWatch() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other reason, or a missing one, is ignored.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                mListener.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                mListener.onHomeLongPressed();
            }
        }
    }
}

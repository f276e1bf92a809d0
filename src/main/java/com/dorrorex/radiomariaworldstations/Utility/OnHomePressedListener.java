package com.dorrorex.radiomariaworldstations.Utility;

/**
 * Told by HomeWatcher when the user leaves with the home or the recents key.
 */
public interface OnHomePressedListener {
    /**
     * Called for the reason "homekey".
     */
    void onHomePressed();

    /**
     * Called for the reason "recentapps".
     */
    void onHomeLongPressed();
}

package com.dorrorex.radiomariaworldstations.Wheel;

/**
 * Told when the user begins and ends turning a WheelView.
 */
public interface OnWheelScrollListener {
    /**
     * Every start is followed by a finish.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Called when the wheel comes to rest.
     */
    void onScrollingFinished(WheelView wheel);
}

/*
 * Holds an array and gives WheelView each item as String.valueOf text, so a null item shows as
 * "null"; the Context is not kept.
 */
package com.dorrorex.radiomariaworldstations.Wheel;

import android.content.Context;

/**
 * The items that a WheelView offers.
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    String[] getItemTexts() {
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = String.valueOf(items[i]);
        }
        return texts;
    }
}

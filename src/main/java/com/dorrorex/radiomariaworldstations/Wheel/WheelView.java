package com.dorrorex.radiomariaworldstations.Wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel that the user turns to pick one of its adapter's items; the platform's NumberPicker does
 * the turning. A turn by touch or fling reports its start and end; a step by the picker's arrows
 * or keys reports both at once.
 */
public class WheelView extends NumberPicker {

    private OnWheelScrollListener scrollingListener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int state) {
                if (scrollingListener != null) {
                    // Reaching idle always reports the end. A start is reported only when the
                    // wheel leaves idle, so a touch that turns into a fling reports a single
                    // start.
                    if (state == SCROLL_STATE_IDLE) {
                        scrollingListener.onScrollingFinished(WheelView.this);
                    } else if (scrollState == SCROLL_STATE_IDLE) {
                        scrollingListener.onScrollingStarted(WheelView.this);
                    }
                }
                // Stored after the checks, so the checks above see the previous state.
                scrollState = state;
            }
        });
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A value change while idle came from the arrows or keys, so the start and the end
                // are reported together.
                if (scrollingListener != null && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    scrollingListener.onScrollingStarted(WheelView.this);
                    scrollingListener.onScrollingFinished(WheelView.this);
                }
            }
        });
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        String[] texts = adapter.getItemTexts();
        setMinValue(0);
        // The adapter needs at least one item, because setMaxValue throws for a negative value.
        setMaxValue(texts.length - 1);
        // The range is set first because setDisplayedValues needs an array at least as long as the
        // range.
        setDisplayedValues(texts);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        // Only one listener is kept. A new one replaces the old.
        scrollingListener = listener;
    }
}

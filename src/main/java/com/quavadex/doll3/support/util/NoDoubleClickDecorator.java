package com.quavadex.doll3.support.util;

import android.view.View;

/**
 * Wraps a click listener so that a second tap within a short time of the first is ignored.
 */
public class NoDoubleClickDecorator implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private final View.OnClickListener listener;
    private long lastClickTime;

    public NoDoubleClickDecorator(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            listener.onClick(v);
        }
    }
}

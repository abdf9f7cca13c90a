/*
 * A click listener that drops clicks arriving within 1000 ms of the last accepted click and passes
 * the rest to onMultiClick.
 */
package com.quavadex.doll3.support.common;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * This field is static, so every instance shares the throttle: a click on one button blocks
     * clicks on any other for the next second.
     */
    private static long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // For example, if a click is accepted at t=5000, a click at 5600 is ignored without
        // resetting the clock, and a click at 6000 passes.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(view);
        }
    }

    public abstract void onMultiClick(View view);
}

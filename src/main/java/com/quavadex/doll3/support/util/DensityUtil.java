/*
 * Reads the display metrics of the given context's resources to report the screen width in pixels
 * and to convert dp values to pixels.
 */
package com.quavadex.doll3.support.util;

import android.content.Context;

/**
 * Screen size and dp to pixel conversion.
 */
public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 gives 4.5, plus 0.5 is
        // 5.0, cast to 5.
        return (int) (dpValue * scale + 0.5f);
    }
}

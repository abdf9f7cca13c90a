/*
 * Builds a purely horizontal slide animation between two x offsets.
 */
package com.quavadex.doll3.support.common;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    public static Animation createTranslateAnim(int fromX,int toX) {
        TranslateAnimation tlAnim = new TranslateAnimation(fromX, toX, 0, 0);
        tlAnim.setDuration(6000);
        tlAnim.setInterpolator(new LinearInterpolator());
        // Fill-after keeps the view at toX once the six-second linear slide ends, instead of
        // snapping back.
        tlAnim.setFillAfter(true);
        return tlAnim;
    }

}

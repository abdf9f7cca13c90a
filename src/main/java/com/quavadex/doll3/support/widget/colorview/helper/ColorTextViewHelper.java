/*
 * Each colour setter stores its colour and then rebuilds the view's whole background, so the two
 * setters can be called in any order and any number of times. The corner radius is fixed at
 * construction and reused for both shapes.
 */
package com.quavadex.doll3.support.widget.colorview.helper;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Gives a view a background of one colour in its normal state and another while pressed, with the
 * corner radius the view was given.
 */
public class ColorTextViewHelper {

    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] NORMAL = {};

    private final View view;
    private final float cornerRadius;
    /**
     * Until a setter is called for a state, that state uses colour value 0, which draws as fully
     * transparent.
     */
    private int colorNormal = 0;
    private int colorPressed = 0;

    public ColorTextViewHelper(View view, float cornerRadius) {
        this.view = view;
        this.cornerRadius = cornerRadius;
    }

    public ColorTextViewHelper setBackgroundColorNormal(int color) {
        colorNormal = color;
        apply();
        return this;
    }

    public ColorTextViewHelper setBackgroundColorPressed(int color) {
        colorPressed = color;
        apply();
        return this;
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    private void apply() {
        StateListDrawable background = new StateListDrawable();
        // The pressed entry goes in before the empty state set because a StateListDrawable uses
        // the first entry that matches, and the empty set matches every state; in the other order
        // the pressed colour would never show.
        background.addState(PRESSED, shape(colorPressed));
        background.addState(NORMAL, shape(colorNormal));
        view.setBackground(background);
    }
}

/*
 * The view creates one helper bound to itself at construction and hands it out, so background
 * colours are set by chaining calls on getColorTextViewHelper().
 */
package com.quavadex.doll3.support.widget.colorview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavadex.doll3.support.widget.colorview.helper.ColorTextViewHelper;

/**
 * A TextView whose background colours (normal and pressed) are set from code through its helper.
 */
public class ColorTextView extends TextView {

    private final ColorTextViewHelper colorTextViewHelper;

    public ColorTextView(Context context) {
        this(context, null);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 4 dp corner radius is turned into pixels by the screen density, for example 8 px at
        // density 2.
        colorTextViewHelper = new ColorTextViewHelper(this, 4 * context.getResources().getDisplayMetrics().density);
    }

    public ColorTextViewHelper getColorTextViewHelper() {
        return colorTextViewHelper;
    }
}

/*
 * A plain EditText subclass that only passes its two constructors through to the platform class
 * and adds no behaviour of its own.
 */
package com.quavadex.doll3.support.widget.colorview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The EditText of the login form.
 */
public class ColorEditText extends EditText {

    public ColorEditText(Context context) {
        super(context);
    }

    public ColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

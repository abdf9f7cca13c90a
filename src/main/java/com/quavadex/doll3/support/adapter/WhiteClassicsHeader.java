/*
 * A ClassicsHeader subclass that only forwards the three standard view constructors, so it can be
 * built in code or inflated from XML with or without a default style.
 */
package com.quavadex.doll3.support.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class WhiteClassicsHeader extends ClassicsHeader {

    public WhiteClassicsHeader(Context context) {
        super(context);
    }

    public WhiteClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhiteClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}

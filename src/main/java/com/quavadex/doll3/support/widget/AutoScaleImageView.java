/*
 * Measures the view from its drawable's intrinsic size: when exactly one side is fixed by the
 * parent, the other side is computed from the image's aspect ratio. In every other case, including
 * no drawable or no intrinsic size, ImageView's own measuring is used.
 */
package com.quavadex.doll3.support.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose free side follows its image's aspect ratio: with a fixed width the height is
 * scaled to match, and with a fixed height the width.
 */
public class AutoScaleImageView extends ImageView {

    public AutoScaleImageView(Context context) {
        super(context);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int dw = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int dh = drawable == null ? 0 : drawable.getIntrinsicHeight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Drawables without an intrinsic size, such as plain colors, report -1, and this check
        // sends them to the default measuring.
        if (dw <= 0 || dh <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer math truncates: width 300 with a 400x300 image gives 300*300/400 = 225.
            setMeasuredDimension(width, width * dh / dw);
        } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Height 200 with a 400x300 image gives 200*400/300 = 266, truncated from 266.67.
            setMeasuredDimension(height * dw / dh, height);
        } else {
            // With both sides exact, or neither, there is nothing to derive, so ImageView
            // measures.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

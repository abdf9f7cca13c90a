package com.quavadex.doll3.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round thumb, drawn red with the thumb on the right when
 * open and grey with the thumb on the left when closed. The owner sets the state with openSwitch()
 * and closeSwitch() (the open state is the view's activated state); a tap alone does not flip it.
 */
public class SwitchButton extends View {

    private static final int COLOR_OPEN = 0xffff465d;
    private static final int COLOR_CLOSED = 0xffdddddd;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void openSwitch() {
        setActivated(true);
        invalidate();
    }

    public void closeSwitch() {
        setActivated(false);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (48 * density), widthMeasureSpec);
        int height = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        boolean open = isActivated();
        paint.setColor(open ? COLOR_OPEN : COLOR_CLOSED);
        track.set(0, 0, w, h);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xffffffff);
        float inset = h / 14;
        float cx = open ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}

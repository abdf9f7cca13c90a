/*
 * Adds spacing around the cells of a RecyclerView laid out by a GridLayoutManager. For each child,
 * getItemOffsets reads the span count and item count, gives every cell a 5dp inset on both sides
 * and 10dp on top, and adds a 10dp gap below only the cells that CommonHelper.isBottom reports as
 * being in the bottom row. The divider bitmap is decoded once in the constructor.
 */
package com.quavadex.doll3.support.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.util.DensityUtil;
import com.quavadex.doll3.support.util.LogUtil;

public class GridItemDivider extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dp10;
    private int dp5;

    /**
     * Caches the pixel sizes of 10dp and 5dp from DensityUtil so that each offset call reuses them
     * instead of converting again.
     */
    public GridItemDivider(Context context) {
        dp10 = DensityUtil.dp2px(context, 10.0f);
        dp5 = DensityUtil.dp2px(context, 5.0f);

        Resources res = context.getResources();
        divider = new BitmapDrawable(BitmapFactory.decodeResource(res, R.drawable.content_pic_devidebar3x));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int total = parent.getAdapter().getItemCount();
        GridLayoutManager manager = ((GridLayoutManager) parent.getLayoutManager());
        manager.getSpanCount();

        for (int i = 0; i < total - 1; i++) {
            // 暂不绘制分割线
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column tests below assume that positions fill the grid left to right, row by row.
        // The cast on the next line needs the RecyclerView's layout manager to be a
        // GridLayoutManager, or it throws ClassCastException.
        int childViewPosition = parent.getChildAdapterPosition(view);
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int count = parent.getAdapter().getItemCount();


        // Every cell already has 10dp on top, so only bottom-row cells get a bottom gap. This pads
        // the end of the grid without doubling the space between rows.
        int bottom = CommonHelper.isBottom(childViewPosition, spanCount, count) ? dp10 : 0;

        // Each cell's column is logged. With 3 spans, position 6 is left (6 % 3 == 0), position 8
        // is right (8 % 3 == 2), and position 7 falls to the middle branch; each branch applies
        // the same insets.
        if (isLeft(childViewPosition, spanCount, count)) {
            LogUtil.print("左边：" + childViewPosition);
            outRect.set(dp5, dp10, dp5, bottom);
        } else if (isRight(childViewPosition, spanCount, count)) {
            LogUtil.print("右边：" + childViewPosition);
            outRect.set(dp5, dp10, dp5, bottom);
        } else {
            LogUtil.print("中间：" + childViewPosition);
            outRect.set(dp5, dp10, dp5, bottom);
        }
    }

    /**
     * The position modulo the span count gives the column index, and column 0 is the left edge.
     */
    private boolean isLeft(int childViewPosition, int spanCount, int count) {
        return childViewPosition % spanCount == 0;
    }

    /**
     * The last column index is spanCount - 1, so with 4 spans the positions 3, 7, 11 and so on are
     * on the right.
     */
    private boolean isRight(int childViewPosition, int spanCount, int count) {
        return childViewPosition % spanCount == spanCount - 1;
    }



}

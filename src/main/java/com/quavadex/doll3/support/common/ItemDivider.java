/*
 * Draws a solid-color separator between consecutive items of a linearly laid-out RecyclerView.
 * getItemOffsets reserves size pixels after every item except the last, and onDraw paints the
 * ColorDrawable into exactly that gap, so the two methods must agree on which item is skipped and
 * on the thickness. The orientation passed in must match the layout manager's, because it decides
 * whether the gap goes to the right of each item or below it.
 */
package com.quavadex.doll3.support.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavadex.doll3.support.base.BaseApplication;

public class ItemDivider extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int size;
    private int dp15;
    private int orientation;

    /**
     * colorId and sizeId are resource ids. The thickness is read once, in pixels, and dp15 is the
     * side inset used only for vertical lists.
     */
    public ItemDivider(Context context, @ColorRes int colorId, @DimenRes int sizeId, int orientation) {
        Resources res = context.getResources();
        divider = new ColorDrawable(res.getColor(colorId));
        size = res.getDimensionPixelSize(sizeId);
        dp15 = BaseApplication.getDp(15);
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int total = parent.getAdapter().getItemCount();
        // In horizontal lists each divider is a vertical strip spanning the parent's padded
        // height, placed just past the child's right margin.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            int top = parent.getPaddingTop();
            int parentBottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View chililView = parent.getChildAt(i);
                // Only attached children are visited. The child bound to the last adapter position
                // is skipped because no gap was reserved after it.
                if (chililView == null || parent.getChildAdapterPosition(chililView) == total - 1) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) chililView.getLayoutParams();
                int left = chililView.getRight() + params.rightMargin;
                divider.setBounds(left, top, left + size, parentBottom);
                divider.draw(c);
            }
        } else {
            int left = parent.getPaddingLeft();
            int parentRight = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < parent.getChildCount(); i ++) {
                View childView = parent.getChildAt(i);
                if (childView == null || parent.getChildAdapterPosition(childView) == total - 1) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
                // In vertical lists the strip starts below the child's bottom margin and is inset
                // by dp15 from each padded side. For example, with a 1080 px width, no padding and
                // dp15 at 45 px, it runs from x 45 to 1035.
                int top = childView.getBottom() + params.bottomMargin;
                divider.setBounds(left + dp15, top, parentRight - dp15, top + size);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        int total = parent.getAdapter().getItemCount();

        // The last item keeps the empty rect, so no trailing gap is added after the list.
        if (position == total - 1) {
            return;
        }

        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }
}

/*
 * Wraps a PopupWindow behind chained setters. setContentView must run before showAtAnchorView or
 * findViewById, because both read the inflated view. showAtAnchorView measures the content at its
 * natural size and turns the two gravity constants into offsets for showAsDropDown. With dimming
 * on, the host activity's window alpha is lowered once the popup shows, and the dismiss listener
 * sets it back to 1.
 */
package com.quavadex.doll3.support.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 轻量弹窗：包一层 PopupWindow，链式设置内容、动画、焦点与背景变暗，并按锚点视图的上下左右位置显示
 */
public class EasyPopup {
    //相对锚点的竖直位置
    public static final int VERTICAL_CENTER = 0;
    public static final int VERTICAL_ABOVE = 1;
    public static final int VERTICAL_BELOW = 2;
    //相对锚点的水平位置
    public static final int HORIZONTAL_CENTER = 0;
    public static final int HORIZONTAL_LEFT = 1;
    public static final int HORIZONTAL_RIGHT = 2;

    /**
     * Window alpha while dimmed; 1 means no dimming.
     */
    private static final float DIM_ALPHA = 0.7f;

    private final Context context;
    private final PopupWindow popupWindow;
    private View contentView;
    private boolean backgroundDim;

    public EasyPopup(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background lets the content layout draw the whole popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs on every dismissal, by dismiss() or by a tap outside, so the dimming never outlasts
        // the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public EasyPopup setContentView(@LayoutRes int layoutId) {
        // Inflated without a parent, so the root's layout params from XML are not applied; the
        // size comes from the measure in showAtAnchorView.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow.setContentView(contentView);
        return this;
    }

    public EasyPopup setAnimationStyle(@StyleRes int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
        return this;
    }

    /**
     * 是否获取焦点，并在点击外部时关闭
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        popupWindow.setFocusable(enable);
        popupWindow.setOutsideTouchable(enable);
        return this;
    }

    /**
     * 显示时是否让所在界面变暗
     */
    public EasyPopup setBackgroundDimEnable(boolean enable) {
        backgroundDim = enable;
        return this;
    }

    /**
     * 在锚点视图旁显示
     *
     * @param vertGravity  VERTICAL_CENTER / VERTICAL_ABOVE / VERTICAL_BELOW
     * @param horizGravity HORIZONTAL_CENTER / HORIZONTAL_LEFT / HORIZONTAL_RIGHT
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        // The popup has not been shown yet, so its size is unknown; UNSPECIFIED lets the content
        // take its natural width and height.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        //showAsDropDown 以锚点左下角为原点
        int x;
        switch (horizGravity) {
            case HORIZONTAL_LEFT:
                // The popup's right edge meets the anchor's left edge.
                x = -width;
                break;
            case HORIZONTAL_RIGHT:
                x = anchor.getWidth();
                break;
            default:
                // Centered: anchor 200 wide and popup 100 wide give x = 50.
                x = (anchor.getWidth() - width) / 2;
        }
        int y;
        switch (vertGravity) {
            case VERTICAL_ABOVE:
                // The popup's bottom meets the anchor's top: anchor 40 tall and popup 60 tall give
                // y = -100.
                y = -(anchor.getHeight() + height);
                break;
            case VERTICAL_BELOW:
                y = 0;
                break;
            default:
                // Centered: (40 + 60) / 2 gives y = -50, so the popup spans 50 above to 10 below
                // the anchor's bottom, and both centers sit 20 above it.
                y = -(anchor.getHeight() + height) / 2;
        }
        popupWindow.showAsDropDown(anchor, x, y);
        // Dimming is applied only after the popup is shown.
        if (backgroundDim) {
            setWindowAlpha(DIM_ALPHA);
        }
    }

    public View findViewById(@IdRes int id) {
        return contentView.findViewById(id);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        // Without dimming, or with a context that is not an Activity, the window is left as it is.
        if (!backgroundDim || !(context instanceof Activity)) {
            return;
        }
        // The alpha applies to the whole activity window, so everything behind the popup fades.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }
}

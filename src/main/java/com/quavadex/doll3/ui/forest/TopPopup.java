/*
 * Popup window on BasePopupWindow that inflates the popup_tip layout and animates only its num
 * view when shown.
 */
package com.quavadex.doll3.ui.forest;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

import com.quavadex.doll3.R;

import razerdp.basepopup.BasePopupWindow;

public class TopPopup extends BasePopupWindow {

    public TopPopup(Context context) {
        super(context);
    }

    // fade in combined with a short wobbling rotation around the center
    @Override
    protected Animation initShowAnimation() {
        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        // Swings between -15 and +15 degrees: CycleInterpolator(5) runs five sine cycles over the
        // 400 ms, one every 80 ms, ending at 0.
        Animation t = new RotateAnimation(0, 15,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        t.setInterpolator(new CycleInterpolator(5));
        t.setDuration(400);
        set.addAnimation(getDefaultAlphaAnimation());
        set.addAnimation(t);
        return set;
    }



    @Override
    public View getClickToDismissView() {
        // Returns the popup's whole root view as the click-to-dismiss area.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_tip);
    }

    @Override
    public View initAnimaView() {
        // Only the num text view runs the show animation, not the whole popup.
        return findViewById(R.id.num);
    }
}

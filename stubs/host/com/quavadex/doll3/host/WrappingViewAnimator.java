/*
 * The host's part under Robolectric: Robolectric's ShadowViewAnimator steps to the next child by dividing by the child
 * count, so a ViewFlipper that flips while it is still empty (android:autoStart) throws; Android wraps round.
 * Registered in robolectric.properties.
 */
package com.quavadex.doll3.host;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;

@Implements(ViewAnimator.class)
public class WrappingViewAnimator extends ShadowViewAnimator {

    @RealObject
    private ViewAnimator animator;

    @Implementation
    @Override
    protected void showNext() {
        int count = animator.getChildCount();
        setDisplayedChild(count == 0 ? 0 : (getDisplayedChild() + 1) % count);
    }
}

/*
 * Butter Knife binding for UnpackSuccessDialog that assigns its confirm and gold text views from
 * the source view and nulls them on unbind. A missing or mistyped view makes the constructor
 * throw.
 */
package com.quavadex.doll3.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class UnpackSuccessDialog_ViewBinding implements Unbinder {
    private UnpackSuccessDialog target;

    @UiThread
    public UnpackSuccessDialog_ViewBinding(UnpackSuccessDialog target) {
        // The decor view is used as the source, so this form only works once the dialog's content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnpackSuccessDialog_ViewBinding(UnpackSuccessDialog target, View source) {
        this.target = target;

        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        target.gold = Utils.findRequiredViewAsType(source, R.id.gold, "field 'gold'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnpackSuccessDialog target = this.target;
        // Guards against a second unbind, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirm = null;
        target.gold = null;
    }
}

/*
 * Binds the success dialog's commit, gold, score and patch views into its fields and releases them
 * on unbind.
 */
package com.quavadex.doll3.ui.fanqie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class FanqieNewUserSuccessDialog_ViewBinding  implements Unbinder {
    private FanqieNewUserSuccessDialog target;

    @UiThread
    public FanqieNewUserSuccessDialog_ViewBinding(FanqieNewUserSuccessDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FanqieNewUserSuccessDialog_ViewBinding(FanqieNewUserSuccessDialog target, View source) {
        this.target = target;
        // commit is looked up with findRequiredView and no type check, because the field is a
        // plain View; the three TextView fields get a type-checked lookup.
        target.commit = Utils.findRequiredView(source, R.id.commit, "field 'commit'");
        target.gold = Utils.findRequiredViewAsType(source, R.id.gold, "field 'gold'", TextView.class);
        target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
        target.patch = Utils.findRequiredViewAsType(source, R.id.patch, "field 'patch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears target first, so a repeated unbind throws. This class has no parent binding to
        // unbind afterwards.
        FanqieNewUserSuccessDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.commit = null;
        target.gold = null;
        target.score = null;
        target.patch = null;
    }
}

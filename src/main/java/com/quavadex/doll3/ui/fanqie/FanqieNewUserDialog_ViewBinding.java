/*
 * Fills the new-user dialog's three view fields from the dialog's views and nulls them on unbind.
 */
package com.quavadex.doll3.ui.fanqie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class FanqieNewUserDialog_ViewBinding  implements Unbinder {
    private FanqieNewUserDialog target;

    @UiThread
    public FanqieNewUserDialog_ViewBinding(FanqieNewUserDialog target) {
        // The one-argument form searches the window's decor view, so the content view must already
        // be set, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FanqieNewUserDialog_ViewBinding(FanqieNewUserDialog target, View source) {
        this.target = target;
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.rotate = Utils.findRequiredViewAsType(source, R.id.rotate, "field 'rotate'", ImageView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FanqieNewUserDialog target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.root = null;
        target.rotate = null;
        target.num = null;
    }
}

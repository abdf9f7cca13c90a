/*
 * Fills and clears the four view fields of NewConfirmDialog. The one-argument constructor searches
 * the dialog's window decor view, so the content view must already be set. unbind nulls the fields
 * and may run only once.
 */
package com.quavadex.doll3.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class NewConfirmDialog_ViewBinding implements Unbinder {
    private NewConfirmDialog target;

    @UiThread
    public NewConfirmDialog_ViewBinding(NewConfirmDialog target) {
        // The dialog's window decor view serves as the root; a lookup made before setContentView
        // would throw on missing ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewConfirmDialog_ViewBinding(NewConfirmDialog target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewConfirmDialog target = this.target;
        // A second call throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.message = null;
        target.cancel = null;
        target.confirm = null;
    }
}

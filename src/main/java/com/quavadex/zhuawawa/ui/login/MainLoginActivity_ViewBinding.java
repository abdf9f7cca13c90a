/*
 * Binds three view fields of a MainLoginActivity to the views with matching ids under a root view,
 * and sets them back to null on unbind. The one-argument constructor uses the activity window's
 * decor view as that root, so the activity's content must already be set.
 */
package com.quavadex.zhuawawa.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageButton;

public class MainLoginActivity_ViewBinding implements Unbinder {
  private MainLoginActivity target;

  @UiThread
  public MainLoginActivity_ViewBinding(MainLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainLoginActivity_ViewBinding(MainLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.loginTel = Utils.findRequiredViewAsType(source, R.id.login_tel_v3, "field 'loginTel'", TextView.class);
    target.loginWx = Utils.findRequiredViewAsType(source, R.id.login_wx_v3, "field 'loginWx'", AutoScaleImageButton.class);
    target.loginQQ = Utils.findRequiredViewAsType(source, R.id.login_qq_v3, "field 'loginQQ'", AutoScaleImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainLoginActivity target = this.target;
    // The target is read into a local and then nulled, so a second unbind call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTel = null;
    target.loginWx = null;
    target.loginQQ = null;
  }
}

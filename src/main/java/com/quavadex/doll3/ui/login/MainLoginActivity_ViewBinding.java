/*
 * Binds the four login-screen views to MainLoginActivity's fields and clears them on unbind. The
 * one-argument constructor searches the window's decor view. Only loginTel is checked as a
 * TextView; the others are bound as plain Views.
 */
package com.quavadex.doll3.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class MainLoginActivity_ViewBinding implements Unbinder {
  private MainLoginActivity target;

  @UiThread
  public MainLoginActivity_ViewBinding(MainLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainLoginActivity_ViewBinding(MainLoginActivity target, View source) {
    this.target = target;

    target.loginTel = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'loginTel'", TextView.class);
    target.loginWx = Utils.findRequiredView(source, R.id.wx, "field 'loginWx'");
    target.loginQQ = Utils.findRequiredView(source, R.id.qq, "field 'loginQQ'");
    target.protocal = Utils.findRequiredView(source, R.id.protocal, "field 'protocal'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainLoginActivity target = this.target;
    // target also acts as the bound flag, so this check must come before target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTel = null;
    target.loginWx = null;
    target.loginQQ = null;
    target.protocal = null;
  }
}

/*
 * Looks up the seven views of the phone-login screen, assigns them to the activity's fields, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, so
 * setContentView must already have run. The two-argument constructor searches any root view it is
 * given. A missing id, or a view of the wrong class, throws during the lookup.
 */
package com.quavadex.doll3.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.widget.colorview.view.ColorEditText;

public class LoginByTelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second unbind() call throws.
   */
  private LoginByTelActivity target;

  @UiThread
  public LoginByTelActivity_ViewBinding(LoginByTelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByTelActivity_ViewBinding(LoginByTelActivity target, View source) {
    this.target = target;

    target.loginByTelBack = Utils.findRequiredViewAsType(source, R.id.login_by_tel_back, "field 'loginByTelBack'", ImageView.class);
    // Both input fields are checked against ColorEditText, so the layout must use that class for
    // these ids.
    target.loginByTelAccount = Utils.findRequiredViewAsType(source, R.id.login_by_tel_account, "field 'loginByTelAccount'", ColorEditText.class);
    target.loginByTelCheckCode = Utils.findRequiredViewAsType(source, R.id.login_by_tel_check_code, "field 'loginByTelCheckCode'", ColorEditText.class);
    target.loginByTelSendCode = Utils.findRequiredViewAsType(source, R.id.login_by_tel_send_code, "field 'loginByTelSendCode'", TextView.class);
    target.loginByTelCheckCodeLayout = Utils.findRequiredViewAsType(source, R.id.login_by_tel_check_code_layout, "field 'loginByTelCheckCodeLayout'", RelativeLayout.class);
    target.loginByTelVoiceCheck = Utils.findRequiredViewAsType(source, R.id.login_by_tel_voice_check, "field 'loginByTelVoiceCheck'", TextView.class);
    target.loginByTelInto = Utils.findRequiredViewAsType(source, R.id.login_by_tel_into, "field 'loginByTelInto'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByTelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor assigned, one for one.
    target.loginByTelBack = null;
    target.loginByTelAccount = null;
    target.loginByTelCheckCode = null;
    target.loginByTelSendCode = null;
    target.loginByTelCheckCodeLayout = null;
    target.loginByTelVoiceCheck = null;
    target.loginByTelInto = null;
  }
}

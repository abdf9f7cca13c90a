/*
 * Assigns DialogSpeech's cancel and OK label fields from views looked up by id under a root view,
 * and sets them to null on unbind. The single-argument constructor searches the dialog window's
 * decor view, so the layout must already be set.
 */
package com.quavadex.zhuawawa.ui.login.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class DialogSpeech_ViewBinding implements Unbinder {
  private DialogSpeech target;

  @UiThread
  public DialogSpeech_ViewBinding(DialogSpeech target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogSpeech_ViewBinding(DialogSpeech target, View source) {
    this.target = target;

    target.dialogCancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'dialogCancel'", TextView.class);
    target.dialogOk = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'dialogOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSpeech target = this.target;
    // A second unbind sees the cleared target and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogCancel = null;
    target.dialogOk = null;
  }
}

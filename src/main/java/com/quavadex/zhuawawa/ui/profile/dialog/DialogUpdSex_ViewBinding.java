/*
 * Binds the sex dialog's two option text views by id onto its fields. On unbind it clears them
 * along with the stored target, so unbinding twice throws because the target is already null.
 */
package com.quavadex.zhuawawa.ui.profile.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class DialogUpdSex_ViewBinding implements Unbinder {
  private DialogUpdSex target;

  @UiThread
  public DialogUpdSex_ViewBinding(DialogUpdSex target) {
    // Uses the window's decor view as the search root, so the content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogUpdSex_ViewBinding(DialogUpdSex target, View source) {
    this.target = target;

    target.nanText = Utils.findRequiredViewAsType(source, R.id.nan_text, "field 'nanText'", TextView.class);
    target.nvText = Utils.findRequiredViewAsType(source, R.id.nv_text, "field 'nvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogUpdSex target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nanText = null;
    target.nvText = null;
  }
}

/*
 * Assigns DialogPhotoSelect's two option views from its layout, starting the search at the
 * window's decor view when only the dialog is given. A missing view or one of the wrong type
 * throws during lookup. unbind nulls both fields, and calling it a second time throws
 * IllegalStateException.
 */
package com.quavadex.zhuawawa.ui.profile.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class DialogPhotoSelect_ViewBinding implements Unbinder {
  private DialogPhotoSelect target;

  @UiThread
  public DialogPhotoSelect_ViewBinding(DialogPhotoSelect target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogPhotoSelect_ViewBinding(DialogPhotoSelect target, View source) {
    this.target = target;

    target.takePhoto = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'takePhoto'", TextView.class);
    target.selectPhoto = Utils.findRequiredViewAsType(source, R.id.select_photo, "field 'selectPhoto'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogPhotoSelect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call hits the check above.
    this.target = null;

    target.takePhoto = null;
    target.selectPhoto = null;
  }
}

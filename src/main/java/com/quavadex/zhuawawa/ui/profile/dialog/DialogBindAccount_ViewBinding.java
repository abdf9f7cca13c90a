/*
 * Assigns DialogBindAccount's annotated fields from the views in its inflated layout, and clears
 * them again on unbind. The one-argument constructor searches under the dialog window's decor
 * view, so it needs setContentView to have run first. After unbind, every field is null and the
 * binding no longer refers to the dialog; a second unbind fails.
 */
package com.quavadex.zhuawawa.ui.profile.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class DialogBindAccount_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, and unbind uses this to detect a repeat call.
   */
  private DialogBindAccount target;

  @UiThread
  public DialogBindAccount_ViewBinding(DialogBindAccount target) {
    // Uses the decor view as the search root because it contains the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogBindAccount_ViewBinding(DialogBindAccount target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class, and the quoted field name appears in that error.
    target.dollDetailCancel = Utils.findRequiredViewAsType(source, R.id.doll_detail_cancel, "field 'dollDetailCancel'", ImageView.class);
    target.bindingAccountSourceImg = Utils.findRequiredViewAsType(source, R.id.binding_account_source_img, "field 'bindingAccountSourceImg'", ImageView.class);
    target.bindingAccountSourceName = Utils.findRequiredViewAsType(source, R.id.binding_account_source_name, "field 'bindingAccountSourceName'", TextView.class);
    target.bindingAccountSourceUserName = Utils.findRequiredViewAsType(source, R.id.binding_account_source_user_name, "field 'bindingAccountSourceUserName'", TextView.class);
    target.bindingAccountSourceBtn = Utils.findRequiredViewAsType(source, R.id.binding_account_source_btn, "field 'bindingAccountSourceBtn'", TextView.class);
    target.bindingAccountSourceImg2 = Utils.findRequiredViewAsType(source, R.id.binding_account_source_img_2, "field 'bindingAccountSourceImg2'", ImageView.class);
    target.bindingAccountSourceName2 = Utils.findRequiredViewAsType(source, R.id.binding_account_source_name_2, "field 'bindingAccountSourceName2'", TextView.class);
    target.bindingAccountSourceUserName2 = Utils.findRequiredViewAsType(source, R.id.binding_account_source_user_name_2, "field 'bindingAccountSourceUserName2'", TextView.class);
    target.bindingAccountSourceBtn2 = Utils.findRequiredViewAsType(source, R.id.binding_account_source_btn_2, "field 'bindingAccountSourceBtn2'", TextView.class);
    target.bindingAccountSourceImg3 = Utils.findRequiredViewAsType(source, R.id.binding_account_source_img_3, "field 'bindingAccountSourceImg3'", ImageView.class);
    target.bindingAccountSourceName3 = Utils.findRequiredViewAsType(source, R.id.binding_account_source_name_3, "field 'bindingAccountSourceName3'", TextView.class);
    target.bindingAccountSourceUserName3 = Utils.findRequiredViewAsType(source, R.id.binding_account_source_user_name_3, "field 'bindingAccountSourceUserName3'", TextView.class);
    target.bindingAccountSourceBtn3 = Utils.findRequiredViewAsType(source, R.id.binding_account_source_btn_3, "field 'bindingAccountSourceBtn3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogBindAccount target = this.target;
    // A second call throws IllegalStateException rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding stops holding the dialog.
    this.target = null;

    // Drops each view reference so that the dialog no longer points at the old layout.
    target.dollDetailCancel = null;
    target.bindingAccountSourceImg = null;
    target.bindingAccountSourceName = null;
    target.bindingAccountSourceUserName = null;
    target.bindingAccountSourceBtn = null;
    target.bindingAccountSourceImg2 = null;
    target.bindingAccountSourceName2 = null;
    target.bindingAccountSourceUserName2 = null;
    target.bindingAccountSourceBtn2 = null;
    target.bindingAccountSourceImg3 = null;
    target.bindingAccountSourceName3 = null;
    target.bindingAccountSourceUserName3 = null;
    target.bindingAccountSourceBtn3 = null;
  }
}

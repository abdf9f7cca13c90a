/*
 * Assigns the address fragment's view fields from its layout on top of the base title fragment's
 * bindings, and clears them on unbind. Every lookup is required, so a layout missing one of these
 * ids fails at bind time with the quoted field name in the message.
 */
package com.quavadex.doll3.ui.person;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment_ViewBinding;

public class UpdateAddressFragment_ViewBinding extends BaseSettingTitleFragment_ViewBinding {
  private UpdateAddressFragment target;

  @UiThread
  public UpdateAddressFragment_ViewBinding(UpdateAddressFragment target, View source) {
    // The base bindings are made first, so the inherited views are ready before this class's own
    // fields.
    super(target, source);

    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    // stateConatainer is bound as a plain View, so no type cast is checked for it.
    target.stateConatainer = Utils.findRequiredView(source, R.id.state_conatainer, "field 'stateConatainer'");
  }

  @Override
  public void unbind() {
    UpdateAddressFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.mobile = null;
    target.city = null;
    target.address = null;
    target.state = null;
    target.save = null;
    target.stateConatainer = null;

    // This class's fields are cleared before the base class releases its own.
    super.unbind();
  }
}

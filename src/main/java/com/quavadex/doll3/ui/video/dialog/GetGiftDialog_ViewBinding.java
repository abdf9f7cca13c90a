/*
 * Binding finds the gift icon, name and confirm views by id and assigns them to the dialog; it
 * searches the dialog's decor view unless a root is passed. unbind nulls the three fields once and
 * throws if it is called again.
 */
package com.quavadex.doll3.ui.video.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class GetGiftDialog_ViewBinding implements Unbinder {
  private GetGiftDialog target;

  @UiThread
  public GetGiftDialog_ViewBinding(GetGiftDialog target) {
    // The decor view holds the content only after setContentView, so binding has to come after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetGiftDialog_ViewBinding(GetGiftDialog target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.gift_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'name'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.gift_confirm, "field 'confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetGiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.confirm = null;
  }
}

/*
 * Binds SuggestionFragment's two input fields, back image, title and submit text by id, and sets
 * them back to null on unbind. It implements Unbinder directly with no parent binding, so neither
 * the constructor nor unbind passes work on to a base class.
 */
package com.quavadex.doll3.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;

public class SuggestionFragment_ViewBinding implements Unbinder {
  private SuggestionFragment target;

  @UiThread
  public SuggestionFragment_ViewBinding(SuggestionFragment target, View source) {
    this.target = target;

    // All five lookups are required. A missing id, or a view that is not of the requested type,
    // throws here while binding.
    target.ideaContent = Utils.findRequiredViewAsType(source, R.id.idea_content, "field 'ideaContent'", EditText.class);
    target.touchNumber = Utils.findRequiredViewAsType(source, R.id.touch_number, "field 'touchNumber'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionFragment target = this.target;
    // A second unbind throws because target is cleared on the first. @CallSuper requires any
    // subclass that overrides this method to call it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ideaContent = null;
    target.touchNumber = null;
    target.back = null;
    target.title = null;
    target.setting = null;
  }
}

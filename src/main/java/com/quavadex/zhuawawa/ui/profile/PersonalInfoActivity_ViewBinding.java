/*
 * Connects PersonalInfoActivity's annotated fields to the views in its layout and later releases
 * them. ButterKnife.bind in the activity reaches this class; its constructor looks up every id and
 * assigns the matching field. unbind sets them all back to null. The activity's fields are
 * package-private so this class, in the same package, can assign them.
 */
package com.quavadex.zhuawawa.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.zhuawawa.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and unbind uses it to detect a second call.
   */
  private PersonalInfoActivity target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // When only the activity is given, lookups start from the window's decor view, so any view in
    // the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // Each lookup raises an error naming the quoted field when the id is missing or the view has
    // another type. A layout change therefore fails here at bind time instead of later as a null
    // field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.personalInfoAvatar = Utils.findRequiredViewAsType(source, R.id.personal_info_avatar, "field 'personalInfoAvatar'", ImageView.class);
    target.personalAvatarLayout = Utils.findRequiredViewAsType(source, R.id.personal_avatar_layout, "field 'personalAvatarLayout'", RelativeLayout.class);
    target.personalNicknameTv = Utils.findRequiredViewAsType(source, R.id.personal_nickname_tv, "field 'personalNicknameTv'", TextView.class);
    target.personalNicknameLayout = Utils.findRequiredViewAsType(source, R.id.personal_nickname_layout, "field 'personalNicknameLayout'", RelativeLayout.class);
    target.personalSexTv = Utils.findRequiredViewAsType(source, R.id.personal_sex_tv, "field 'personalSexTv'", TextView.class);
    target.personalSexLayout = Utils.findRequiredViewAsType(source, R.id.personal_sex_layout, "field 'personalSexLayout'", RelativeLayout.class);
    target.personalBirthdayTv = Utils.findRequiredViewAsType(source, R.id.personal_birthday_tv, "field 'personalBirthdayTv'", TextView.class);
    target.personalBirthdayLayout = Utils.findRequiredViewAsType(source, R.id.personal_birthday_layout, "field 'personalBirthdayLayout'", RelativeLayout.class);
    target.personalAddressLayout = Utils.findRequiredViewAsType(source, R.id.personal_address_layout, "field 'personalAddressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // The target is cleared before the fields are nulled, so any later unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.back = null;
    target.personalInfoAvatar = null;
    target.personalAvatarLayout = null;
    target.personalNicknameTv = null;
    target.personalNicknameLayout = null;
    target.personalSexTv = null;
    target.personalSexLayout = null;
    target.personalBirthdayTv = null;
    target.personalBirthdayLayout = null;
    target.personalAddressLayout = null;
  }
}

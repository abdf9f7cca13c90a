/*
 * Connects ProfileActivity's view fields to the views in its layout and clears them again. The
 * constructor finds each id under the given root view and casts it to the field's type, failing at
 * once if one is missing or of another type. unbind nulls every field and may run only once per
 * binding.
 */
package com.quavadex.zhuawawa.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.zhuawawa.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole activity content;
    // setContentView must already have run or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // The description naming each field goes into the error raised when the id is absent or the
    // view has a different type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.profileUserAvatar = Utils.findRequiredViewAsType(source, R.id.profile_user_avatar, "field 'profileUserAvatar'", ImageView.class);
    target.profileUserName = Utils.findRequiredViewAsType(source, R.id.profile_user_name, "field 'profileUserName'", TextView.class);
    target.profileUserSex = Utils.findRequiredViewAsType(source, R.id.profile_user_sex, "field 'profileUserSex'", ImageView.class);
    target.profileBindWx = Utils.findRequiredViewAsType(source, R.id.profile_bind_wx, "field 'profileBindWx'", ImageView.class);
    target.profileBindPhone = Utils.findRequiredViewAsType(source, R.id.profile_bind_phone, "field 'profileBindPhone'", ImageView.class);
    target.profileBindBtn = Utils.findRequiredViewAsType(source, R.id.profile_bind_layout, "field 'profileBindBtn'", LinearLayout.class);
    target.profileBindQq = Utils.findRequiredViewAsType(source, R.id.profile_bind_qq, "field 'profileBindQq'", ImageView.class);
    target.profileEditorBtn = Utils.findRequiredViewAsType(source, R.id.profile_editor_btn, "field 'profileEditorBtn'", RelativeLayout.class);
    target.profileShareBtn = Utils.findRequiredViewAsType(source, R.id.profile_share_btn, "field 'profileShareBtn'", RelativeLayout.class);
    target.profileDollsNum = Utils.findRequiredViewAsType(source, R.id.profile_dolls_num, "field 'profileDollsNum'", TextView.class);
    target.profileTop5DollsLayout = Utils.findRequiredViewAsType(source, R.id.profile_top5_dolls_layout, "field 'profileTop5DollsLayout'", LinearLayout.class);
    target.profileCheckDollsBtn = Utils.findRequiredViewAsType(source, R.id.profile_check_dolls_btn, "field 'profileCheckDollsBtn'", TextView.class);
    target.profileInviteBtn = Utils.findRequiredViewAsType(source, R.id.profile_invite_btn, "field 'profileInviteBtn'", TextView.class);
    target.profileSettingBtn = Utils.findRequiredViewAsType(source, R.id.profile_setting_btn, "field 'profileSettingBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before the views are cleared, so a second unbind
    // finds null and throws instead of clearing twice.
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views so they can be collected
    // after unbinding.
    target.back = null;
    target.profileUserAvatar = null;
    target.profileUserName = null;
    target.profileUserSex = null;
    target.profileBindWx = null;
    target.profileBindPhone = null;
    target.profileBindBtn = null;
    target.profileBindQq = null;
    target.profileEditorBtn = null;
    target.profileShareBtn = null;
    target.profileDollsNum = null;
    target.profileTop5DollsLayout = null;
    target.profileCheckDollsBtn = null;
    target.profileInviteBtn = null;
    target.profileSettingBtn = null;
  }
}

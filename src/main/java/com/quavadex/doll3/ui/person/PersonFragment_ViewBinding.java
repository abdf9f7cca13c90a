/*
 * Connects PersonFragment's annotated view fields to the views of its layout and later clears
 * them. The constructor first lets the parent binding bind the inherited fields, then looks up
 * each of the nineteen fields by id. unbind reverses this, clearing this class's fields before
 * handing over to the parent.
 */
package com.quavadex.doll3.ui.person;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment_ViewBinding;

public class PersonFragment_ViewBinding extends BaseSettingTitleFragment_ViewBinding {
	/**
	 * Held only until unbind; null marks the binding as already cleared.
	 */
	private PersonFragment target;

	@UiThread
	public PersonFragment_ViewBinding(PersonFragment target, View source) {
		super(target, source);

		this.target = target;

		// Each lookup requires a view under that id with the given type, or it fails with an error
		// naming the quoted field. A layout change that drops or retypes a view therefore fails at
		// bind time, not later at use.
		target.avatarKey = Utils.findRequiredViewAsType(source, R.id.avatar_key, "field 'avatarKey'", TextView.class);
		target.avatarValue = Utils.findRequiredViewAsType(source, R.id.avatar_value, "field 'avatarValue'", ImageView.class);
		target.avatarArrow = Utils.findRequiredViewAsType(source, R.id.avatar_arrow, "field 'avatarArrow'", ImageView.class);
		target.nameKey = Utils.findRequiredViewAsType(source, R.id.name_key, "field 'nameKey'", TextView.class);
		target.nameValue = Utils.findRequiredViewAsType(source, R.id.name_value, "field 'nameValue'", TextView.class);
		target.nameArrow = Utils.findRequiredViewAsType(source, R.id.name_arrow, "field 'nameArrow'", ImageView.class);
		target.sexKey = Utils.findRequiredViewAsType(source, R.id.sex_key, "field 'sexKey'", TextView.class);
		target.sexValue = Utils.findRequiredViewAsType(source, R.id.sex_value, "field 'sexValue'", TextView.class);
		target.sexArrow = Utils.findRequiredViewAsType(source, R.id.sex_arrow, "field 'sexArrow'", ImageView.class);
		target.birthdayKey = Utils.findRequiredViewAsType(source, R.id.birthday_key, "field 'birthdayKey'", TextView.class);
		target.birthdayValue = Utils.findRequiredViewAsType(source, R.id.birthday_value, "field 'birthdayValue'", TextView.class);
		target.birthdayArrow = Utils.findRequiredViewAsType(source, R.id.birthday_arrow, "field 'birthdayArrow'", ImageView.class);
		target.addressKey = Utils.findRequiredViewAsType(source, R.id.address_key, "field 'addressKey'", TextView.class);
		target.addressArrow = Utils.findRequiredViewAsType(source, R.id.address_arrow, "field 'addressArrow'", ImageView.class);
		target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RelativeLayout.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", RelativeLayout.class);
		target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", RelativeLayout.class);
		target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", RelativeLayout.class);
		target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		PersonFragment target = this.target;
		// A second unbind throws instead of silently doing nothing, because the first call set
		// target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field drops the fragment's references to the old views.
		target.avatarKey = null;
		target.avatarValue = null;
		target.avatarArrow = null;
		target.nameKey = null;
		target.nameValue = null;
		target.nameArrow = null;
		target.sexKey = null;
		target.sexValue = null;
		target.sexArrow = null;
		target.birthdayKey = null;
		target.birthdayValue = null;
		target.birthdayArrow = null;
		target.addressKey = null;
		target.addressArrow = null;
		target.avatar = null;
		target.name = null;
		target.sex = null;
		target.birthday = null;
		target.address = null;

		// The parent runs last, so the inherited fields are cleared after this class's own.
		super.unbind();
	}
}

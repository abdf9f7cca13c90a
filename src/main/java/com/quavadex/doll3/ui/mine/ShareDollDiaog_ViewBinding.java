/*
 * Fills ShareDollDiaog's annotated view fields by looking up each id under a root view and casting
 * the result to the field's type, then clears those fields again on unbind. The binding holds the
 * dialog as its target until unbind(), which can succeed only once.
 */
package com.quavadex.doll3.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.widget.AutoScaleImageView;
import com.quavadex.doll3.support.widget.RoundImageView;

public class ShareDollDiaog_ViewBinding implements Unbinder {
	private ShareDollDiaog target;

	@UiThread
	public ShareDollDiaog_ViewBinding(ShareDollDiaog target) {
		// Uses the dialog window's decor view as the lookup root, so the content view must already
		// be set, as onCreate does before calling bind.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ShareDollDiaog_ViewBinding(ShareDollDiaog target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has the wrong type, and the quoted
		// field name is used in that error message.
		target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
		target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", RoundImageView.class);
		target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
		target.dollImage = Utils.findRequiredViewAsType(source, R.id.doll_image, "field 'dollImage'", ImageView.class);
		target.dollName = Utils.findRequiredViewAsType(source, R.id.doll_name, "field 'dollName'", TextView.class);
		target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", AutoScaleImageView.class);
		target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
		target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", LinearLayout.class);
		target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", LinearLayout.class);
		target.qzone = Utils.findRequiredViewAsType(source, R.id.qzone, "field 'qzone'", LinearLayout.class);
		target.weibo = Utils.findRequiredViewAsType(source, R.id.weibo, "field 'weibo'", LinearLayout.class);
		target.moment = Utils.findRequiredViewAsType(source, R.id.moment, "field 'moment'", LinearLayout.class);
		// The scrollview field is declared as a plain View, so it is looked up without a cast.
		target.scrollview = Utils.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
	}

	@CallSuper
	@Override
	public void unbind() {
		ShareDollDiaog target = this.target;
		// Clearing target first makes a second unbind() throw instead of silently nulling the
		// fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field drops the dialog's references to the bound views.
		target.close = null;
		target.userAvatar = null;
		target.userName = null;
		target.dollImage = null;
		target.dollName = null;
		target.tip = null;
		target.qrCode = null;
		target.wx = null;
		target.qq = null;
		target.qzone = null;
		target.weibo = null;
		target.moment = null;
		target.scrollview = null;
	}
}

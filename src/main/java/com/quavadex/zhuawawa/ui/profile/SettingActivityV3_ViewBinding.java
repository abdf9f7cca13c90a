/*
 * Binds SettingActivityV3's view fields by id and clears them again on unbind. The one-argument
 * constructor searches the activity window's decor view, so it only finds the views after the
 * layout has been set. The two-argument form searches any given root view. unbind drops the target
 * reference before nulling the fields, so a second call throws instead of repeating silently.
 */
package com.quavadex.zhuawawa.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.widget.SwitchButton;

public class SettingActivityV3_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind and is null afterwards; unbind uses that null to detect a
     * repeated call.
     */
    private SettingActivityV3 target;

    @UiThread
    public SettingActivityV3_ViewBinding(SettingActivityV3 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivityV3_ViewBinding(SettingActivityV3 target, View source) {
        this.target = target;

        // Each lookup throws if the id is not in the view tree or the view has the wrong type. The
        // quoted field name only labels that error.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.music_switch_btn, "field 'switchButton'", SwitchButton.class);
        target.personalBgmusicLayout = Utils.findRequiredViewAsType(source, R.id.personal_bgmusic_layout, "field 'personalBgmusicLayout'", RelativeLayout.class);
        target.personalSuggestLayout = Utils.findRequiredViewAsType(source, R.id.personal_suggest_layout, "field 'personalSuggestLayout'", RelativeLayout.class);
        target.personalAboutAppLayout = Utils.findRequiredViewAsType(source, R.id.personal_about_app_layout, "field 'personalAboutAppLayout'", RelativeLayout.class);
        target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
        target.btRecorder = Utils.findRequiredViewAsType(source, R.id.bt_recorder, "field 'btRecorder'", SwitchButton.class);
        target.rlRecorder = Utils.findRequiredViewAsType(source, R.id.rl_recorder, "field 'rlRecorder'", RelativeLayout.class);
        target.btBug = Utils.findRequiredViewAsType(source, R.id.bt_bug, "field 'btBug'", SwitchButton.class);
        target.rlBug = Utils.findRequiredViewAsType(source, R.id.rl_bug, "field 'rlBug'", RelativeLayout.class);
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version, so these fields
     * still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingActivityV3 target = this.target;
        // A second call reaches here with target already null and throws, which makes a double
        // unbind visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.switchButton = null;
        target.personalBgmusicLayout = null;
        target.personalSuggestLayout = null;
        target.personalAboutAppLayout = null;
        target.tvExit = null;
        target.btRecorder = null;
        target.rlRecorder = null;
        target.btBug = null;
        target.rlBug = null;
    }
}

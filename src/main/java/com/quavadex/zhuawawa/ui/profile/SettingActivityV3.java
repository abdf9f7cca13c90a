/*
 * Settings screen that shows three stored on/off switches (music, recorder and Bugtags), opens the
 * suggestion and about screens, and logs the user out. onCreate binds the views first, then wires
 * the click handlers, then paints each switch from its stored value. Each switch has a show method
 * and a switch method that share one SPUtil key. The show method only copies the stored value onto
 * the switch. The switch method reads the value, flips the switch and writes back the opposite
 * value, so the visible state and the stored value stay in step.
 */
package com.quavadex.zhuawawa.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bugtags.library.Bugtags;
import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.helper.PrefMgr;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.helper.ToastHelper;
import com.quavadex.zhuawawa.support.widget.SwitchButton;
import com.quavadex.zhuawawa.ui.login.MainLoginActivity;
import com.tencent.tauth.Tencent;

public class SettingActivityV3 extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.music_switch_btn)
    SwitchButton switchButton;
    @BindView(R.id.personal_bgmusic_layout)
    RelativeLayout personalBgmusicLayout;
    @BindView(R.id.personal_suggest_layout)
    RelativeLayout personalSuggestLayout;
    @BindView(R.id.personal_about_app_layout)
    RelativeLayout personalAboutAppLayout;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.bt_recorder)
    SwitchButton btRecorder;
    @BindView(R.id.rl_recorder)
    RelativeLayout rlRecorder;
    @BindView(R.id.bt_bug)
    SwitchButton btBug;
    @BindView(R.id.rl_bug)
    RelativeLayout rlBug;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_v3);
        // Must run before initListener and the show methods, because they all use the bound view
        // fields, which are unset until this call.
        ButterKnife.bind(this);
        initListener();
        showMusic();
        showRecorder();
        showBug();
    }

    private void initListener() {
        RxViewHelper.getInstence().clicks(back, aVoid -> {
            finish();
        });
        // Each switch tap goes through its switch method, which decides the new state from the
        // stored value rather than from the widget.
        RxViewHelper.getInstence().sampleClicks(switchButton, aVoid -> {
            switchMusic();
        });
        RxViewHelper.getInstence().sampleClicks(btRecorder, aVoid -> {
            switchRecorder();
        });
        RxViewHelper.getInstence().sampleClicks(btBug, aVoid -> {
            switchBug();
        });

        RxViewHelper.getInstence().clicks(personalSuggestLayout, aVoid -> {
            gotoSuggestion();
        });

        RxViewHelper.getInstence().clicks(personalAboutAppLayout, aVoid -> {
            gotoAbout();
        });

        RxViewHelper.getInstence().clicks(tvExit, aVoid -> {
            doLogout();
        });
    }

    private void gotoAbout() {
        Intent intent = new Intent(this, AboutAppActivity.class);
        startActivity(intent);
    }

    private void gotoSuggestion() {
        Intent intent = new Intent(this, SuggestionActivity.class);
        startActivity(intent);
    }

    /**
     * Does nothing when no user is set. Otherwise it signs out of the Tencent SDK when the user's
     * source is 3. It then removes the stored KEY_CURRENT_USER entry, clears the current user in
     * both the application and this activity, starts the login screen and closes every tracked
     * activity.
     */
    private void doLogout() {
        UserEntity user = BaseApplication.getInstance().getCurrentUser();
        if (user != null) {
            if (user.getSource() == 3) {
                Tencent   mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
                mTencent.logout(this);
                //sdk退出QQ授权登录
            }
            PrefMgr.getInstance(this).remove("KEY_CURRENT_USER");
            BaseApplication.getInstance().setCurrentUser(null);
            ToastHelper.toast("退出登录成功");
            currentUser = null;
            Intent intent = new Intent(this, MainLoginActivity.class);
            startActivity(intent);
            finish();
            BaseApplication.getInstance().getActivityLifecycle().finishAllActivity();
        }
    }

    /**
     * Example: with no stored value, hasMusic reads as true, so the first tap closes the switch
     * and stores false. The next tap reads false, opens the switch and stores true.
     */
    private void switchMusic() {
        boolean hasMusic = BaseApplication.getSPUtil().getValue("hasMusic", true);
        if (hasMusic) {
            switchButton.closeSwitch();
            BaseApplication.getSPUtil().putValue("hasMusic", false);
        } else {
            switchButton.openSwitch();
            BaseApplication.getSPUtil().putValue("hasMusic", true);
        }
    }

    /**
     * Defaults to on when the key was never written, the same default switchMusic uses, so a fresh
     * install shows the state the first tap will flip.
     */
    private void showMusic() {
        boolean hasMusic = BaseApplication.getSPUtil().getValue("hasMusic", true);
        if (hasMusic) {
            switchButton.openSwitch();
        } else {
            switchButton.closeSwitch();
        }
    }

    /**
     * Same read-flip-write pattern as switchMusic, under the hasRecorder key, with a default of
     * on.
     */
    private void switchRecorder() {
        boolean hasRecorder = BaseApplication.getSPUtil().getValue("hasRecorder", true);
        if (hasRecorder) {
            btRecorder.closeSwitch();
            BaseApplication.getSPUtil().putValue("hasRecorder", false);
        } else {
            btRecorder.openSwitch();
            BaseApplication.getSPUtil().putValue("hasRecorder", true);
        }
    }

    private void showRecorder() {
        boolean hasRecorder = BaseApplication.getSPUtil().getValue("hasRecorder", true);
        if (hasRecorder) {
            btRecorder.openSwitch();
        } else {
            btRecorder.closeSwitch();
        }
    }

    /**
     * Unlike the other two switches, this one defaults to off. Besides flipping the switch and the
     * stored value, it passes 0 to Bugtags.setInvocationEvent when turning off and 1 when turning
     * on.
     */
    private void switchBug() {
        boolean showBugtags = BaseApplication.getSPUtil().getValue("showBugtags", false);
        if (showBugtags) {
            btBug.closeSwitch();
            BaseApplication.getSPUtil().putValue("showBugtags", false);
            Bugtags.setInvocationEvent(0);
        } else {
            btBug.openSwitch();
            BaseApplication.getSPUtil().putValue("showBugtags", true);
            Bugtags.setInvocationEvent(1);
        }
    }

    /**
     * Only restores the switch from the stored value. It makes no Bugtags call, so Bugtags is only
     * changed by a tap on this screen.
     */
    private void showBug() {
        boolean showBugtags = BaseApplication.getSPUtil().getValue("showBugtags", false);
        if (showBugtags) {
            btBug.openSwitch();
        } else {
            btBug.closeSwitch();
        }
    }
}

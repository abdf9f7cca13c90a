/*
 * Runs the settings list screen. init sets the title, wires the row and switch listeners, sets the
 * three switches from stored preference flags and shows the current user's pay text. Tapping a row
 * pushes PayTypeFragment, AboutAppFragment or SuggestionFragment, or opens the user agreement
 * link. Each switch toggle changes its stored flag and the switch together, so the two stay in
 * step. Logout clears both the stored user and the in-memory user before moving to the login
 * screen.
 */
package com.quavadex.doll3.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bugtags.library.Bugtags;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.OnMultiClickListener;
import com.quavadex.doll3.support.common.PrefMgr;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.support.widget.SwitchButton;
import com.quavadex.doll3.ui.login.MainLoginActivity;
import com.quavadex.doll3.ui.video.RxViewHelper;
import com.tencent.tauth.Tencent;

/**
 * 设置
 */

public class SettingFragment extends BaseSettingTitleFragment {
    @BindView(R.id.bt_music)
    SwitchButton btMusic;
    @BindView(R.id.rl_music)
    RelativeLayout rlMusic;
    @BindView(R.id.bt_bug)
    SwitchButton btBug;
    @BindView(R.id.rl_bug)
    RelativeLayout rlBug;
    @BindView(R.id.bt_recorder)
    SwitchButton btRecorder;
    @BindView(R.id.user_agreement)
    RelativeLayout userAgreement;
    @BindView(R.id.rl_recorder)
    RelativeLayout rlRecorder;
    @BindView(R.id.rl_suggest)
    RelativeLayout rlSuggest;
    @BindView(R.id.rl_aboutus)
    RelativeLayout rlAboutus;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.rl_pay_type)
    RelativeLayout rl_pay_type;
    @BindView(R.id.pay_type)
    TextView pay_type;

    @Override
    public void init() {
        super.init();
        setTilte("设置");
        initListener();
        showMusic();
        showRecorder();
        showBug();

        User user = BaseApplication.getInstance().getCurrentUser();
        // This requires a cached user. The text comes from that User, which PayTypeFragment writes
        // back to after a successful change.
        pay_type.setText(user.getFirstCatchPayText());
    }

    @Override
    public void onSecondVisible() {
        super.onSecondVisible();
        // Reads the cached user again each time this callback runs, so the pay text reflects a
        // value changed on the pay type screen.
        User user = BaseApplication.getInstance().getCurrentUser();
        pay_type.setText(user.getFirstCatchPayText());
    }

    private void initListener() {
        RxViewHelper.sampleClicks(btMusic, value -> switchMusic());
        RxViewHelper.sampleClicks(btRecorder, value -> switchRecorder());
        RxViewHelper.sampleClicks(btBug, value -> switchBug());
        RxViewHelper.clicks(rlSuggest, value -> gotoSuggestion());
        RxViewHelper.clicks(rlAboutus, value -> gotoAbout());
        RxViewHelper.clicks(userAgreement,v->userAgreement());
        RxViewHelper.clicks(tvExit, value -> doLogout());
        // Unlike the other rows, this one uses OnMultiClickListener, and each accepted click
        // pushes a new PayTypeFragment.
        rl_pay_type.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                start(new PayTypeFragment());
            }
        });
    }
    private void userAgreement(){
        CommonHelper.gotoLink(WebPageConfig.userAgreement);
    }
    // 关于我们
    private void gotoAbout() {
        start(new AboutAppFragment());
    }

    // 调到建议页面
    private void gotoSuggestion() {
        start(new SuggestionFragment());
    }

    /**
     * Does nothing when no user is cached. Otherwise it calls the Tencent logout for users whose
     * source is 3. It then removes the stored KEY_CURRENT_USER entry and the in-memory user, so
     * neither can bring the session back. Finally it starts the login activity, finishes this
     * activity and asks the lifecycle tracker to finish all activities.
     */
    private void doLogout() {

        User currentUser = BaseApplication.getInstance().getCurrentUser();
        if (currentUser == null)
            return;

        //如果是QQ登录的 要清除QQ的缓存
        if (currentUser.getSource() == 3) {
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getBaseActivity());
            mTencent.logout(getBaseActivity());
        }
        // 清除缓存
        PrefMgr.getInstance(getBaseActivity()).remove("KEY_CURRENT_USER");
        BaseApplication.getInstance().setCurrentUser(null);
        ToastHelper.toast("退出登录成功");

        // 跳到登录页面
        startActivity(new Intent(getBaseActivity(), MainLoginActivity.class));
        getBaseActivity().finish();
        // 退出时，销毁所有activity
        BaseApplication.getInstance().getActivityLifecycle().finishAllActivity();
    }

    /**
     * The toggle is decided by the stored flag, not by how the switch looks, and the flag defaults
     * to true. With nothing stored, the first tap closes the switch and stores false, and the next
     * tap opens it and stores true.
     */
    private void switchMusic(){
        if(BaseApplication.getSpUtil().getValue("hasMusic",true)){
            btMusic.closeSwitch();
            BaseApplication.getSpUtil().putValue("hasMusic",false);
        }else{
            btMusic.openSwitch();
            BaseApplication.getSpUtil().putValue("hasMusic",true);
        }
    }

    /**
     * Only sets the switch from the stored flag and writes nothing, so opening the screen never
     * changes the preference.
     */
    private void showMusic(){
        boolean flag = BaseApplication.getSpUtil().getValue("hasMusic",true);
        if(flag){
            btMusic.openSwitch();
        }else {
            btMusic.closeSwitch();
        }
    }
    /**
     * Works the same way as the music toggle, using the hasRecorder flag, which also defaults to
     * true.
     */
    private void switchRecorder(){
        if(BaseApplication.getSpUtil().getValue("hasRecorder",true)){
            btRecorder.closeSwitch();
            BaseApplication.getSpUtil().putValue("hasRecorder",false);
        }else{
            btRecorder.openSwitch();
            BaseApplication.getSpUtil().putValue("hasRecorder",true);
        }
    }

    /**
     * Reads hasRecorder with the same true default as switchRecorder, so both agree when the flag
     * is unset.
     */
    private void showRecorder(){
        boolean flag = BaseApplication.getSpUtil().getValue("hasRecorder",true);
        if(flag){
            btRecorder.openSwitch();
        }else {
            btRecorder.closeSwitch();
        }
    }

    /**
     * Unlike the other two flags, showBugtags defaults to false. With nothing stored, the first
     * tap opens the switch, stores true and passes 1 to Bugtags.setInvocationEvent. Turning it off
     * stores false and passes 0.
     */
    private void switchBug(){
        if(BaseApplication.getSpUtil().getValue("showBugtags",false)){
            btBug.closeSwitch();
            BaseApplication.getSpUtil().putValue("showBugtags",false);
            Bugtags.setInvocationEvent(0);
        }else{
            btBug.openSwitch();
            BaseApplication.getSpUtil().putValue("showBugtags",true);
            Bugtags.setInvocationEvent(1);
        }
    }

    /**
     * Reads showBugtags with the same false default as switchBug, so the switch and the toggle
     * agree when the flag is unset.
     */
    private void showBug(){
        boolean flag = BaseApplication.getSpUtil().getValue("showBugtags",false);
        if(flag){
            btBug.openSwitch();
        }else {
            btBug.closeSwitch();
        }
    }

    @Override
    protected int createContentId() {
        return R.layout.fragment_setting;
    }

}

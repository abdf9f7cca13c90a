/*
 * Shows the signed-in user's profile: avatar, name, sex icon, which accounts are linked, the doll
 * count and up to five doll thumbnails, plus buttons that open other screens. onCreate binds the
 * views, wires the click handlers and loads the doll list once. onResume reloads the link states
 * from the server and redraws the user info, so changes made on screens opened from here show up
 * on return. The doll page is kept in myDolls for the share button and the link list in
 * bindEntities for the link dialog. Both stay null until their requests succeed.
 */
package com.quavadex.zhuawawa.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.dto.api.AccountInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.BindEntity;
import com.quavadex.zhuawawa.support.entity.DollEntity;
import com.quavadex.zhuawawa.support.entity.MyDolls;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.helper.StatisticsHelper;
import com.quavadex.zhuawawa.support.helper.ToastHelper;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.BaseTransformer;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.quavadex.zhuawawa.support.utils.GlideUtils;
import com.quavadex.zhuawawa.ui.doll.MyDollsActivity;
import com.quavadex.zhuawawa.ui.home.delegate.ShareDelegate;
import com.quavadex.zhuawawa.ui.login.LoginByTelActivity;
import com.quavadex.zhuawawa.ui.profile.dialog.DialogBindAccount;
import com.quavadex.zhuawawa.ui.webpage.WebPageActivity;
import com.quavadex.zhuawawa.ui.webpage.WebPageConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tmgp.zhuawawa.TencentCallActivity;

import java.util.HashMap;
import java.util.List;

public class ProfileActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.profile_user_avatar)
    ImageView profileUserAvatar;
    @BindView(R.id.profile_user_name)
    TextView profileUserName;
    @BindView(R.id.profile_user_sex)
    ImageView profileUserSex;
    @BindView(R.id.profile_bind_wx)
    ImageView profileBindWx;
    @BindView(R.id.profile_bind_phone)
    ImageView profileBindPhone;
    @BindView(R.id.profile_bind_layout)
    LinearLayout profileBindBtn;
    @BindView(R.id.profile_bind_qq)
    ImageView profileBindQq;
    @BindView(R.id.profile_editor_btn)
    RelativeLayout profileEditorBtn;
    @BindView(R.id.profile_share_btn)
    RelativeLayout profileShareBtn;
    @BindView(R.id.profile_dolls_num)
    TextView profileDollsNum;
    @BindView(R.id.profile_top5_dolls_layout)
    LinearLayout profileTop5DollsLayout;
    @BindView(R.id.profile_check_dolls_btn)
    TextView profileCheckDollsBtn;
    @BindView(R.id.profile_invite_btn)
    TextView profileInviteBtn;
    @BindView(R.id.profile_setting_btn)
    TextView profileSettingBtn;

    /**
     * Last link list from getBindAccount; null until the first successful response, then replaced
     * on each onResume.
     */
    private List<BindEntity> bindEntities;
    private ShareDelegate shareDelegate;
    /**
     * Doll page fetched in onCreate; the share button reads it to decide between sharing and a
     * toast.
     */
    private MyDolls myDolls;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Must run after setContentView and before initListener, since the click handlers and
        // every later view update use the @BindView fields this fills.
        ButterKnife.bind(this);
        shareDelegate = new ShareDelegate(this);
        initListener();
        // The doll list loads only here, not in onResume, so the count and thumbnails keep the
        // values from when the screen opened.
        initDollNum();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running from onResume refreshes link state and user info each time the screen returns to
        // the front, for example after LoginByTelActivity or PersonalInfoActivity.
        initBindData();
        setViewInfo();
    }

    private void initBindData() {
        // Asks for the link states of the current user's source; on success the list is stored and
        // the three link icons are updated, while failures go to BaseSubscriber's own handling.
        NetClient.getInstance().getService(AccountInterface.class)
                .getBindAccount(currentUser.getSource())
                .compose(new BaseTransformer<>(this))
                .subscribe(new BaseSubscriber<BaseResponse<List<BindEntity>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<BindEntity>> response) {
                        bindEntities = response.getData();
                        setBindState(bindEntities);

                    }
                });
    }

    private void initDollNum() {
        getDollsData();
    }

    private void getDollsData() {
        // Requests page 1 with 100 entries, so the number shown comes from the server's count
        // field while at most 100 dolls are held here.
        NetClient.getInstance().getService(AccountInterface.class)
                .getAllMyDolls(1,100)
                .compose(new BaseTransformer<>(this,false))
                .subscribe(new BaseSubscriber<BaseResponse<MyDolls>>() {
                    @Override
                    public void onSuccess(BaseResponse<MyDolls> response) {
                        myDolls = response.getData();
                        if (myDolls!=null){
                            // Concatenating with "" turns the count into a String for setText.
                            profileDollsNum.setText(myDolls.getCount() + "");
                            if (myDolls.getResult()!=null) {
                                initTop5DollsView(myDolls.getResult());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }


    private void initTop5DollsView(List<DollEntity> dollEntities) {
        // The counter stops the loop after five entries: with seven dolls, i reaches 6 on the
        // sixth and the loop breaks, so only the first five are inflated and added in list order.
        int i = 0;
        View view;

        ImageView imageView;
        for (DollEntity dollEntity : dollEntities) {
            ++i;
            if (i > 5) break;
            // Inflated with a null parent, so the item gets its layout params from the container
            // when addView attaches it.
            view = LayoutInflater.from(this).inflate(R.layout.item_doll_image, null);
            imageView = (ImageView) view.findViewById(R.id.doll_image);
            GlideUtils.setImageViewByThumb(this,dollEntity.getThemeIcon(),R.drawable.default_img,imageView);
            profileTop5DollsLayout.addView(view);
        }
    }


    private void initListener() {
        // Every button goes through RxViewHelper; each lambda only closes this screen or opens
        // another screen or dialog.
        RxViewHelper.getInstence().clicks(back, aVoid -> finish());
        RxViewHelper.getInstence().clicks(profileBindBtn, aVoid -> doShowBindDialog());
        RxViewHelper.getInstence().clicks(profileEditorBtn, aVoid -> gotoPersonalInfo());
        RxViewHelper.getInstence().clicks(profileShareBtn, aVoid -> gotoDollDetailDialog());
        RxViewHelper.getInstence().clicks(profileCheckDollsBtn, aVoid -> gotoMyDolls());
        RxViewHelper.getInstence().clicks(profileInviteBtn, aVoid -> gotoInvite());
        RxViewHelper.getInstence().clicks(profileSettingBtn, aVoid -> gotoSetting());
    }


    private void gotoInvite() {
        HashMap<String, String> map = new HashMap<>();
        // Records an OpenInvite event tagged with a Resource value before opening the web page
        // whose address comes from WebPageConfig.appCode.
        map.put("Resource", "2");
        StatisticsHelper.onEvent("OpenInvite",map);
        Intent intent = new Intent(getBaseActivity(), WebPageActivity.class);
        intent.putExtra("url", WebPageConfig.appCode);
        startActivity(intent);
    }


    private void gotoDollDetailDialog() {
        // The null check comes first so getCount and getResult are never called on null; an empty
        // count or list shows the toast instead of sharing.
        if (myDolls == null || myDolls.getCount() < 1 || myDolls.getResult() == null
                || myDolls.getResult().size() < 1) {
            ToastHelper.toast("小主子，赶紧去抓个娃娃吧！");
            return;
        }
        shareDelegate.shareMultiDolls(myDolls);
    }


    private void gotoSetting() {
        Intent intent = new Intent(this, SettingActivityV3.class);
        startActivity(intent);
    }

    private void gotoMyDolls() {
        Intent intent = new Intent(this, MyDollsActivity.class);
        startActivity(intent);
    }

    private void gotoPersonalInfo() {
        Intent intent = new Intent(this, PersonalInfoActivity.class);
        startActivity(intent);
    }


    private void setViewInfo() {
        // Reads the user from BaseApplication on every call; if none is stored, the views keep
        // what they showed before.
        UserEntity currentUser = BaseApplication.getInstance().getCurrentUser();
        if (currentUser != null) {
            GlideUtils.setImageViewByThumb(this,currentUser.getAvatar(),R.drawable.default_avatar,profileUserAvatar);
            profileUserName.setText(currentUser.getNickname());
            // Sex 1 shows the male icon and 2 the female icon; any other value hides the icon with
            // GONE so it takes no space.
            if (currentUser.getSex() == 1) {
                profileUserSex.setVisibility(View.VISIBLE);
                profileUserSex.setImageResource(R.drawable.icon_male_v3);
            } else if (currentUser.getSex() == 2) {
                profileUserSex.setVisibility(View.VISIBLE);
                profileUserSex.setImageResource(R.drawable.icon_female_v3);
            } else {
                profileUserSex.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each entry's source picks an icon: 1 phone, 2 WeChat, 3 QQ. The icon is enabled when isBind
     * is 1 and disabled otherwise, so the layout can draw linked and unlinked states apart.
     * Sources with no entry keep their earlier state, a later duplicate source overrides an
     * earlier one, and a null list changes nothing.
     */
    private void setBindState(List<BindEntity> bindList) {
        if (bindList != null) {
            for (BindEntity bindEntity : bindList) {
                if (bindEntity.getSource() == 1) {
                    if (bindEntity.getIsBind() == 1) {
                        profileBindPhone.setEnabled(true);
                    } else {
                        profileBindPhone.setEnabled(false);
                    }
                }
                if (bindEntity.getSource() == 2) {
                    if (bindEntity.getIsBind() == 1) {
                        profileBindWx.setEnabled(true);
                    } else {
                        profileBindWx.setEnabled(false);
                    }
                }
                if (bindEntity.getSource() == 3) {
                    if (bindEntity.getIsBind() == 1) {
                        profileBindQq.setEnabled(true);
                    } else {
                        profileBindQq.setEnabled(false);
                    }
                }
            }
        }
    }


    private void doShowBindDialog() {
        // The dialog opens only once the link list has loaded, so a tap before that is ignored;
        // setData runs after show, and each value emitted on the bind subject goes to doBind.
        if (bindEntities != null) {
            DialogBindAccount dialogBindAccount = new DialogBindAccount(this);
            dialogBindAccount.show();
            dialogBindAccount.setData(bindEntities, BaseApplication.getInstance().getCurrentUser());
            dialogBindAccount.getBindSubject().subscribe(integer -> doBind(integer));
        }
    }


    /**
     * Type uses the same numbering as BindEntity sources. Phone opens LoginByTelActivity; WeChat
     * sends an auth request tagged TYPE_BINDING when the client is installed and otherwise shows a
     * toast; QQ opens TencentCallActivity with the login flag plus FLAG_BIND. Any other value does
     * nothing.
     */
    private void doBind(int type) {
        if (type == 1) { //phone
            Intent intent = new Intent(this, LoginByTelActivity.class);
            startActivity(intent);
        } else if (type == 2) {  //wx
            if (!BaseApplication.getInstance().getWeChatApi().isWXAppInstalled()) {
                ToastHelper.toast("您还未安装微信客户端");
            } else {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "TYPE_BINDING";
                BaseApplication.getInstance().getWeChatApi().sendReq(req);
            }
        } else if (type == 3) {  //qq
            Intent intent = new Intent(this, TencentCallActivity.class);
            intent.putExtra("TencentCallActivity", "FLAG_LOGIN");  //调用腾讯登录授权
            intent.putExtra("FLAG_BIND", "FLAG_BIND");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the share helper release its bitmaps when the screen is destroyed.
        shareDelegate.releaseBitmap();
    }
}

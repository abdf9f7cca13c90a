/*
 * Builds the "mine" page: a user header, counters, shortcut tiles and a vertical settings list.
 * onLazyInitView first sets up the list adapter and divider configs, then loads the user behind a
 * loading dialog, fetches server buttons for the list, and wires tile clicks. This order matters
 * because the button callbacks use the adapter and dividers made in initView. Each time the page
 * becomes visible again, the user is reloaded without a dialog. Fetched user data is stored on the
 * application before the header and counters are redrawn from it.
 */
package com.quavadex.doll3.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseFragment;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.http.api.ButtonConfig;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.NoDoubleClickDecorator;
import com.quavadex.doll3.support.widget.roundedimageview.RoundedImageView;
import com.quavadex.doll3.ui.person.PersonFragment;
import com.quavadex.doll3.ui.setting.SettingFragment;
import com.quavadex.doll3.ui.video.RxViewHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class MineFragment extends BaseViewFragment {
    @BindView(R.id.avatar)
    RoundedImageView avatar;
    @BindView(R.id.arrow)
    View arrow;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.vip_icon)
    ImageView vipIcon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.vip_name)
    TextView vipName;
    @BindView(R.id.vip_lv)
    TextView vipLv;
    @BindView(R.id.id)
    TextView id;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private SlimAdapter slimAdapter;
    /**
     * Thin divider between entries of one section: 1 pixel high and indented 50dp. dividerConfig2
     * is the 5dp gap that ends a section. Both stay null until initView runs.
     */
    private DividerConfig dividerConfig1;
    private DividerConfig dividerConfig2;
    @BindView(R.id.gold)
    TextView gold;
    @BindView(R.id.part)
    TextView part;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.history)
    TextView history;
    @BindView(R.id.mydoll)
    LinearLayout mydoll;
    @BindView(R.id.express)
    LinearLayout express;
    @BindView(R.id.noble)
    LinearLayout noble;
    @BindView(R.id.topup)
    LinearLayout topup;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
        // Shows the loading dialog only on this first load; onSupportVisible refreshes without it.
        getUserInfo(true);
        // Must follow initView, because both of its callbacks read slimAdapter and the divider
        // configs.
        initConfig();
        initListener();
    }

    private void initListener() {
        // Each tile either pushes a fragment onto the parent fragment or opens a web page through
        // CommonHelper.gotoLink.
        RxViewHelper.clicks(container, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Started on the parent fragment, not on this one.
                getBaseParentFragment().start(new PersonFragment());
            }
        });
        RxViewHelper.clicks(mydoll, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                getBaseParentFragment().start(new DollListFragment());
            }
        });
        RxViewHelper.clicks(express, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                CommonHelper.gotoLink(WebPageConfig.myExpressFy);
            }
        });


        RxViewHelper.clicks(noble, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                CommonHelper.gotoLink(WebPageConfig.vip);
            }
        });

        RxViewHelper.clicks(topup, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                CommonHelper.gotoLink(WebPageConfig.wxRecharge);

            }
        });

    }

    private void initConfig() {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getSingleButton()
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<BaseResponse<List<ButtonConfig>>>(null))
                .subscribe(new BaseWebObserver<BaseResponse<List<ButtonConfig>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<ButtonConfig>> response) {
                        // List order is package, honor and catch record with their dividers, then
                        // one entry per server button, then settings. Each server entry gets a
                        // thin divider after it, except the last, which gets the thick one. For
                        // example, two buttons give card, thin, card, thick. With no buttons
                        // nothing is added, so catch record's thick divider sits directly before
                        // settings.
                        List<Object> dolls = new ArrayList<>();
                        dolls.add(new SettingCard(R.drawable.me_content_icon_package, "我的包裹", new PackageFragment()));
                        dolls.add(dividerConfig1);

                        dolls.add(new SettingCard(R.drawable.me_content_icon_honor, "我的荣誉", WebPageConfig.honor));
                        dolls.add(dividerConfig1);
                        dolls.add(new SettingCard(R.drawable.me_content_icon_catchrecord, "抓取记录", WebPageConfig.myCatchRecordFy));
                        dolls.add(dividerConfig2);
                        List<ButtonConfig> data = response.getData();
                        for (int i = 0; i < data.size(); i++) {
                            ButtonConfig buttonConfig = data.get(i);
                            // Server entries carry an image URL and a link rather than a drawable
                            // and a fragment.
                            dolls.add(new SettingCard(buttonConfig.getImagePath(), buttonConfig.getMemo(), buttonConfig.getLink()));
                            if (i == data.size() - 1) {
                                dolls.add(dividerConfig2);
                            } else {
                                dolls.add(dividerConfig1);
                            }
                        }
                        dolls.add(new SettingCard(R.drawable.me_content_icon_setting, "设置", new SettingFragment()));
                        slimAdapter.updateData(dolls);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // 异常时候不显示
                        List<Object> dolls = new ArrayList<>();
                        dolls.add(new SettingCard(R.drawable.me_content_icon_package, "我的包裹", new PackageFragment()));
                        dolls.add(dividerConfig1);
                        dolls.add(new SettingCard(R.drawable.me_content_icon_honor, "我的荣誉", WebPageConfig.honor));
                        dolls.add(dividerConfig1);
                        dolls.add(new SettingCard(R.drawable.me_content_icon_catchrecord, "抓取记录", WebPageConfig.myCatchRecordFy));
                        dolls.add(dividerConfig2);
                        dolls.add(new SettingCard(R.drawable.me_content_icon_setting, "设置", new SettingFragment()));
                        slimAdapter.updateData(dolls);
                    }
                });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility so the counters stay current, with no dialog.
        getUserInfo(false);
    }

    private void initView() {
        int dp5 = BaseApplication.getDp(5);
        int dp15 = BaseApplication.getDp(15);
        int dp50 = BaseApplication.getDp(50);
        // Two item types: divider config objects render through DividerInjector, and SettingCard
        // objects through the item_setting layout.
        recyclerview.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        slimAdapter = SlimAdapter.create()
                .register(R.layout.divider, new DividerInjector())
                .register(R.layout.item_setting, new SlimInjector<SettingCard>() {
                    @Override
                    public void onInject(SettingCard data, IViewInjector injector) {
                        // An icon id of 0 marks a card that only has an image URL, so that URL is
                        // loaded into the view instead.
                        if (data.getIcon() == 0) {
                            injector.with(R.id.icon, view -> ImageLoaderManager.setImage((ImageView) view,
                                    data.getIconUrl()));
                        } else {
                            injector.image(R.id.icon, data.getIcon());
                        }
                        injector.text(R.id.name, data.getName());
                        injector.visibility(R.id.dot, data.isHasDot() ? View.VISIBLE : View.GONE);
                        injector.clicked(R.id.root, new NoDoubleClickDecorator(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A non-empty link takes priority and opens the page. Only without
                                // a link is the card's fragment started. A card with neither does
                                // nothing.
                                if (ObjectUtils.isEmpty(data.getLink())) {
                                    BaseFragment fragment = data.getFragment();
                                    if (fragment != null) {
                                        getBaseParentFragment().start(fragment);
                                    }
                                } else {
                                    CommonHelper.gotoLink(data.getLink(), data.isHasHeader());
                                }
                            }
                        }));
                    }
                }).attachTo(recyclerview);
        // Built after the adapter but before any list data arrives, since initConfig runs after
        // initView.
        dividerConfig1 = DividerConfig.getInstance()
                .color(0x1A000000)
                .height(1)
                .leftMargin(dp50).build();
        dividerConfig2 = DividerConfig.getInstance()
                .color(0xfffafafa)
                .height(dp5)
                .build();
    }

    private void getUserInfo(boolean showProgress) {
        LogUtil.print("请求刷新用户信息");
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getUserInfo(BaseApplication.getInstance().getCurrentUser().getSource())
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<BaseResponse<User>>(showProgress ? getBaseActivity().getLoadingDialog() : null))
                .subscribe(new BaseWebObserver<BaseResponse<User>>() {
                    @Override
                    protected void onSuccess(BaseResponse<User> response) {
                        User data = response.getData();
                        // Stored on the application first, so the current user is already updated
                        // when the views here are redrawn.
                        BaseApplication.getInstance().setCurrentUser(data);
                        refreshUser(data);
                    }
                });
    }

    private void refreshUser(User data) {
        ImageLoaderManager.setImageWithAvatar(avatar, data.getAvatar());
        ImageLoaderManager.setImage(vipIcon, data.getVipIcon());
        name.setText(data.getNickname());
        id.setText("ID:" + data.getInviteNo());
        vipName.setText(data.getVipName());
        // Formats the level with a "Lv." prefix, e.g. 3 becomes "Lv.3".
        vipLv.setText(String.format("Lv.%d", data.getVipLv()));
        // Numbers are turned into strings before setText, so they are not taken as resource ids.
        gold.setText(data.getGold() + "");
        part.setText(data.getChip() + "");
        score.setText(data.getScore() + "");
        history.setText(data.getCatchSuccessTotal() + "");

    }

    private int getStateIcon(int state) {
        switch (state) {
            case 1:
                return R.drawable.me_content_icon_accounttel;
            case 2:
                return R.drawable.me_content_icon_accountwechat;
            case 3:
                return R.drawable.me_content_icon_account_qq;
            default:
                return R.drawable.me_content_icon_account_tel;

        }
    }

    @Override
    public int createLayoutId() {
        return R.layout.fragment_mine_new;
    }

}

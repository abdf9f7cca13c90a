/*
 * Drives the home screen: a header with the user's gold, score and unread-message dot, an image
 * banner, fixed shortcut buttons plus a paged strip of further shortcuts, horizontal category tabs
 * and a two-column grid of machine groups. On lazy init the views and adapters are set up first,
 * then the user info and home configuration are requested. The home response fills the banner,
 * shortcuts, default groups and category tabs, and seeds categoryId. Tab switches, pull-to-refresh
 * and load-more then share the paging state categoryId and curPage through requestGetGroupList,
 * which replaces the grid on page 1 and appends otherwise. Room-status events patch single groups
 * in place, and the hall observer registered for the home roomId is dropped in onDetach.
 */
package com.quavadex.doll3.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.adapter.AbsRefreshAdapter;
import com.quavadex.doll3.support.adapter.SmartRefreshLayoutAdapter;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.common.BaseRecyclerAdapter;
import com.quavadex.doll3.support.common.BaseRecyclerViewHolder;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.GlideImageLoader;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.common.OnMultiClickListener;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.api.PopConfig;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.BannerEntity;
import com.quavadex.doll3.support.http.entity.HomeConfig;
import com.quavadex.doll3.support.http.entity.MachineCategory;
import com.quavadex.doll3.support.http.entity.MachineDetailEntity;
import com.quavadex.doll3.support.http.entity.MachineGroup;
import com.quavadex.doll3.support.http.entity.ShortcutItem;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.notify.RoomStatusMessage;
import com.quavadex.doll3.support.util.DensityUtil;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.ui.login.MainLoginActivity;
import com.quavadex.doll3.ui.main.HallHelper;
import com.quavadex.doll3.ui.mine.FragmentTransformer;
import com.quavadex.doll3.ui.mine.MachineListFragment;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.quavadex.doll3.ui.mine.RefreshTransformer;
import com.quavadex.doll3.ui.video.NewUserDialog;
import com.quavadex.doll3.ui.video.PopDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class HomeFragment extends BaseViewFragment {
    /**
     * Container for the page indicators of the shortcut pager; showShortCut empties and refills
     * it, and showIndicator repaints it.
     */
    @BindView(R.id.shortcut_indicator)
    LinearLayout shortcutIndicator;
    @BindView(R.id.dot)
    View dot;

    @BindView(R.id.gold)
    TextView gold;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.notify)
    View notify;

    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.recharge_gold)
    View rechargeGold;
    @BindView(R.id.recharge_score)
    View rechargeScore;

    /**
     * The two fixed shortcut slots below are filled from the first and second shortcut items of
     * the home response.
     */
    @BindView(R.id.button1)
    View button1;
    @BindView(R.id.button1_icon)
    ImageView button1Icon;
    @BindView(R.id.button1_text)
    TextView button1Text;
    @BindView(R.id.button1_desc)
    TextView button1Desc;
    @BindView(R.id.button1_dot)
    View button1Dot;


    /**
     * These three views are hidden together when the home response has no shortcuts and shown
     * together otherwise.
     */
    @BindView(R.id.button2_layout)
    View button2Layout;
    @BindView(R.id.button2_line)
    View button2Line;
    @BindView(R.id.button5_layout)
    View button5Layout;
    @BindView(R.id.button2)
    View button2;
    @BindView(R.id.button2_dot)
    View button2Dot;
    @BindView(R.id.button2_icon)
    ImageView button2Icon;
    @BindView(R.id.button2_text)
    TextView button2Text;
    @BindView(R.id.button2_desc)
    TextView button2Desc;
    /**
     * Pager holding the shortcuts from the third item on.
     */
    @BindView(R.id.shortcut_banner)
    ViewPager shortcutBanner;


    @BindView(R.id.banner)
    Banner banner;
    /**
     * Two-column grid of machine groups, fed by groupAdapter.
     */
    @BindView(R.id.machine_list)
    RecyclerView dollmachine;
    /**
     * Horizontal tab strip of machine categories, fed by machineCategotyAdapter.
     */
    @BindView(R.id.category_list)
    RecyclerView categoryList;

    /**
     * Adapter for the category tabs; its data is replaced on each successful home load that has at
     * least one category.
     */
    private SlimAdapter machineCategotyAdapter;
    /**
     * Adapter for the group grid; replaced on page 1, appended on later pages, and patched row by
     * row by room-status events.
     */
    private BaseRecyclerAdapter<MachineGroup> groupAdapter;

    /**
     * Category sent with each group-list request; overwritten by the first category of every home
     * load (or set empty when there is none) and by tab clicks.
     */
    private String categoryId = "10";
    /**
     * 1-based page of the group list; reset to 1 on refresh and tab switch, raised by load-more
     * and lowered again when a load-more fails.
     */
    private int curPage = 1;
    /**
     * Index of the highlighted category tab; each tab compares its own list index with it when
     * bound.
     */
    private int curCategotyPosition=0;
    /**
     * Hall room id from the home response, kept so onDetach can unregister the same observer.
     */
    private String roomId;

    @Override
    public int createLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Views and adapters must exist before initData, because the request callbacks write
        // straight into groupAdapter, machineCategotyAdapter, the banner and the header views.
        initView();
        initData();
    }

    private void initView() {
        // showPopDialog starts a network request of its own here, independent of the requests made
        // in initData.
        showRefresh();
        showPopDialog();
        showHeader();
        showMachineGroup();
        showMachineCategory();
        initBanner();
    }

    private void initData() {
        requestGetUserInfo();
        // Default is the load type for the first load; which indicators it enables is decided by
        // LoadDataType.
        requestInitHome(LoadDataType.Default);
    }

    private void showMachineCategory() {
        // Each bound tab recomputes its list position and styles itself against
        // curCategotyPosition, so notifyDataSetChanged is enough to move the highlight.
        machineCategotyAdapter = SlimAdapter.create()
                .register(R.layout.item_machine_category, new SlimInjector<MachineCategory>() {
                    @Override
                    public void onInject(MachineCategory item, final IViewInjector injector) {
                        TextView tv = (TextView) injector.findViewById(R.id.tv);
                        View line = injector.findViewById(R.id.line);
                        tv.setText(item.getName());
                        // Position comes from the adapter data rather than the holder, and the
                        // click listener below uses it as it was at bind time.
                        final int position=machineCategotyAdapter.getData().indexOf(item);
                        // Selected tab gets the darker text color and a visible underline; others
                        // get lighter text and an INVISIBLE line, which still keeps its layout
                        // space so tab heights stay the same.
                        if (position == curCategotyPosition) {
                            tv.setTextColor(0xff333333);
                            line.setVisibility(View.VISIBLE);
                        } else {
                            tv.setTextColor(0xff999999);
                            line.setVisibility(View.INVISIBLE);
                        }
                        injector.clicked(R.id.root, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Clicking the tab that is already selected does nothing, so no
                                // duplicate request is sent.
                                if (position == curCategotyPosition) {
                                    return;
                                }
                                // A switch redraws all tabs, points categoryId at the new category
                                // and restarts paging at 1, so requestGetGroupList replaces the
                                // grid rather than appending; for example switching from tab 0 to
                                // tab 2 requests page 1 of the third category.
                                curCategotyPosition = position;
                                machineCategotyAdapter.notifyDataSetChanged();
                                categoryId = item.getId();
                                curPage = 1;
                                requestGetGroupList(LoadDataType.Switch);
                            }
                        });
                    }
                })
                .attachTo(categoryList);
        categoryList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    private void showMachineGroup() {
        // Binds one group card: name from memo, image, gold price, then the optional VIP badge,
        // state label and score.
        groupAdapter = new BaseRecyclerAdapter<MachineGroup>(R.layout.item_machine_group) {
            @Override
            protected void convert(BaseRecyclerViewHolder helper, MachineGroup item) {
                TextView stateView = helper.getView(R.id.view_state);
                helper.setText(R.id.view_name, item.getMemo());
                helper.setImageWithDoll(R.id.view_image, item.getIcon());
                helper.setText(R.id.view_price, item.getGold() + "");
                // VIP badge appears only when the group carries a non-empty badge image.
                if (ObjectUtils.isEmpty(item.getCatchVipIcon())) {
                    helper.setVisible(R.id.vip, false);
                } else {
                    helper.setVisible(R.id.vip, true);
                    helper.setImage(R.id.vip, item.getCatchVipIcon());
                }
                // State label is hidden for an empty state; otherwise CommonHelper styles it from
                // the group color before the text is set.
                if (ObjectUtils.isEmpty(item.getState())) {
                    stateView.setVisibility(View.GONE);
                } else {
                    CommonHelper.showGroupState(stateView, item.getColor());
                    stateView.setText(item.getState());
                    stateView.setVisibility(View.VISIBLE);
                }
                // Score and its separator line appear only for catch type 2 with a nonzero score;
                // every other case hides both, so a recycled card never keeps an earlier score.
                if (item.getCatchType() == 2) {
                    if (item.getScore() != 0) {
                        helper.setVisible(R.id.line, true);
                        helper.setVisible(R.id.view_score, true);
                        helper.setText(R.id.view_score, item.getScore() + "");
                    } else {
                        helper.setVisible(R.id.line, false);
                        helper.setVisible(R.id.view_score, false);
                    }
                } else {
                    helper.setVisible(R.id.line, false);
                    helper.setVisible(R.id.view_score, false);
                }
            }
        };
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routing order: an ad entry opens its ad link, a single-machine group goes to the
                // game, and anything else opens the group's machine list.
                MachineGroup group = (MachineGroup) adapter.getData().get(position);
                if (group.getIsAd() == 1) {
                    CommonHelper.gotoLink(group.getAdUrl());
                } else if (group.getMachineNo() == 1) {
                    // A group with a single machine opens the game directly
                    MachineDetailEntity machine = group.getMachine();
                    // The game is not opened without an RTMP pull URL or when the machine state is
                    // 0; each case shows a toast and stops.
                    if (machine.getRtmpPullUrl() == null) {
                        ToastHelper.toast("\u62c9\u6d41\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a");
                        return;
                    }
                    if (machine.getState() == 0) {
                        ToastHelper.toast("\u5a03\u5a03\u673a\u7ef4\u62a4\u4e2d");
                        return;
                    }
                    // ARouter opens the /app/game route, passing the machine id as a serializable
                    // extra.
                    ARouter.getInstance().build("/app/game")
                            .withSerializable("machineId", machine.getId())
                            .navigation();
                } else {
                    // Groups with any other machine count, including 0, open MachineListFragment
                    // for the whole group from the parent fragment.
                    getBaseParentFragment().start(MachineListFragment.newInstance(group));
                }

            }
        });
        dollmachine.setAdapter(groupAdapter);
        // Two columns with 15dp spacing between cards.
        dollmachine.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        dollmachine.addItemDecoration(new SpaceDecoration(BaseApplication.getDp(15)));
    }

    private void showHeader() {
        // Both header actions open WebPageConfig links through CommonHelper.gotoLink and use
        // OnMultiClickListener rather than a plain click listener.
        rechargeGold.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CommonHelper.gotoLink(WebPageConfig.wxRecharge);
            }
        });

        notify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CommonHelper.gotoLink(WebPageConfig.myInformFy);
            }
        });
    }

    private void showRefresh() {
        // Pull-to-refresh reloads the whole home configuration, so banner, shortcuts, default
        // groups and tabs are all rebuilt; load-more only fetches the next group page for the
        // current categoryId.
        new SmartRefreshLayoutAdapter(getBaseActivity(), refreshlayout).setRefreshListener(new AbsRefreshAdapter.AbsRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                requestInitHome(LoadDataType.Refresh);
            }

            @Override
            public void onLoadMore() {
                // Page is raised before the request so requestGetGroupList sends it, and onFailure
                // lowers it again; for example after a refresh curPage is 1, a load-more asks for
                // page 2, and a failed attempt returns curPage to 1 so the next pull asks for page
                // 2 again.
                curPage += 1;
                requestGetGroupList(LoadDataType.LoadMore);
            }
        });
    }

    private void requestGetUserInfo() {
        LogUtil.print("\u8bf7\u6c42\u5237\u65b0\u7528\u6237\u4fe1\u606f");
        User user = BaseApplication.getInstance().getCurrentUser();
        // With no current user a toast is shown, the login screen is started, this activity and
        // all activities tracked by the lifecycle helper are finished, and no request is sent.
        if (user == null) {
            ToastHelper.toast("\u767b\u5f55\u4fe1\u606f\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
            startActivity(new Intent(getBaseActivity(), MainLoginActivity.class));
            getBaseActivity().finish();
            BaseApplication.getInstance().getActivityLifecycle().finishAllActivity();
            return;
        }
        // User info is fetched by the current user's source value, and the result refreshes only
        // the unread dot, gold and score.
        WebServerManager.getInstance()
                .getService(WebConfig.API3, WebApi3.class)
                .getUserInfo(user.getSource())
                .compose(new FragmentTransformer<>(this))
                .subscribe(new BaseWebObserver<BaseResponse<User>>() {
                    @Override
                    protected void onSuccess(BaseResponse<User> response) {
                        User user = response.getData();
                        // Dot shows for any nonzero unread count.
                        dot.setVisibility(user.getUnreadMsgNo() != 0 ? View.VISIBLE : View.GONE);
                        gold.setText(user.getGold() + "");
                        score.setText(user.getScore() + "");
                    }
                });
    }

    private void requestInitHome(final LoadDataType type) {
        // Load type decides whether the loading dialog and the refresh layout are handed to their
        // transformers; otherwise each gets null.
        WebServerManager.getInstance()
                .getService(WebConfig.API3, WebApi3.class)
                .newInitHome()
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<BaseResponse<HomeConfig>>(type.hasProgress() ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<BaseResponse<HomeConfig>>(type.hasRefreshLayout() ? refreshlayout : null))
                .subscribe(new BaseWebObserver<BaseResponse<HomeConfig>>() {
                    @Override
                    protected void onSuccess(BaseResponse<HomeConfig> response) {
                        HomeConfig homeConfig = response.getData();
                        showBanner(homeConfig.getBanner());
                        showShortCut(homeConfig.getQuickEnter());
                        // A home load always shows the default group list, whatever tab was
                        // selected before.
                        groupAdapter.replaceData(homeConfig.getDefaultDollGroup());
                        // The observer is registered for the room in this response; onDetach
                        // unregisters whatever roomId holds last.
                        roomId = homeConfig.getHallInfo().getRoom_id();
                        HallHelper.registerObserver(roomId);
                        List<MachineCategory> categoryList = homeConfig.getDollCategory();
                        // A null or empty category list throws here and lands in the catch, which
                        // clears categoryId and leaves the tabs unchanged; otherwise the first
                        // category becomes both the selected tab and the paging target.
                        try {
                            MachineCategory first = categoryList.get(0);
                            categoryId = first.getId();
                            curCategotyPosition = 0;
                            machineCategotyAdapter.updateData(categoryList);
                        } catch (Exception e) {
                            categoryId = "";
                        }
                    }
                });

    }


    private void requestGetGroupList(final LoadDataType type) {
        // Uses curPage and categoryId as they are at call time, so callers set both before
        // calling.
        WebServerManager.getInstance()
                .getService(WebConfig.API3, WebApi3.class)
                .getGroupList(curPage, categoryId)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<BaseResponse<List<MachineGroup>>>(type.hasProgress() ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<BaseResponse<List<MachineGroup>>>(type.hasRefreshLayout() ? refreshlayout : null))
                .subscribe(new BaseWebObserver<BaseResponse<List<MachineGroup>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<MachineGroup>> response) {
                        List<MachineGroup> data = response.getData();
                        // For example a tab switch sets page 1 and swaps the whole list, while a
                        // load-more to page 3 adds its groups to the end.
                        if (curPage == 1) {
                            groupAdapter.replaceData(data);
                        } else {
                            groupAdapter.addData(data);
                        }

                        // Only load types whose hasGotoTop is true scroll the grid back to the
                        // first card.
                        if (type.hasGotoTop()) {
                            dollmachine.scrollToPosition(0);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        // Only a failed load-more above page 1 rolls the page back, so a failed
                        // tab switch keeps curPage at 1.
                        if (type == LoadDataType.LoadMore && curPage > 1) {
                            curPage -= 1;
                        }
                    }
                });
    }

    private void showPopDialog() {
        // The new-user dialog is shown right away when there is no pop data, no notice, or the
        // request fails, and otherwise only after the pop dialog is cancelled, so it follows
        // rather than overlaps the pop dialog.
        WebServerManager.getInstance()
                .getService(WebConfig.API3, WebApi3.class)
                .getPop()
                .compose(new FragmentTransformer<>(this))
                .subscribe(new BaseWebObserver<BaseResponse<PopConfig>>() {
                    @Override
                    protected void onSuccess(BaseResponse<PopConfig> response) {
                        final PopConfig pop = response.getData();
                        if (pop == null) {
                            showNewUserDialog();
                            return;
                        }
                        if (!pop.isHasNotice()) {
                            showNewUserDialog();
                            return;
                        }
                        // Pop dialog shows the notice image; tapping the image opens the notice
                        // link.
                        PopDialog popDialog = new PopDialog(getActivity(), pop.getImage());
                        popDialog.show();
                        popDialog.setCallBack(new PopDialog.CallBack() {
                            @Override
                            public void onClickImage() {
                                CommonHelper.gotoLink(pop.getLink());
                            }
                        });
                        popDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                showNewUserDialog();
                            }
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        showNewUserDialog();
                    }
                });
    }

    private void showNewUserDialog() {
        User user = BaseApplication.getInstance().getCurrentUser();
        // New-user dialog appears only when isNew is 1, with the award taken from the user object.
        if (user.getIsNew() == 1) {
            new NewUserDialog(getContext(), user.getNewUserAward()).show();
        }
    }

    /**
     * The first two items fill the fixed button slots and any from the third on go into the paged
     * strip; each red dot's seen-key is the TimeHelper date string plus the username with the
     * item's memo appended, stored as true on click.
     */
    private void showShortCut(List<ShortcutItem> list) {
        // Red dots are remembered per day and user
        String today = TimeHelper.getDate(System.currentTimeMillis()) + BaseApplication.getInstance().getCurrentUser().getUsername();

        // A null or empty list hides the second-button block, its line and button5Layout.
        if (list == null || list.isEmpty()) {
            button2Layout.setVisibility(View.GONE);
            button2Line.setVisibility(View.GONE);
            button5Layout.setVisibility(View.GONE);
        } else {
            button2Layout.setVisibility(View.VISIBLE);
            button2Line.setVisibility(View.VISIBLE);
            button5Layout.setVisibility(View.VISIBLE);
            // First item fills the fixed button1 slot; a null entry leaves that slot as it was.
            final ShortcutItem menuConfig1 = list.get(0);
            if (menuConfig1 != null) {
                ImageLoaderManager.setImage(button1Icon, menuConfig1.getImagePath());
                button1Text.setText(menuConfig1.getMemo());
                button1Desc.setText(menuConfig1.getDetailMemo());
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonHelper.gotoLink(menuConfig1.getLink());
                        // Clicking stores the key as seen and hides the dot at once, without
                        // waiting for the next load.
                        BaseApplication.getSpUtil().putValue(today + menuConfig1.getMemo(), true);
                        button1Dot.setVisibility(View.GONE);
                    }
                });
                // Dot shows only when the item asks for one (hasPoint 1) and its key has not yet
                // been stored as true.
                if (menuConfig1.getHasPoint() == 1) {
                    if (!BaseApplication.getSpUtil().getValue(today + menuConfig1.getMemo(), false)) {
                        button1Dot.setVisibility(View.VISIBLE);
                    } else {
                        button1Dot.setVisibility(View.GONE);
                    }
                } else {
                    button1Dot.setVisibility(View.GONE);
                }
            }
            // With a single item, the second slot and the pager are not touched.
            if (list.size() < 2) {
                return;
            }
            // Second item fills the fixed button2 slot the same way as the first.
            final ShortcutItem menuConfig2 = list.get(1);
            if (menuConfig2 != null) {
                ImageLoaderManager.setImage(button2Icon, menuConfig2.getImagePath());
                button2Text.setText(menuConfig2.getMemo());
                button2Desc.setText(menuConfig2.getDetailMemo());
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonHelper.gotoLink(menuConfig2.getLink());
                        BaseApplication.getSpUtil().putValue(today + menuConfig2.getMemo(), true);
                        button2Dot.setVisibility(View.GONE);
                    }
                });
                if (menuConfig2.getHasPoint() == 1) {
                    if (!BaseApplication.getSpUtil().getValue(today + menuConfig2.getMemo(), false)) {
                        button2Dot.setVisibility(View.VISIBLE);
                    } else {
                        button2Dot.setVisibility(View.GONE);
                    }
                } else {
                    button2Dot.setVisibility(View.GONE);
                }
            }
            // With exactly two items the pager is not rebuilt; it needs three or more.
            if (list.size() < 3) {
                return;
            }
            // The remaining shortcuts are paged, five per page
            List<ShortcutItem> list2 = list.subList(2, list.size());
            List<ShortCut> viewList = new ArrayList<>();
            int size = list2.size();
            // Page count is a ceiling division by 5: 7 extra items give (7-1)/5+1 = 2 pages
            // holding indices 0–4 and 5–6, and 5 items give exactly 1 page.
            int sum = (size - 1) / 5 + 1;
            LogUtil.print("size=" + size + "  sum=" + sum);
            for (int i = 0; i < sum; i++) {
                List<ShortcutItem> buttons = new ArrayList<>();

                int min = i * 5;
                int max = Math.min(size, (i + 1) * 5);
                LogUtil.print("min=" + min + "  max=" + max);
                for (int j = min; j < max; j++) {
                    LogUtil.print("i=" + i + "  j=" + j);
                    buttons.add(list2.get(j));
                }
                ShortCut shortCut = new ShortCut(buttons);
                viewList.add(shortCut);
            }

            // Each page is inflated from item_shortcut, whose five slots are filled left to right
            // from that page's items; slots past the page's item count stay as inflated.
            List<View> pageView = new ArrayList<>();

            LayoutInflater layoutInflater = LayoutInflater.from(getBaseActivity());

            for (int i = 0; i < viewList.size(); i++) {
                final ShortCut shortCut = viewList.get(i);
                View view = layoutInflater.inflate(R.layout.item_shortcut, null, false);
                pageView.add(view);

                View tab1 = view.findViewById(R.id.tab1);
                View tab2 = view.findViewById(R.id.tab2);
                View tab3 = view.findViewById(R.id.tab3);
                View tab4 = view.findViewById(R.id.tab4);
                View tab5 = view.findViewById(R.id.tab5);
                View dot1 = view.findViewById(R.id.dot1);
                View dot2 = view.findViewById(R.id.dot2);
                View dot3 = view.findViewById(R.id.dot3);
                View dot4 = view.findViewById(R.id.dot4);
                View dot5 = view.findViewById(R.id.dot5);
                ImageView icon1 = (ImageView) view.findViewById(R.id.icon1);
                ImageView icon2 = (ImageView) view.findViewById(R.id.icon2);
                ImageView icon3 = (ImageView) view.findViewById(R.id.icon3);
                ImageView icon4 = (ImageView) view.findViewById(R.id.icon4);
                ImageView icon5 = (ImageView) view.findViewById(R.id.icon5);
                TextView text1 = (TextView) view.findViewById(R.id.text1);
                TextView text2 = (TextView) view.findViewById(R.id.text2);
                TextView text3 = (TextView) view.findViewById(R.id.text3);
                TextView text4 = (TextView) view.findViewById(R.id.text4);
                TextView text5 = (TextView) view.findViewById(R.id.text5);

                final View[] tabs = {tab1, tab2, tab3, tab4, tab5};
                final ImageView[] icons = {icon1, icon2, icon3, icon4, icon5};
                TextView[] labs = {text1, text2, text3, text4, text5};
                final View[] dots = {dot1, dot2, dot3, dot4, dot5};

                for (int j = 0; j < shortCut.getButtons().size(); j++) {
                    final ShortcutItem config = shortCut.getButtons().get(j);
                    labs[j].setText(config.getMemo());
                    ImageLoaderManager.setImageWithBanner(icons[j], config.getImagePath());
                    // Slot index is copied into a final local so each click listener hides its own
                    // dot.
                    final int index = j;
                    tabs[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonHelper.gotoLink(config.getLink());
                            BaseApplication.getSpUtil().putValue(today + config.getMemo(), true);
                            dots[index].setVisibility(View.GONE);
                        }
                    });
                    // Same dot rule as the fixed buttons, keyed by date, username and memo.
                    if (config.getHasPoint() == 1) {
                        boolean isTodayShow = BaseApplication.getSpUtil().getValue(today + config.getMemo(), false);
                        LogUtil.print("isTodayShow:" + isTodayShow + " config:" + config.getMemo());
                        if (!isTodayShow) {
                            dots[j].setVisibility(View.VISIBLE);
                        } else {
                            dots[j].setVisibility(View.GONE);
                        }
                    } else {
                        dots[j].setVisibility(View.GONE);
                    }
                }


            }

            // Indicator strip is cleared on each rebuild and refilled only for two or more pages,
            // with the first indicator highlighted to match page 0.
            shortcutIndicator.removeAllViews();
            if (ObjectUtils.isNotEmpty(viewList) && viewList.size() > 1) {
                for (int i = 0; i < viewList.size(); i++) {
                    View view = layoutInflater.inflate(R.layout.item_indicator_shortcut, shortcutIndicator, false);
                    shortcutIndicator.addView(view);
                    if (i == 0) {
                        view.setBackgroundResource(R.drawable.shape_gradient_red_main3);
                    } else {
                        view.setBackgroundColor(0xffF2F4F5);
                    }
                }
            }


            // Adapter takes the inflated page views directly; page changes repaint the indicators
            // through showIndicator.
            BaseViewPagerAdapter shortcutAdapter = new BaseViewPagerAdapter(pageView);

            shortcutBanner.setAdapter(shortcutAdapter);

            shortcutBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    showIndicator(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void showIndicator(int index) {
        // Gives the indicator at the selected page the gradient drawable and every other one a
        // plain color; an index with no indicator leaves none highlighted.
        for (int i = 0; i < shortcutIndicator.getChildCount(); i++) {
            View indicator = shortcutIndicator.getChildAt(i);
            if (i == index) {
                indicator.setBackgroundResource(R.drawable.shape_gradient_red_main3);
            } else {
                indicator.setBackgroundColor(0xffF2F4F5);
            }
        }
    }


    private void initBanner() {
        // Banner auto-plays, advancing every 4000 ms.
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new GlideImageLoader());


        // Banner keeps a 345:125 ratio inside 15dp side margins
        int screenWidth = DensityUtil.getScreenWidth(BaseApplication.getInstance());
        int padding15 = DensityUtil.dp2px(BaseApplication.getInstance(), 15);
        // Integer division drops the fraction; for example a 1080 px screen at 3x density has 45
        // px margins, so (1080 - 90) * 125 / 345 = 358 px.
        int bannerHeight = (screenWidth - 2 * padding15) * 125 / 345;
        // Width is the full screen width, with a 15dp top margin.
        AppBarLayout.LayoutParams bannerParams = new AppBarLayout.LayoutParams(screenWidth, bannerHeight);
        bannerParams.setMargins(0, padding15, 0, 0);
        banner.setLayoutParams(bannerParams);
    }

    private void showBanner(final List<BannerEntity> list) {
        // A null or empty banner list hides the banner.
        if (ObjectUtils.isEmpty(list)) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            // Click handler indexes into the same list passed to update, so positions match the
            // images shown.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    BannerEntity bannerEntity = list.get(position);
                    CommonHelper.gotoLink(bannerEntity.getLink());
                }
            });
            banner.update(list);
        }
    }

    @Override
    public void onMessageEvent(EventWrapper event) {
        super.onMessageEvent(event);
        EventEnum eventEnum = event.getEventEnum();
        // Only REFRESH_ROOM_STATUS events of the refresh kind are handled; the first group with
        // the matching id takes the new state and color.
        if (eventEnum == EventEnum.REFRESH_ROOM_STATUS) {
            RoomStatusMessage message = (RoomStatusMessage) event.getEventData();
            if (message.isRefreshType()) {
                List<MachineGroup> list = groupAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    MachineGroup group = list.get(i);
                    if (group.getId().equals(message.getGroupId())) {
                        group.setState(message.getGroupState());
                        group.setColor(message.getGroupStateColor());
                        // setData rebinds just that position, so convert re-applies the state
                        // label with its new color.
                        groupAdapter.setData(i, group);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onSecondVisible() {
        // Coming back into view refreshes the header from the server and resumes banner auto-play,
        // paired with the stop in onSupportInvisible.
        super.onSecondVisible();
        requestGetUserInfo();
        banner.startAutoPlay();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        banner.stopAutoPlay();
    }

    @Override
    public void onDetach() {
        // Unregisters the roomId from the last successful home load before detaching; if none
        // succeeded, roomId is still null here.
        HallHelper.unRegisterObserver(roomId);
        super.onDetach();
    }

}

/*
 * Shows every machine of one machine group as a two-column grid under a header with the group's
 * icon, memo and machine count. The group arrives through the fragment arguments, is read back in
 * onAttach, and then drives both the header and the paged list request. onLazyInitView builds the
 * views and listeners and loads page 1 behind a loading dialog. Pull-to-refresh and load-more
 * reuse getData, which replaces the list for page 1 and appends for later pages. Room status
 * events patch the state of one matching item in place.
 */
package com.quavadex.doll3.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.quavadex.doll3.support.base.BaseSettingTitleFragment;
import com.quavadex.doll3.support.common.BaseRecyclerAdapter;
import com.quavadex.doll3.support.common.BaseRecyclerViewHolder;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.MachineGroup;
import com.quavadex.doll3.support.http.entity.MachineItemEntity;
import com.quavadex.doll3.support.notify.RoomStatusMessage;
import com.quavadex.doll3.support.util.ToastHelper;

import java.util.List;

public class MachineListFragment extends BaseSettingTitleFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.num)
    TextView num;
    private int dp5 = BaseApplication.getDp(5);
    private BaseRecyclerAdapter<MachineItemEntity> adapter;
    /**
     * Number of the last page that loaded successfully; load-more asks for the page after it.
     */
    private int curPage;
    /**
     * Group passed to newInstance; read in onAttach and needed by initView and getData.
     */
    private MachineGroup dollMachine;

    public static MachineListFragment newInstance(MachineGroup dollMachine) {
        Bundle args = new Bundle();
        MachineListFragment fragment = new MachineListFragment();
        // This key must match the one read back in onAttach.
        args.putSerializable("machineGroup", dollMachine);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read here so the group is ready before onLazyInitView builds the header and requests
        // data.
        dollMachine = (MachineGroup) getArguments().getSerializable("machineGroup");
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Views and the adapter must exist before getData, because its success callback writes
        // into adapter.
        initView();
        getData(1, true);
    }

    public void initView() {
        super.init();
        setTilte("同款机器");
        ImageLoaderManager.setImageWithDoll(avatar, dollMachine.getIcon());
        name.setText(dollMachine.getMemo());
        // Shows the count followed by the unit character, e.g. 4 becomes "4台".
        num.setText(dollMachine.getMachineNo() + "台");
        recyclerview.addItemDecoration(new SpaceDecoration(BaseApplication.getDp(15)));
        recyclerview.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        adapter = new BaseRecyclerAdapter<MachineItemEntity>(R.layout.item_machine_group) {
            @Override
            protected void convert(BaseRecyclerViewHolder baseViewHolder,
                                   MachineItemEntity item) {
                TextView stateView = baseViewHolder.getView(R.id.view_state);
                stateView.setVisibility(View.VISIBLE);
                CommonHelper.showState(stateView, item.getState());
                baseViewHolder.setText(R.id.view_name, item.getThemeName());
                baseViewHolder.setImageWithDoll(R.id.view_image, item.getThemeIcon());
                baseViewHolder.setText(R.id.view_price, item.getGold() + "");

                // The VIP badge appears only when the item has a non-empty icon.
                if (ObjectUtils.isEmpty(item.getCatchVipIcon())) {
                    baseViewHolder.setVisible(R.id.vip, false);
                } else {
                    baseViewHolder.setVisible(R.id.vip, true);
                    baseViewHolder.setImage(R.id.vip, item.getCatchVipIcon());
                }
                // 积分抓取
                if (item.getCatchType() == 2 && item.getScore() != 0) {
                    // The score and its separator show only for catch type 2 with a nonzero score.
                    // Otherwise both are hidden explicitly, so a recycled view does not keep an
                    // earlier item's score.
                    baseViewHolder.setVisible(R.id.line, true);
                    baseViewHolder.setVisible(R.id.view_score, true);
                    baseViewHolder.setText(R.id.view_score, item.getScore() + "");
                } else {
                    baseViewHolder.setVisible(R.id.line, false);
                    baseViewHolder.setVisible(R.id.view_score, false);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so the clicked entity is read
                // straight from it.
                MachineItemEntity machineItemEntity = (MachineItemEntity) adapter.getData().get(position);
                // The checks run in order. A missing pull URL toasts and stops before the state is
                // looked at. State 0 toasts the maintenance message. Only an item passing both
                // opens the game route with its id.
                if (machineItemEntity.getRtmpPullUrl() == null) {
                    ToastHelper.toast("拉流地址不能为空");
                    return;
                }
                if (machineItemEntity.getState() == 0) {
                    ToastHelper.toast("娃娃机维护中");
                    return;
                }
                ARouter.getInstance()
                        .build("/app/game")
                        .withSerializable("machineId",
                                machineItemEntity.getId())
                        .navigation();
            }
        });
        recyclerview.setAdapter(adapter);
        // Gesture loads never show the dialog: refresh goes back to page 1, and load-more asks for
        // curPage + 1.
        new SmartRefreshLayoutAdapter(getBaseActivity(), refresh).setRefreshListener(new AbsRefreshAdapter.AbsRefreshListener() {
            @Override
            public void onRefresh() {
                getData(1, false);
            }

            @Override
            public void onLoadMore() {
                getData(curPage + 1, false);
            }
        });
    }

    /**
     * showLoading chooses the feedback. When true, the activity's loading dialog is used and no
     * refresh layout is passed. When false, no dialog is used and the refresh layout goes to
     * RefreshTransformer instead.
     */
    private void getData(final int page, boolean showLoading) {
        WebServerManager.getInstance()
                .getService(WebConfig.API3, WebApi3.class)
                .getMachineList(page, dollMachine.getId())
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<BaseResponse<List<MachineItemEntity>>>(showLoading ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<>(showLoading ? null : refresh))
                .subscribe(new BaseWebObserver<BaseResponse<List<MachineItemEntity>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<MachineItemEntity>> response) {
                        List<MachineItemEntity> data = response.getData();
                        // curPage advances only on success, so a failed load-more leaves it
                        // unchanged and the next attempt asks for the same page. For example, with
                        // curPage 3, load-more requests 4; on success curPage becomes 4 and the
                        // rows are appended. A later refresh requests 1, sets curPage to 1 and
                        // replaces everything.
                        curPage = page;
                        if (page == 1) {
                            adapter.replaceData(data);
                        } else {
                            adapter.addData(data);
                        }
                    }
                });
    }

    @Override
    public void onMessageEvent(EventWrapper event) {
        super.onMessageEvent(event);
        if (event.getEventEnum() == EventEnum.REFRESH_ROOM_STATUS) {
            RoomStatusMessage message = (RoomStatusMessage) event.getEventData();
            // Only refresh-type messages are applied. The first item whose room id equals the
            // message's gets the new state and is redrawn through setData. The loop then stops, so
            // any later item with the same room is left unchanged.
            if (message.isRefreshType()) {
                List<MachineItemEntity> list = adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    MachineItemEntity item = list.get(i);
                    if (item.getRoom_id().equals(message.getRoom_id())) {
                        item.setState(message.getResType());
                        adapter.setData(i, item);
                        break;
                    }
                }
            }

        }
    }

    @Override
    protected int createContentId() {
        return R.layout.fragment_samemachine_list;
    }
}

/*
 * Shows a two-column grid of doll machines for one gold pool type, under a header with the pool's
 * current amount and its last winner. The type comes from the fragment arguments and drives the
 * rule link, the header icons and the WebApi3.getGoldPoolMachine request, whose response fills
 * both the header and the list. Event-bus messages then keep the screen current: room status
 * changes update one machine's state, and gold pool events rewrite the amount and the winner line.
 * Tapping an available machine routes to the game screen with its id. A flash animation runs from
 * lazy init until detach.
 */
package com.quavadex.doll3.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.base.GoldPoolEntity;
import com.quavadex.doll3.support.base.GoldPoolSuccessEntity;
import com.quavadex.doll3.support.common.BaseRecyclerAdapter;
import com.quavadex.doll3.support.common.BaseRecyclerViewHolder;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.common.OnMultiClickListener;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.api.GoldPoolMachineEntity;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.MachineItemEntity;
import com.quavadex.doll3.support.notify.RoomStatusMessage;
import com.quavadex.doll3.support.util.GiftHelper;
import com.quavadex.doll3.support.util.ToastHelper;

import java.util.List;

public class GoldPoolMachineListFragment extends BaseViewFragment {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rule)
    TextView rule;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.current_icon)
    ImageView currentIcon;
    @BindView(R.id.current_award)
    TextView currentAward;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.desc)
    TextView desc;

    private BaseRecyclerAdapter<MachineItemEntity> adapter;
    private int curPage;
    @BindView(R.id.flash)
    ImageView flash;
    private int dp5 = BaseApplication.getDp(5);
    /**
     * Gold pool type, which stays 1 until onAttach reads it from the arguments.
     */
    int type=1;


    /**
     * Stores type in the arguments under the key that onAttach reads back.
     */
    public static GoldPoolMachineListFragment newInstance(int type) {
        Bundle args = new Bundle();
        GoldPoolMachineListFragment fragment = new GoldPoolMachineListFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Bundle bundle = getArguments();

        // getArguments must be non-null here, which newInstance ensures; a missing key falls back
        // to 1.
        type = bundle.getInt("type", 1);
    }

    @Override
    public int createLayoutId() {
        return R.layout.fragment_goldpool_machine_list;
    }
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load runs with the loading dialog as soon as the view is lazily initialized.
        getData(1, true);
        // Starts the flash animation, which onDetach stops.
        CommonHelper.startAnim(flash, R.drawable.flash_djxd);
        back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getBaseActivity().finish();
            }
        });
        rule.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Rule page link with the type as a query parameter; for example, type 2 gives the
                // rule address followed by ?type=2.
                CommonHelper.gotoLink(String.format("%s?type=%d",WebPageConfig.gold_pool_rule,type));
            }
        });
        icon.setImageResource(CommonHelper.getDjxdIcon(type));

        //Item分割
        recyclerview.addItemDecoration(new SpaceDecoration(BaseApplication.getDp(15)));
        recyclerview.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        adapter = new BaseRecyclerAdapter<MachineItemEntity>(R.layout.item_machine_group) {
            @Override
            protected void convert(BaseRecyclerViewHolder holder, MachineItemEntity item) {
                TextView state = holder.getView(R.id.view_state);
                state.setVisibility(View.VISIBLE);
                // The state view is made visible before CommonHelper.showState sets its label from
                // the machine state.
                CommonHelper.showState(state, item.getState());
                holder.setText(R.id.view_name, item.getThemeName());
                holder.setImageWithDoll(R.id.view_image, item.getThemeIcon());
                holder.setText(R.id.view_price, item.getGold() + "");
                // The VIP badge appears only when the catch VIP icon is non-empty.
                if (ObjectUtils.isEmpty(item.getCatchVipIcon())) {
                    holder.setVisible(R.id.vip, false);
                } else {
                    holder.setVisible(R.id.vip, true);
                    holder.setImage(R.id.vip, item.getCatchVipIcon());
                }
                // The score and its separator appear only for catch type 2 with a nonzero score.
                // For example, catch type 2 with score 0 hides both.
                if (item.getCatchType() == 2 && item.getScore() != 0) {
                    holder.setVisible(R.id.line, true);
                    holder.setVisible(R.id.view_score, true);
                    holder.setText(R.id.view_score, item.getScore() + "");
                } else {
                    holder.setVisible(R.id.line, false);
                    holder.setVisible(R.id.view_score, false);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MachineItemEntity item = (MachineItemEntity) adapter.getData().get(position);
                // A machine with no pull URL, or with state 0, shows a toast and is not opened.
                if(item.getRtmpPullUrl()==null){
                    ToastHelper.toast("拉流地址不能为空");
                    return;
                }
                if (item.getState() == 0) {
                    ToastHelper.toast("娃娃机维护中");
                    return;
                }
                // Routes to /app/game and passes the machine id as a serializable extra.
                ARouter
                        .getInstance()
                        .build("/app/game")
                        .withSerializable("machineId",item.getId())
                        .navigation();
            }
        });

        recyclerview.setAdapter(adapter);
        SmartRefreshLayoutAdapter refreshLayoutAdapter = new SmartRefreshLayoutAdapter(getBaseActivity(), refresh);
        // Both pull gestures are disabled, so dragging does not trigger the listener below unless
        // they are enabled again.
        refresh.setEnableLoadmore(false);
        refresh.setEnableRefresh(false);
        refreshLayoutAdapter.setRefreshListener(new AbsRefreshAdapter.AbsRefreshListener() {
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
     * The request carries only type, not the page. curPage only decides whether the items replace
     * the list (page 1) or are appended to it.
     */
    private void getData(int page, boolean progress) {
        curPage = page;
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getGoldPoolMachine(type)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<BaseResponse<GoldPoolMachineEntity>>(progress ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<BaseResponse<GoldPoolMachineEntity>>(progress ? null : refresh))
                .subscribe(new BaseWebObserver<BaseResponse<GoldPoolMachineEntity>>() {
                    @Override
                    protected void onSuccess(BaseResponse<GoldPoolMachineEntity> response) {
                        GoldPoolMachineEntity data = response.getData();
                        // lastReward must be non-null, because it supplies the avatar and the
                        // winner sentence.
                        GoldPoolMachineEntity.LastRewardEntity lastReward = data.getLastReward();
                        int nowGoldPool = data.getNowGoldPool();
                        List<MachineItemEntity> items = data.getDollMachineVo();
                        currentIcon.setImageResource(GiftHelper.getGiftBigIcon(type));
                        currentAward.setText(nowGoldPool+"");

                        ImageLoaderManager.setImageWithDoll(avatar, lastReward.getIcon());
                        // HTML template that puts font tags around the winner's nickname and the
                        // gift count, followed by the gift name from GiftHelper.getGiftText for
                        // the reward's pool type. Html.fromHtml turns it into styled text.
                        String normal="<font size=\"3\" color=\"#FF0000\">%s</font>夺金成功，领走了<font size=\"3\" color=\"#FF0000\">%d</font>%s。奖励重新开始积累。";
                        String format = String.format(normal, lastReward.getNickName(), lastReward.getGift(), GiftHelper.getGiftText(lastReward.getPoolType()));
                        desc.setText(Html.fromHtml(format));
                        if (curPage == 1) {
                            adapter.replaceData(items);
                        } else {
                            adapter.addData(items);
                        }
                    }
                });
    }

    @Override
    public void onMessageEvent(EventWrapper eventWrapper) {
        super.onMessageEvent(eventWrapper);

        // A room status message of the refresh type updates the first list item whose room id
        // equals the message's. It copies the message's result type into that item's state and
        // rebinds the position through setData. Item room ids must be non-null for the equals
        // call.
        if (EventEnum.REFRESH_ROOM_STATUS == eventWrapper.getEventEnum()) {
            RoomStatusMessage resMessage = (RoomStatusMessage) eventWrapper.getEventData();
            if (resMessage.isRefreshType()) {
                List<MachineItemEntity> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    MachineItemEntity item = data.get(i);
                    if (item.getRoom_id().equals(resMessage.getRoom_id())) {
                        item.setState(resMessage.getResType());
                        adapter.setData(i, item);
                        break;
                    }
                }
            }
        }
        // A pool growth event only replaces the displayed amount.
        if(EventEnum.GoldPool==eventWrapper.getEventEnum()){
            GoldPoolEntity eventData = (GoldPoolEntity) eventWrapper.getEventData();
            //更新积累
            int nowGoldPool = eventData.getNowGoldPool();
            currentAward.setText(nowGoldPool+"");
        }
        // A win event refreshes the amount, the avatar and the winner sentence. Unlike the initial
        // load, the gift name here comes from this fragment's type, not from the event.
        if(EventEnum.GoldPoolSuccess==eventWrapper.getEventEnum()){
            GoldPoolSuccessEntity eventData = (GoldPoolSuccessEntity) eventWrapper.getEventData();
            int nowGoldPool = eventData.getNowGoldPool();
            currentAward.setText(nowGoldPool+"");

            ImageLoaderManager.setImageWithDoll(avatar, eventData.getAvatar());
            String normal="<font size=\"3\" color=\"#FF0000\">%s</font>夺金成功，领走了<font size=\"3\" color=\"#FF0000\">%d</font>%s。奖励重新开始积累。";
            String format = String.format(normal, eventData.getNickname(), eventData.getGift(), GiftHelper.getGiftText(type));
            desc.setText(Html.fromHtml(format));

        }
    }

    @Override
    public void onDetach() {
        // Stops the flash animation started in onLazyInitView before the fragment detaches.
        CommonHelper.stopAnim(flash, R.drawable.flash_djxd);
        super.onDetach();
    }
}

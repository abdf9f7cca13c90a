/*
 * Shows the user's composing dolls as a paged vertical list, each row with icon, name, level, a
 * duration and a live countdown. getData fetches a page and either replaces the list (page 1, also
 * toggling the empty view) or appends to it, and both pull-to-refresh and load-more go through it.
 * Each bound row starts its countdown when attached to the window and stops it when detached. When
 * the countdown ends, or the item is already finished, the row's button becomes a claim action.
 * Claiming calls pullDoll, which on success broadcasts a refresh event, opens a dialog and removes
 * the row once the dialog emits.
 */
package com.quavadex.doll3.ui.compose;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment;
import com.quavadex.doll3.support.common.BaseRecyclerAdapter;
import com.quavadex.doll3.support.common.BaseRecyclerViewHolder;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.api.MixedDollEntity;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.widget.BaseRefreshLayout;
import com.quavadex.doll3.support.widget.countdownview.CountdownView;
import com.quavadex.doll3.ui.mine.FragmentTransformer;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.quavadex.doll3.ui.mine.RefreshTransformer;
import com.quavadex.doll3.ui.video.RxViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ComposeProgressFragment extends BaseSettingTitleFragment {
    @BindView(R.id.recyclerview)
    RecyclerView      recyclerview;
    @BindView(R.id.refreshlayout)
    BaseRefreshLayout refresh;
    @BindView(R.id.empty)
    View empty;

    /**
     * Last page that loaded successfully. Load-more asks for curPage + 1, and only getData's
     * success callback changes this value, so a failed load-more retries the same page.
     */
    private int                                curPage    = 1;
    private BaseRecyclerAdapter<MixedDollEntity> adapter;
    /**
     * Spacing unit for the item decoration, taken once from BaseApplication.getDp(5) when the
     * fragment is created.
     */
    private           int dp5                    = BaseApplication.getDp(5);
    int Second = 1000;
    int Minute = Second * 60;
    int Hour   = Minute * 60;

    public static ComposeProgressFragment newInstance() {
        return new ComposeProgressFragment();
    }

    @Override
    protected int createContentId() {
        return R.layout.fragment_compose_progress;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        setTilte("合成进度");
        // Refresh reloads page 1 without the blocking dialog, so the refresh layout shows its own
        // indicator instead.
        refresh.setOnRefreshListener(refreshlayout -> getData(1, false));
        refresh.setOnLoadmoreListener(refreshlayout -> getData(curPage + 1, false));
        // initView must run before the first getData so that adapter is already set when the
        // response arrives.
        initView();
        getData(1, true);
    }

    /**
     * Divides by 3600 and keeps one decimal through df, e.g. 5400 becomes "1.5 h".
     */
    private String formatTime(long time) {
        return df.format(time / 3600.0) + " h";
    }

    DecimalFormat df = new DecimalFormat("0.0");   //格式化小数

    public void initView() {
        adapter = new BaseRecyclerAdapter<MixedDollEntity>(R.layout.item_compose_progress) {
            @Override
            protected void convert(BaseRecyclerViewHolder holder, MixedDollEntity item) {
                holder.setImageWithDoll(R.id.image, item.getDollIcon());
                holder.setText(R.id.name, item.getDollName());
                holder.setImageResource(R.id.level, item.getLevelRes());
                CountdownView clock = holder.getView(R.id.clock);
                TextView      time  = holder.getView(R.id.time);

                time.setText(formatTime(item.getMixTime()));
                TextView status         = holder.getView(R.id.status);
                TextView accelerateProp = holder.getView(R.id.accelerate_prop);
                TextView friend         = holder.getView(R.id.accelerate_friend);
                // Rows are recycled, so each branch resets the views the other branch changes; the
                // in-progress branch clears any claim click left over from a finished item bound
                // earlier to this holder.
                if (item.isEnd()) {
                    showEnd(holder, item, status, accelerateProp, friend);
                } else {
                    status.setVisibility(View.GONE);
                    friend.setOnClickListener(null);
                    friend.setText("合成中");
                    // 0x1a000000 is black at alpha 0x1a, which gives a faint grey label.
                    friend.setTextColor(0x1a000000);
                    friend.setBackgroundResource(R.drawable.shape_radius_gray3);
                }

                // The attach listener is kept in the clock's tag so the next bind of this recycled
                // view can remove it; without that, each rebind would stack another listener still
                // holding an earlier item.
                Object oldListener = clock.getTag(R.id.clock);
                if (oldListener instanceof View.OnAttachStateChangeListener) {
                    clock.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) oldListener);
                }
                View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // The countdown restarts from item.getEndTime() on each attach, so a row
                        // scrolled back into view resumes counting.
                        refreshTime(item.getEndTime());
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Stopping on detach keeps off-screen clocks from ticking.
                        clock.stop();
                    }

                    public void refreshTime(long remainTime) {
                        // A value of zero or below means time is up, so the clock is stopped and
                        // shows all zeros instead of starting.
                        if (remainTime > 0) {
                            clock.start(remainTime);
                        } else {
                            clock.stop();
                            clock.allShowZero();
                        }
                    }
                };
                clock.setTag(R.id.clock, attachListener);
                clock.addOnAttachStateChangeListener(attachListener);

                // When the countdown reaches zero, the row switches to the finished state without
                // waiting for a reload.
                clock.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        LogUtil.print("合成倒计时结束:" + item.getDollName());
                        showEnd(holder, item, status, accelerateProp, friend);
                    }
                });
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                super.getItemOffsets(outRect, view, parent, state);
                int pos        = parent.getChildAdapterPosition(view);
                int itemCount  = parent.getAdapter().getItemCount();
                // Left and right insets are 3 * dp5. The first row gets 3 * dp5 on top and the
                // others 2 * dp5, and only the last row gets a bottom inset. With dp5 = 10 px, a
                // three-item list gets tops of 30, 20 and 20 and a bottom of 30 under the third
                // item.
                int leftOffset = 3 * dp5;
                int topOffset  = pos == 0 ? 3 * dp5 : 2 * dp5;
                int endOffset  = pos == (itemCount - 1) ? 3 * dp5 : 0;
                outRect.set(leftOffset, topOffset, leftOffset, endOffset);
            }
        });

    }

    /**
     * Puts a row in the finished state: the status is shown, the button is restyled white on red,
     * and a click claims the doll through pullDoll.
     */
    private void showEnd(final BaseRecyclerViewHolder holder, final MixedDollEntity item, TextView status, TextView accelerateProp, TextView friend) {
        status.setVisibility(View.VISIBLE);
        friend.setText("领取娃娃");
        friend.setTextColor(Color.WHITE);
        friend.setBackgroundResource(R.drawable.red_radius_5);
        RxViewHelper.clicks(friend, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                pullDoll(holder, item);
            }
        });
    }

    /**
     * 拉取娃娃
     */
    private void pullDoll(final BaseRecyclerViewHolder holder, final MixedDollEntity item) {
        // The request runs on the io scheduler, the result is handled on the main thread, and
        // bindToLifecycle ties the subscription to this fragment's lifecycle.
        WebServerManager
                .getInstance()
                .getService(WebConfig.API3, WebApi3.class)
                .getMixDoll(item.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseWebObserver<BaseResponse<String>>() {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        // Posting RefreshComposeHome lets subscribers of that event reload after a
                        // claim.
                        EventBus.getDefault().post(new EventWrapper<>(EventEnum.RefreshComposeHome));
                        ComposeDialog composeDialog = new ComposeDialog(getBaseActivity(), item);
                        composeDialog.show();
                        composeDialog.getPublishRelay().subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // The position is read when the dialog emits, not when the row was
                                // bound, because earlier removals may have shifted it.
                                int currentPosition = holder.getAdapterPosition();
                                adapter.remove(currentPosition);

                            }
                        });

                    }
                });
    }

    /**
     * show picks the loading style: true uses the activity's loading dialog and no refresh layout,
     * while false hands only the refresh layout to RefreshTransformer, as pull-to-refresh and
     * load-more do.
     */
    private void getData(int etCurPage, boolean show) {
        WebServerManager
                .getInstance()
                .getService(WebConfig.API3, WebApi3.class)
                .getAllMyMixDoll(etCurPage)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<>(show ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<>(!show ? refresh : null))
                .subscribe(new BaseWebObserver<BaseResponse<List<MixedDollEntity>>>(getBaseActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse<List<MixedDollEntity>> response) {
                        // curPage is committed only here, after a successful response.
                        curPage = etCurPage;
                        List<MixedDollEntity> list = response.getData();
                        // Page 1 replaces all rows and shows the empty view if the list has no
                        // items; later pages append and leave the empty view as it is.
                        if (curPage == 1) {
                            adapter.replaceData(list);
                            empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            adapter.addData(list);
                        }
                    }
                });
    }

}

/*
 * Shows the player's tree screen: one request fetches the tree level and experience, up to five
 * reward tiles and the watering price, and the show methods paint these onto the bound views.
 * Tapping the watering button sends a watering request; its response repaints the tree and price,
 * and everything is fetched again when the level changed. Reward tiles are either claimable or
 * counting down. Counting tiles are tracked in restTimeHolder, and a Handler runnable ticks them
 * every second and flips them to claimable at zero. Claiming sends a request, restarts that tile's
 * countdown and briefly shows a popup with the reward amount and icon.
 */
package com.quavadex.doll3.ui.forest;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.OnMultiClickListener;
import com.quavadex.doll3.support.http.api.GetTreeData;
import com.quavadex.doll3.support.http.api.RewardListEntity;
import com.quavadex.doll3.support.http.api.TreeInfoEntity;
import com.quavadex.doll3.support.http.api.WateringData;
import com.quavadex.doll3.support.http.api.WateringInfoEntity;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.popup.EasyPopup;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.widget.AutoScaleImageView;
import com.quavadex.doll3.ui.mine.ActivityTransformer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ARouter registers this activity under the path "/app/forest", so it can be opened by that path
 * instead of by class.
 */
@Route(path = "/app/forest")
public class ForestActivity extends BaseActivity {

    /**
     * Formats a millisecond duration as minutes:seconds for the countdown tiles; 125 seconds left
     * is 125000 ms and shows "02:05".
     */
    private static String formatRest(long millis) {
        long s = millis / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }
    @BindView(R.id.current_level_text)
    TextView currentLevelText;
    @BindView(R.id.target_level_text)
    TextView targetLevelText;
    @BindView(R.id.watering_price)
    TextView wateringPrice;
    @BindView(R.id.current_level)
    LinearLayout currentLevel;
    @BindView(R.id.progressbar)
    ImageView progressbar;
    @BindView(R.id.progressbar_background)
    FrameLayout progressbarBackground;
    @BindView(R.id.waterdrop)
    ImageView waterdrop;
    @BindView(R.id.target_level)
    LinearLayout targetLevel;
    @BindView(R.id.watering_num)
    TextView wateringNum;
    @BindView(R.id.tree)
    AutoScaleImageView tree;
    @BindView(R.id.water)
    ImageView water;
    @BindView(R.id.watering)
    ImageView watering;
    @BindView(R.id.welfaretree_bottom)
    AutoScaleImageView welfaretreeBottom;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.fruit1)
    TextView fruit1;
    @BindView(R.id.fruit2)
    TextView fruit2;
    @BindView(R.id.center)
    android.view.View center;
    @BindView(R.id.fruit3)
    TextView fruit3;
    @BindView(R.id.fruit4)
    TextView fruit4;
    @BindView(R.id.fruit5)
    TextView fruit5;
    @BindView(R.id.watering_layout)
    RelativeLayout wateringLayout;
    /**
     * Latest server state. getTree sets all three, and every watering response replaces the
     * watering and tree entities. All three stay null until the first getTree succeeds.
     */
    private List<RewardListEntity> rewardList;
    private WateringInfoEntity wateringInfoEntity;
    private TreeInfoEntity treeInfoEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forest);
        // Binding must run before the tiles are gathered into the fruits array below, otherwise
        // the array would hold nulls.
        ButterKnife.bind(this);
        back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(android.view.View view) {
                finish();
            }
        });
        // Tiles in display order; showFruits fills them by index from rewardList.
        fruits = new TextView[]{fruit1, fruit2, fruit3, fruit4, fruit5};
        getTree();
    }

    private void getTree() {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getTree().compose(new ActivityTransformer<>(ForestActivity.this))
                .subscribe(new BaseWebObserver<BaseResponse<GetTreeData>>() {
                    @Override
                    protected void onSuccess(BaseResponse<GetTreeData> baseResp) {
                        GetTreeData data = baseResp.getData();
                        treeInfoEntity = data.getTreeInfo();
                        rewardList = data.getRewardList();
                        wateringInfoEntity = data.getWateringInfo();
                        // curLevel is set only here, so it holds the level from the last full
                        // fetch; watering compares the new level against it to decide whether to
                        // fetch again.
                        curLevel = treeInfoEntity.getTreeLv();
                        // The three entities must be assigned before any show method reads them.
                        showFruits();
                        showTreeInfo();
                        showWateringInfo();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        // Hides the watering area, which after a failed first fetch would have no
                        // price and no click listener.
                        if (wateringInfoEntity == null) {
                            wateringLayout.setVisibility(android.view.View.GONE);
                        }
                    }
                });

    }

    /**
     * Sets the watering button's handler, replacing the previous one so repeated calls don't stack
     * listeners. It then shows a free-turn label while free turns remain, otherwise the gold cost
     * with a coin icon.
     */
    private void showWateringInfo() {
        watering.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(android.view.View view) {
                watering();
                // The water animation starts on the tap, alongside the request, not when the
                // response arrives.
                CommonHelper.startAnim(water, R.drawable.flash_water);
            }
        });
        if (wateringInfoEntity.getRestFreeTurns() > 0) {
            wateringPrice.setText("首次免费");
            wateringPrice.setTextSize(10);
            wateringPrice.setTextColor(0xFF008035);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.gold15);
            // setCompoundDrawables draws with the drawable's own bounds, so these are set to its
            // minimum size first; with empty bounds nothing would show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            wateringPrice.setCompoundDrawables(drawable, null, null, null);
            wateringPrice.setTextColor(0xFFFF0000);
            wateringPrice.setTextSize(14);
            wateringPrice.setText("" + wateringInfoEntity.getNextPayGold());
        }
    }

    /**
     * Writes the current and next level, swaps the tree image, and sizes the progress bar to
     * nowExp / nextLvExp of the background's width.
     */
    private void showTreeInfo() {
        currentLevelText.setText(treeInfoEntity.getTreeLv() + "");
        targetLevelText.setText(treeInfoEntity.getTreeLv() + 1 + "");
        tree.setImageResource(getTreeIcon(treeInfoEntity.getTreeLv()));
        // measure(0, 0) passes UNSPECIFIED specs, so the background reports a width even before
        // the first layout pass; getMeasuredWidth reads it below.
        progressbarBackground.measure(0, 0);
        int max = 10000;
        // Integer math on a 10000 scale keeps the ratio to 0.01%: nowExp 30 of nextLvExp 120 gives
        // 30*10000/120 = 2500.
        int progress = treeInfoEntity.getNowExp() * max / treeInfoEntity.getNextLvExp();
        LogUtil.print("progress=" + progress);
        int bw = progressbarBackground.getMeasuredWidth();
        // Continuing the example, a 400 px background gives 2500*400/10000 = 100 px of filled bar.
        int pw = progress * bw / max;
        LogUtil.print("bw=" + bw);
        LogUtil.print("pw=" + pw);
        wateringNum.setText(String.format("浇水:%s/%s", treeInfoEntity.getNowExp(), treeInfoEntity.getNextLvExp()));
        ViewGroup.LayoutParams layoutParams = progressbar.getLayoutParams();
        layoutParams.width = pw;
        progressbar.setLayoutParams(layoutParams);
    }

    /**
     * Claims one ready reward. The response entity carries the next countdown, so the tile goes
     * back into the countdown state and is registered with restTimeHolder, which ticks it until it
     * is ready again.
     */
    private void getReward(TextView tv, RewardListEntity entity) {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getReward(entity.getId()).compose(new ActivityTransformer<>(ForestActivity.this))
                .subscribe(new BaseWebObserver<BaseResponse<RewardListEntity>>() {
                    @Override
                    protected void onSuccess(BaseResponse<RewardListEntity> baseResp) {
                        RewardListEntity data = baseResp.getData();
                        restTimeHolder.add(tv, data);
                        tv.setBackgroundResource(R.drawable.welfaretree_energy_cantget);
                        tv.setTextSize(11);
                        // The claim listener is replaced with a no-op, so taps during the
                        // countdown send no request.
                        tv.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(android.view.View view) {
                                // doNothing
                            }
                        });
                        // The entity's rest time is in seconds, hence the multiplication before
                        // formatting; from here the holder tracks it as an absolute deadline.
                        tv.setText(String.format("还剩\n%s", formatRest(data.getRestTime() * 1000L)));
                    }
                });
    }

    /**
     * Sends one watering request; its response carries both updated watering and tree info, which
     * are repainted.
     */
    private void watering() {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .watering().compose(new ActivityTransformer<>(ForestActivity.this))
                .subscribe(new BaseWebObserver<BaseResponse<WateringData>>() {
                    @Override
                    protected void onSuccess(BaseResponse<WateringData> baseResp) {
                        WateringData data = baseResp.getData();
                        wateringInfoEntity = data.getWateringInfo();
                        treeInfoEntity = data.getTreeInfo();
                        showTreeInfo();
                        showWateringInfo();
                        // A level-up changes the reward tiles, which only getTree delivers, so the
                        // whole screen is fetched again; that also refreshes curLevel.
                        if (curLevel != treeInfoEntity.getTreeLv()) {
                            getTree();
                        }
                    }
                });
    }

    /**
     * Tree level from the last getTree response, read by watering's level-up check.
     */
    private int curLevel;
    TextView[] fruits;

    /**
     * Lays out reward tiles from rewardList. Ready rewards (rest time 0 or less) become claim
     * buttons; the rest show a countdown and go into restTimeHolder. The holder is cleared first
     * so tiles from an earlier fetch are not ticked with stale entities. Finally the tick runnable
     * is posted to start updating the countdowns.
     */
    private void showFruits() {
        restTimeHolder.clear();
        // Rewards past the fifth are ignored; when fewer than five arrive, the remaining tiles are
        // not touched.
        int size = Math.min(5, rewardList.size());
        for (int i = 0; i < size; i++) {
            TextView tv = fruits[i];
            tv.setVisibility(android.view.View.VISIBLE);
            RewardListEntity entity = rewardList.get(i);
            if (entity.getRestTime() <= 0) {
                tv.setBackgroundResource(R.drawable.welfaretree_energy_toreceive);
                tv.setTextSize(14);
                tv.setText("领取");
                tv.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(android.view.View view) {
                        // The request and the tip popup both start on the tap; the popup shows the
                        // amount from the list entity, not from the server reply.
                        getReward(tv, entity);
                        showTip(tv, entity);
                    }
                });
            } else {
                tv.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(android.view.View view) {
                        // doNothing
                    }
                });
                tv.setBackgroundResource(R.drawable.welfaretree_energy_cantget);
                tv.setTextSize(11);
                tv.setText(String.format("还剩\n%s", formatRest(entity.getRestTime() * 1000L)));
                restTimeHolder.add(tv, entity);
            }
        }
        restHandler.post(restRunnable);
    }

    /**
     * Countdown tiles waiting to become claimable; restRunnable walks and prunes this list every
     * second.
     */
    public static class RestTimeHolder {
        List<RestTimeItem> list = new ArrayList<>();

        public void clear() {
            list.clear();
        }

        public void add(TextView view, RewardListEntity entity) {
            list.add(new RestTimeItem(view, entity));
        }

        public List<RestTimeItem> getList() {
            return list;
        }
    }

    /**
     * Pairs a tile with its reward and, at construction, turns the server's relative rest time in
     * seconds into an absolute deadline in milliseconds.
     */
    public static class RestTimeItem {
        TextView tv;
        RewardListEntity entity;
        long restTime;

        public RestTimeItem(TextView tv, RewardListEntity entity) {
            this.tv = tv;
            this.entity = entity;
            // Example: restTime 90 at clock T gives a deadline of T + 90000.
            restTime = entity.getRestTime() * 1000 + System.currentTimeMillis();
        }

        /**
         * Milliseconds left, negative once past the deadline. 30 s after the example above this
         * returns 60000, shown as "01:00".
         */
        public long getRestTime() {
            return restTime - System.currentTimeMillis();
        }
    }

    RestTimeHolder restTimeHolder = new RestTimeHolder();
    Handler restHandler = new Handler();
    /**
     * Ticks once a second on the Handler's looper. Finished items flip their tile to a claim
     * button and leave the holder; the others get new text. It reposts itself every time, so it
     * keeps running until onDestroy removes it.
     */
    Runnable restRunnable = new Runnable() {
        @Override
        public void run() {
            Iterator<RestTimeItem> its = restTimeHolder.getList().iterator();
            while (its.hasNext()) {
                RestTimeItem item = its.next();
                if (item.getRestTime() <= 0) {
                    item.tv.setBackgroundResource(R.drawable.welfaretree_energy_toreceive);
                    item.tv.setTextSize(14);
                    item.tv.setText("领取");
                    item.tv.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(android.view.View view) {
                            getReward(item.tv, item.entity);
                            showTip(item.tv, item.entity);
                        }
                    });
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the holder's list.
                    its.remove();
                } else {
                    // getRestTime already returns milliseconds, so the value is formatted without
                    // scaling.
                    item.tv.setText(String.format("还剩\n%s", formatRest(item.getRestTime())));
                }
            }
            restHandler.postDelayed(this, 1000);
        }
    };
    private EasyPopup popup;
    private Handler handler = new Handler();

    /**
     * Shows a non-focusable, undimmed tip anchored to the tapped tile, with the reward amount and
     * icon, and dismisses it after 800 ms. popup and runnable are kept in fields so onDestroy can
     * dismiss the window and cancel the pending dismissal.
     */
    private void showTip(android.view.View view, RewardListEntity entity) {
        if (popup != null) {
            popup.dismiss();
            handler.removeCallbacks(runnable);
        }
        popup = new EasyPopup(this)
                .setContentView(R.layout.popup_tip)
                .setAnimationStyle(R.style.BottomPopAnim)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(false);
        popup.showAtAnchorView(view, 1, 0);
        TextView numText = (TextView) popup.findViewById(R.id.num);
        ImageView numIcon = (ImageView) popup.findViewById(R.id.num_icon);
        numText.setText(entity.getAmount() + "");
        numIcon.setImageResource(getGiftIcon(entity.getName()));
        runnable = new Runnable() {
            @Override
            public void run() {
                popup.dismiss();
            }
        };
        handler.postDelayed(runnable, 800);
    }

    /**
     * Maps a reward name from the server to its icon; unknown names fall back to the silver icon.
     */
    private int getGiftIcon(String name) {
        int iconId = 0;
        switch (name) {
            case "银币":
                iconId = R.drawable.welfaretree_icon_silver;
                break;
            case "碎片":
                iconId = R.drawable.welfaretree_icon_debris;
                break;
            case "针线":
                iconId = R.drawable.welfaretree_icon_needlework;
                break;
            case "胶水":
                iconId = R.drawable.welfaretree_icon_glue;
                break;
            default:
                iconId = R.drawable.welfaretree_icon_silver;
        }
        return iconId;
    }

    private Runnable runnable;

    /**
     * Dismisses the tip and removes both pending runnables, so neither touches views or the popup
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (popup != null) {
            popup.dismiss();
        }
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (restRunnable != null) {
            restHandler.removeCallbacks(restRunnable);
        }
        super.onDestroy();
    }

    /**
     * Tree image for levels 0 to 10; any other level keeps the initial tree0.
     */
    private int getTreeIcon(int lv) {
        int iconId = R.drawable.tree0;
        switch (lv) {
            case 0:
                iconId = R.drawable.tree0;
                break;
            case 1:
                iconId = R.drawable.tree1;
                break;
            case 2:
                iconId = R.drawable.tree2;
                break;
            case 3:
                iconId = R.drawable.tree3;
                break;
            case 4:
                iconId = R.drawable.tree4;
                break;
            case 5:
                iconId = R.drawable.tree5;
                break;
            case 6:
                iconId = R.drawable.tree6;
                break;
            case 7:
                iconId = R.drawable.tree7;
                break;
            case 8:
                iconId = R.drawable.tree8;
                break;
            case 9:
                iconId = R.drawable.tree9;
                break;
            case 10:
                iconId = R.drawable.tree10;
                break;
        }
        return iconId;
    }
}

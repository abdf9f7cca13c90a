/*
 * Base screen for the app's activities, built on Fragmentation's SupportActivity. It pushes each
 * lifecycle step into a BehaviorSubject so Rx streams can be bound to the activity through
 * RxLifecycle. In onCreate it registers with the default EventBus and with a receiver for the
 * close-system-dialogs broadcast, and onDestroy undoes both. setContentView wraps the layout so
 * that a float layer exists. EventBus messages that reach the foreground activity become banners
 * sliding across that layer, or an honor dialog. It also offers a loading dialog, toasts, and a
 * recursive search of active fragments by exact class.
 */
package com.quavadex.doll3.support.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentationHack;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.common.AnimationHelper;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.ContentViewWrapper;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.notify.HonorMessage;
import com.quavadex.doll3.support.notify.RankMessage;
import com.quavadex.doll3.support.notify.RoomStatusMessage;
import com.quavadex.doll3.support.util.DensityUtil;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.support.widget.LoadingDialog;
import com.quavadex.doll3.ui.video.HonorDialog;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends SupportActivity implements LifecycleProvider<ActivityEvent> {
    /**
     * Replays the latest lifecycle event to new subscribers, so a stream bound after onResume
     * still sees RESUME; every lifecycle override below feeds it.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Created in onCreate and null before that, which showLoading and hideLoading check for.
     */
    private LoadingDialog loadingDialog;

    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        // hide() gives callers a read-only view, so they cannot push lifecycle events into the
        // subject.
        return lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // Ends the bound stream when the given event is emitted; for example,
        // bindUntilEvent(PAUSE) completes it at the next onPause.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Picks the closing event from the latest one emitted: CREATE pairs with DESTROY, START
        // with STOP, RESUME with PAUSE, PAUSE with STOP, and STOP with DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE, START and RESUME are emitted after the super call, while PAUSE, STOP and DESTROY
        // are emitted before it, so bound streams end before the framework tears down.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        loadingDialog = new LoadingDialog(this);
        // onDestroy checks the same hook, so register and unregister pair up as long as
        // ifNeedEventBus returns the same value both times.
        if (ifNeedEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Runs on every create and is matched by the unregister in onDestroy.
        registerReceiver();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // A non-null wrapper replaces the plain layout with its root, which must contain a view
        // with id view_float; that view becomes the float layer. If the wrapper is null,
        // floatLayout stays null and both banner methods return at once.
        ContentViewWrapper viewWrapper = createLayoutConverter(layoutResID);
        if (viewWrapper == null) {
            super.setContentView(layoutResID);
        } else {
            rootView = (ViewGroup) viewWrapper.getView();
            floatLayout = (ViewGroup) rootView.findViewById(R.id.view_float);
            // The empty overlay itself does not take clicks; only the banners added to it do.
            floatLayout.setClickable(false);
            // This calls the View overload of setContentView, not this int overload, so there is
            // no recursion.
            setContentView(rootView);
        }
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (ifNeedEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Guarded and wrapped in try/catch because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        if (null != mHomeWatcherReceiver) {
            try {
                unregisterReceiver(mHomeWatcherReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void showLoading() {
        // Does nothing once the activity is finishing. The isShowing check makes repeated calls
        // harmless.
        if (isFinishing()) return;
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (isFinishing()) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Uses cancel() rather than dismiss(), so any cancel listener set on the dialog also
            // runs.
            loadingDialog.cancel();
        }
    }

    public void toast(String msg) {
        ToastHelper.toast(msg);
    }

    /**
     * Subclasses can override this to return null and keep the plain layout. The default always
     * wraps.
     */
    protected ContentViewWrapper createLayoutConverter(int layoutRcs) {
        ContentViewWrapper mViewWrapper = new ContentViewWrapper(this, layoutRcs);
        return mViewWrapper;
    }

    /**
     * Root of the wrapped layout; set only when setContentView used a wrapper.
     */
    private ViewGroup rootView;

    /**
     * Hosts the sliding banners; null until a wrapped layout is set.
     */
    private ViewGroup floatLayout;

    /**
     * Fills a banner from a room status message with avatar, VIP badge, doll image, name and text.
     * It then slides the banner from the right edge until it is fully past the left edge and
     * removes it when the slide ends. Several banners can share the layer at once.
     */
    public void addFloatView(final RoomStatusMessage data) {
        if (floatLayout == null) {
            return;
        }
        // Inflated with the float layer as parent only so it gets layout params; attachToRoot is
        // false, and the view is added just before its animation starts.
        final ViewGroup floatView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_float, floatLayout, false);
        ImageView avatarIcon = (ImageView) floatView.findViewById(R.id.avatar_icon);
        ImageView avatarVip = (ImageView) floatView.findViewById(R.id.avatar_vip);
        View background = floatView.findViewById(R.id.background);
        TextView nameView = (TextView) floatView.findViewById(R.id.name);
        TextView contentView = (TextView) floatView.findViewById(R.id.content);
        ImageView dollIcon = (ImageView) floatView.findViewById(R.id.doll);
        showVip(avatarVip, background, data.getVipLv());
        ImageLoaderManager.setImageWithAvatar(avatarIcon, data.getAvatar());
        ImageLoaderManager.setImageWithDoll(dollIcon, data.getDollIcon());
        nameView.setText(data.getNickname());
        contentView.setText(data.getContent());

        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the herHonor page with the message's invite number appended.
                CommonHelper.gotoLink(WebPageConfig.herHonor + data.getInviteNo());
            }
        });
        // Measuring with UNSPECIFIED on both axes gives the banner's natural width before layout,
        // which sets where the slide ends.
        floatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int screenWidth = DensityUtil.getScreenWidth(this);

        // Example: with a 1080 px screen and a 600 px banner, the slide runs from x = 1080 to x =
        // -600, so the banner enters at the right edge and leaves fully off the left.
        int viewWidth = floatView.getMeasuredWidth();

        LogUtil.print("viewWidth=" + viewWidth);

        //x轴向左偏移自身的宽度
        Animation animation = AnimationHelper.createTranslateAnim(screenWidth, -viewWidth);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the view at the end keeps finished banners from piling up in the layer.
                floatLayout.removeView(floatView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        // The view is attached before startAnimation so the animation runs on a view in the
        // hierarchy.
        floatLayout.addView(floatView);
        floatView.startAnimation(animation);
    }

    /**
     * Level 0 hides the badge but leaves the background untouched. Any other level shows the badge
     * and picks one of five tiers. A tier outside 1 to 5 matches no case, so the badge keeps
     * whatever image the layout gave it.
     */
    private void showVip(ImageView vipIcon, View background, Integer vipLv) {
        if (vipLv == 0) {
            LogUtil.print("真实等级为0");
            vipIcon.setVisibility(View.INVISIBLE);
            return;
        } else {
            vipIcon.setVisibility(View.VISIBLE);
        }
        // Three raw levels per tier, using integer division. Example: vipLv 7 gives (7 + 2) / 3 =
        // 3, gold; vipLv 6 gives 8 / 3 = 2, silver; vipLv 16 gives 6, which matches no case.
        int realLv = (vipLv + 2) / 3;
        LogUtil.print("真实等级：" + realLv);
        switch (realLv) {
            case 1:
                //青铜
                vipIcon.setImageResource(R.drawable.icon_bronze);
                background.setBackgroundResource(R.drawable.shape_gradient_vip_bronze);
                break;
            case 2:
                //白银
                vipIcon.setImageResource(R.drawable.icon_silver);
                background.setBackgroundResource(R.drawable.shape_gradient_vip_silver);
                break;
            case 3:
                //黄金
                vipIcon.setImageResource(R.drawable.icon_gold);
                background.setBackgroundResource(R.drawable.shape_gradient_vip_gold);
                break;
            case 4:
                vipIcon.setImageResource(R.drawable.icon_platinum);
                background.setBackgroundResource(R.drawable.shape_gradient_vip_platinum);
                //    白金
                break;
            case 5:
                //钻石
                vipIcon.setImageResource(R.drawable.icon_diamond);
                background.setBackgroundResource(R.drawable.shape_gradient_vip_diamond);
                break;
        }
    }


    /**
     * The same slide-across banner as addFloatView, built from a rank message. Only the avatar and
     * text are filled in.
     */
    public void addHonourFloatView(RankMessage data) {
        if (floatLayout == null) {
            return;
        }
        final ViewGroup floatView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_float_honour, floatLayout, false);
        ImageView avatarIcon = (ImageView) floatView.findViewById(R.id.avatar);
        TextView contentView = (TextView) floatView.findViewById(R.id.text);
        ImageLoaderManager.setImageWithAvatar(avatarIcon, data.getAvatar());
        contentView.setText(data.getMsg());

        // Even an empty listener makes the banner clickable, so taps on it are consumed instead of
        // reaching views below.
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        int screenWidth = DensityUtil.getScreenWidth(this);
        // The exit distance is a fixed 180 dp rather than a measured width; for example, at
        // density 3.0 that is 540 px.
        int viewWidth = DensityUtil.dp2px(this, 180.0F);

        //x轴向左偏移自身的宽度
        Animation animation = AnimationHelper.createTranslateAnim(screenWidth, -viewWidth);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                floatLayout.removeView(floatView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        floatLayout.addView(floatView);
        floatView.startAnimation(animation);
    }

    /**
     * EventBus calls this on the main thread in every registered activity, and the foreground
     * check below keeps the banner from appearing in each stacked activity. Each enum value must
     * carry its matching payload type, because the data is cast without a check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventWrapper event) {
        if(BaseApplication.getInstance().getActivityLifecycle().getCurrentActivity() != this) {
            // only the foreground activity handles the event
            return;
        }
        if (event.getEventEnum() == EventEnum.FLOAT_VIEW) {
            RoomStatusMessage data = (RoomStatusMessage) event.getEventData();
            LogUtil.print("接受成功抓取的弹幕：" + data.getNickname());
            addFloatView(data);
        } else if (event.getEventEnum() == EventEnum.RankMessage) {
            RankMessage data = (RankMessage) event.getEventData();
            LogUtil.print("接受排行榜的弹幕：" + data.getMsg());
            addHonourFloatView(data);
        } else if (event.getEventEnum() == EventEnum.HonorMessage) {
            HonorMessage data = (HonorMessage) event.getEventData();
            LogUtil.print("接受荣誉的弹窗：" + data);
            // The dialog opens only when getPlayLv() is 0; other values are only logged.
            if (data.getPlayLv() == 0) {
                new HonorDialog(this, data).show();
            }
        }
    }

    /**
     * Override and return false to opt out of EventBus. The value must not change between onCreate
     * and onDestroy, since both read it.
     */
    protected boolean ifNeedEventBus() {
        return true;
    }

    /**
     * 注册监听
     */
    private HomeWatcherReceiver mHomeWatcherReceiver = null;
    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends for several reasons
     * including a Home press; the receiver then filters on the reason extra.
     */
    private void registerReceiver() {
        mHomeWatcherReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeWatcherReceiver, homeFilter);
    }

    /**
     * An inner class, so it can call the enclosing activity's onHoneKeyDown. Only the reason value
     * homekey triggers it, and other reasons are ignored.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.print("intentAction =" + action);
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                LogUtil.print("reason =" + reason);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    //home键
                    LogUtil.print("finish");
                    onHoneKeyDown();
                }
            }
        }
    }

    /**
     * Empty hook called by the receiver on a Home press; subclasses override it.
     */
    public void onHoneKeyDown() {

    }


    /**
     * Depth-first search over the activity's active fragments and all their child fragments. It
     * returns the first one whose runtime class equals clazz exactly, so subclasses do not match.
     * null means none was found.
     */
    public <T extends BaseFragment> T findFragmentByClass(Class<T> clazz) {
        return findInActivity(clazz);
    }

    private <T extends BaseFragment> T findInFragment(Fragment fragment, final Class<T> clazz) {
        // Searches each child's own children before moving to the next sibling.
        for (Fragment f : FragmentationHack.getActiveFragments(fragment.getChildFragmentManager())) {
            if (f.getClass() == clazz) {
                return (T) f;
            }
            T t = findInFragment(f, clazz);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private <T extends BaseFragment> T findInActivity(final Class<T> clazz) {
        // Starts from the activity's top-level fragments and descends through findInFragment.
        for (Fragment fragment : FragmentationHack.getActiveFragments(getSupportFragmentManager())) {
            if (fragment.getClass() == clazz) {
                return (T) fragment;
            }
            T t = findInFragment(fragment, clazz);
            if (t != null) {
                return t;
            }
        }

        return null;
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragment transitions slide horizontally unless a subclass returns another animator.
        return new DefaultHorizontalAnimator();
    }
    /**
     * Returns this, typed as BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        return this;
    }
}

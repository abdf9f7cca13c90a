package com.quavadex.doll3.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.ui.home.HomeFragment;
import com.quavadex.doll3.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The home screen of a signed-in user, opened as after a login (MainActivity), and what the tests do on it. */
public class HomeScreen {
    public final Backend backend;
    public final User user;
    ActivityController<MainActivity> controller;
    public MainActivity activity;

    /** A fresh server (home data as at start, no notice popup) and a signed-in user who is not new. */
    public HomeScreen() {
        backend = Host.backend();
        // An earlier test's home screen, left open, keeps the hall registered (HallHelper's statics).
        com.quavadex.doll3.ui.main.HallHelper.unRegisterObserver("hall-1");
        backend.state.remove("home");
        Host.registerRoutes();
        user = Host.signIn("13800000301");
        user.setIsNew(0);
        user.setGold(230);
        user.setScore(45);
        com.quavadex.doll3.support.base.BaseApplication.getInstance().setCurrentUser(
                com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(user), User.class));
        com.quavadex.doll3.host.routes.HomeRoutes.state(backend).pop = null;
    }

    public HomeScreen open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Host.until("the home groups", () -> home() != null && list(com.quavadex.doll3.R.id.machine_list) != null
                && list(com.quavadex.doll3.R.id.machine_list).getAdapter().getItemCount() > 0);
        layout(home().getView());
        return this;
    }

    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            Host.settle(50);
        }
    }

    HomeFragment home() {
        return activity.findFragmentByClass(HomeFragment.class);
    }

    public <T extends View> T view(int id) {
        return home().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    RecyclerView list(int id) {
        return home().getView() == null ? null : (RecyclerView) home().getView().findViewById(id);
    }

    /** Lays out the whole window of view, as a frame would. */
    static void layout(View view) {
        View root = view.getRootView();
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /** The item view at position of a list, laid out. */
    static View item(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag on view by dy pixels (down when positive), then lifted. */
    static void drag(View view, float dy) {
        layout(view);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? view.getHeight() / 4f : view.getHeight() * 3 / 4f;
        float step = Math.signum(dy) * 40;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + step, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The next activity the app started (from an activity or from the application), or null. */
    public static Intent nextStarted(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

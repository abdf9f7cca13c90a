package com.quavadex.doll3.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.ui.main.MainActivity;
import com.quavadex.doll3.ui.mine.DollListFragment;
import com.quavadex.doll3.ui.mine.MineFragment;
import com.quavadex.doll3.ui.webpage.WebPageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in user's home screen with the Mine tab shown, and what the tests do on its screens. */
public class MineScreen {
    final Backend backend;
    /** The server's user; the app keeps its own copy. */
    final User user;
    MainActivity main;

    MineScreen(String mobile) {
        backend = Host.backend();
        Host.registerRoutes();
        user = Host.signIn(mobile);
        user.setIsNew(0);
        user.setGold(120);
        user.setScore(80);
        user.setChip(5);
        BaseApplication.getInstance().setCurrentUser(JSON.parseObject(JSON.toJSONString(user), User.class));
    }

    /** MainActivity with the Mine tab of its tab bar tapped. */
    MineScreen open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle(50);
        main.findViewById(R.id.tab_container).findViewById(R.id.tab4).performClick();
        MineFragment mine = shown(MineFragment.class);
        Host.until("the profile", () -> user.getNickname().equals(text(mine.getRootView(), R.id.name)));
        return this;
    }

    /** The name of the newest kept doll on My dolls (the Mine tab's 我的娃娃), as the signed-in user opens it anew. */
    public static String firstOfMyDolls() {
        MineScreen app = new MineScreen();
        app.open();
        app.tap(app.shown(MineFragment.class), R.id.mydoll);
        return text(item(list(app.shown(DollListFragment.class)), 0), R.id.name);
    }

    private MineScreen() {
        backend = Host.backend();
        user = backend.users.get(appUser().getUsername());
    }

    /** The fragment of that class once its views exist. */
    <T extends BaseViewFragment> T shown(Class<T> type) {
        Host.until(type.getSimpleName(), () -> main.findFragmentByClass(type) != null
                && main.findFragmentByClass(type).getView() != null && main.findFragmentByClass(type).isVisible());
        return main.findFragmentByClass(type);
    }

    /** Taps the view of the fragment's screen, then lets the app work. */
    void tap(BaseViewFragment fragment, int id) {
        tap(fragment.getView().findViewById(id));
    }

    static void tap(View view) {
        assertNotNull("a view to tap", view);
        view.performClick();
        Host.settle(30);
    }

    /** The back key. */
    void back() {
        main.onBackPressed();
        Host.settle(30);
    }

    /** The list's item at position once it is laid out. */
    static View item(RecyclerView list, int position) {
        Host.until("item " + position, () -> {
            layout(list);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static RecyclerView list(BaseViewFragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    /** The texts of the list's items at the view id, in order. */
    public static java.util.List<String> texts(RecyclerView list, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(item(list, i), id));
        }
        return out;
    }

    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Whether a shown text view under root says text. */
    static boolean shows(View root, String text) {
        if (!root.isShown()) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Lays out the whole window of the view, as a frame would. */
    static void layout(View view) {
        View root = view.getRootView();
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /** Scrolls the list to its end and drags its refresh layout up, as a finger asks for the next page. */
    static void pullUp(View layout, RecyclerView list) {
        layout(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.settle(30);
        layout(list);
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** The last dialog of that type shown, once it is showing. */
    static <T extends Dialog> T dialog(Class<T> type) {
        Host.until(type.getSimpleName(), () -> last(type) != null && last(type).isShowing());
        return last(type);
    }

    static <T extends Dialog> T last(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) {
                found = type.cast(d);
            }
        }
        return found;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The web page the app opened last (CommonHelper.gotoLink through ARouter), by its url extra. */
    static String openedPage() {
        Intent[] intent = new Intent[1];
        Host.until("a web page is opened",
                () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WebPageActivity.class.getName(), intent[0].getComponent().getClassName());
        return intent[0].getStringExtra("url");
    }

    /** How many calls the server got on that path from this user. */
    int calls(String path) {
        synchronized (backend) {
            int n = 0;
            for (Backend.Call call : backend.calls) {
                n += call.path.equals(path) && call.username().equals(user.getUsername()) ? 1 : 0;
            }
            return n;
        }
    }

    static User appUser() {
        return BaseApplication.getInstance().getCurrentUser();
    }
}

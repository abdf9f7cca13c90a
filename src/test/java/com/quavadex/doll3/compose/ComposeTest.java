/*
 * Drives the compose tab of MainActivity as a user would and checks the results against the test
 * backend and the user record. Each test signs in, gives the user 12 chips, 6 silk and 3 glue, and
 * copies that user into the app. openTab then builds the activity and waits for the compose list.
 * The tests cover listing and paging, composing a doll, collecting a finished one from the
 * progress screen, and refusing to compose without enough materials. The find, item, text, click
 * and pullUp helpers locate fragments, lay out lists and replay taps and drags.
 */
package com.quavadex.doll3.compose;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.ComposeRoutes;
import com.quavadex.doll3.mine.MineScreen;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.gson.GsonUtils;
import com.quavadex.doll3.ui.compose.ComposeDialog;
import com.quavadex.doll3.ui.compose.ComposeDollDetailFragment;
import com.quavadex.doll3.ui.compose.ComposeHomeFragment;
import com.quavadex.doll3.ui.compose.ComposeProgressFragment;
import com.quavadex.doll3.ui.main.MainActivity;
import com.quavadex.doll3.ui.mine.NewConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The compose tab of MainFragment, its doll detail and the progress screen, as the user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest {
    /**
     * The user record Host.signIn returned; the tests read its counts back after the app has
     * acted.
     */
    private User user;
    /**
     * The compose routes' data for this backend: its dolls and each user's mixing entries.
     */
    private ComposeRoutes.State state;
    /**
     * Built by openTab, so it is null until a test opens the tab.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Host.backend();
        user = Host.signIn("13800000301");
        state = ComposeRoutes.state(Host.backend());
        // Composing the first doll spends 10 chips, 5 silk and 2 glue: 12, 6 and 3 become 2, 1 and
        // 1 in the composing test.
        user.setChip(12);
        user.setSilk(6);
        user.setGlue(3);
        // the app keeps its own copy of the user, as after a login
        BaseApplication.getInstance().setCurrentUser(GsonUtils.fromJson(GsonUtils.toJson(user), User.class));
    }

    @Test
    public void theTabShowsTheDollsTheLimitedOnesTheFlipperAndPages() {
        // One entry for doll 4, started now, so the list has an entry in progress when the tab
        // loads.
        state.mixing(user).add(mixing(4, 0));
        openTab();
        ComposeHomeFragment home = find(ComposeHomeFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.compose_list);
        // Only the first page has loaded, so the list holds ComposeRoutes.PAGE rows until the
        // pull-up.
        assertEquals(ComposeRoutes.PAGE, list.getAdapter().getItemCount());
        assertEquals("可合成", text(item(list, 0), R.id.state));
        // With 12 chips the first doll, which needs 10, reads as composable; the row at position 2
        // reads as short of materials.
        assertEquals("10", text(item(list, 0), R.id.patch));
        assertEquals("材料不足", text(item(list, 2), R.id.state));
        assertEquals(2, ((RecyclerView) home.getView().findViewById(R.id.commend)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.banner).getVisibility());
        ViewGroup flipper = home.getView().findViewById(R.id.flipper);
        assertEquals("招财猫", text(flipper.getChildAt(0), R.id.name));

        pullUp(home.getView().findViewById(R.id.refreshlayout));
        // After the pull-up the list holds every doll of the routes' state, and the last request
        // asked for pageNo 2.
        Host.until("page 2", () -> list.getAdapter().getItemCount() == state.dolls.size());
        assertEquals("2", Host.backend().last("/doll/getMixDollByPage").param("pageNo"));

        // The box opens the progress screen; click waits a second before the tap.
        click(home.getView().findViewById(R.id.box));
        Host.until("the progress", () -> find(ComposeProgressFragment.class) != null);
    }

    @Test
    public void composingADollSpendsTheMaterialsAndLeadsToTheProgress() {
        openTab();
        ComposeHomeFragment home = find(ComposeHomeFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.compose_list);
        // The second page is loaded first, so the refresh after composing can be seen shrinking
        // the list back to one page.
        pullUp(home.getView().findViewById(R.id.refreshlayout));
        Host.until("page 2", () -> list.getAdapter().getItemCount() == state.dolls.size());
        item(list, 0).performClick();
        Host.until("the detail", () -> find(ComposeDollDetailFragment.class) != null
            && find(ComposeDollDetailFragment.class).getView() != null);
        View detail = find(ComposeDollDetailFragment.class).getView();
        // The detail fills the owned counts after loading; 12 is the chip count set in setUp.
        Host.until("the user's chips", () -> "拥有：12".equals(text(detail, R.id.part_me)));

        detail.findViewById(R.id.commit).performClick();
        // Composing spends 10 chips (12 to 2), 5 silk (6 to 1) and 2 glue (3 to 1).
        Host.until("composing", () -> "拥有：2".equals(text(detail, R.id.part_me)));
        assertEquals("拥有：1", text(detail, R.id.wool_me));
        assertEquals("拥有：1", text(detail, R.id.glue_me));
        // The record from signIn and the app's copy made in setUp are separate objects, so both
        // are checked for the new count of 2.
        assertEquals(2, user.getChip());
        assertEquals(1, state.mixing(user).size());
        assertEquals(2, BaseApplication.getInstance().getCurrentUser().getChip());
        // RefreshComposeHome shows the server's dolls once, from the first page, the new one in the flipper
        ViewGroup flipper = home.getView().findViewById(R.id.flipper);
        Host.until("the tab refreshed", () -> list.getAdapter().getItemCount() == ComposeRoutes.PAGE
            && flipper.getChildCount() == 1);

        // The confirm dialog shown after composing leads to the progress screen.
        Host.until("the dialog", () -> ShadowDialog.getLatestDialog() instanceof NewConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Host.until("the progress", () -> find(ComposeProgressFragment.class) != null);
    }

    @Test
    public void aFinishedDollIsCollectedFromTheProgress() {
        // Doll 1 started 3601 seconds ago and doll 6 just now: the first row is expected to be
        // ready to collect and the second to still be composing.
        state.mixing(user).add(mixing(1, 3601));
        state.mixing(user).add(mixing(6, 0));
        openTab();
        click(find(ComposeHomeFragment.class).getView().findViewById(R.id.box));
        Host.until("the progress", () -> find(ComposeProgressFragment.class) != null
            && find(ComposeProgressFragment.class).getView() != null);
        RecyclerView list = find(ComposeProgressFragment.class).getView().findViewById(R.id.recyclerview);
        Host.until("two dolls", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("领取娃娃", text(item(list, 0), R.id.accelerate_friend));
        assertEquals("合成中", text(item(list, 1), R.id.accelerate_friend));

        // Collecting opens a ComposeDialog that names the doll; its commit takes the doll off the
        // progress list (2 rows to 1) and puts it first in my dolls.
        item(list, 0).findViewById(R.id.accelerate_friend).performClick();
        Host.until("collected", () -> ShadowDialog.getLatestDialog() instanceof ComposeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("草莓兔", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        dialog.findViewById(R.id.commit).performClick();
        Host.until("the list", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("草莓兔", MineScreen.firstOfMyDolls());
    }

    @Test
    public void withTooFewMaterialsNothingIsComposed() {
        // With no chips the first doll is short, and its commit must not create a mixing entry.
        user.setChip(0);
        openTab();
        RecyclerView list = find(ComposeHomeFragment.class).getView().findViewById(R.id.compose_list);
        assertEquals("材料不足", text(item(list, 0), R.id.state));
        item(list, 0).performClick();
        Host.until("the detail", () -> find(ComposeDollDetailFragment.class) != null
            && find(ComposeDollDetailFragment.class).getView() != null);
        find(ComposeDollDetailFragment.class).getView().findViewById(R.id.commit).performClick();
        // No change is expected to wait for, so the test settles a fixed 300 ms and then checks
        // that nothing was added.
        Host.settle(300);
        assertTrue(state.mixing(user).isEmpty());
    }

    /**
     * Builds an entry for a doll of state.dolls with id 1000 + dollId and a start time secondsAgo
     * seconds before now; for example mixing(1, 3601) gives id 1001 started 3,601,000 ms earlier.
     * An id not found among the dolls throws IllegalArgumentException.
     */
    private ComposeRoutes.Mixing mixing(int dollId, long secondsAgo) {
        for (com.quavadex.doll3.support.http.api.PartDollEntity d : state.dolls) {
            if (d.getId() == dollId) {
                ComposeRoutes.Mixing m = new ComposeRoutes.Mixing(1000 + dollId, d, System.currentTimeMillis() - secondsAgo * 1000);
                return m;
            }
        }
        throw new IllegalArgumentException();
    }

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the tab bar of MainFragment (a shop tab inside the tabs has a view of the same id)
        Host.until("the tabs", () -> main.findViewById(R.id.tab_container) != null);
        main.findViewById(R.id.tab_container).findViewById(R.id.tab0).performClick();
        // The tab counts as ready only once the home fragment has a view and its list has an
        // adapter with rows; before that either may be null.
        Host.until("the compose tab", () -> {
            ComposeHomeFragment home = find(ComposeHomeFragment.class);
            if (home == null || home.getView() == null) {
                return false;
            }
            RecyclerView list = home.getView().findViewById(R.id.compose_list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        Host.settle(50);
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first: each fragment is checked, then the child fragments of added fragments, and the
     * first match is returned; returns null when nothing matches.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        List<Fragment> fragments = fm.getFragments();
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T found = find(f.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View item(RecyclerView list, int position) {
        // An exact 1080 width and an unspecified height lay out the rows. Without a layout,
        // findViewHolderForAdapterPosition returns null and reading itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The chest and the buttons take one tap a second. */
    private static void click(View view) {
        Host.settle(1000);
        view.performClick();
    }

    /** Scrolls the tab to its end and drags it up, as the user asks for more. */
    private static void pullUp(View refresh) {
        // A fixed 1080 by 1500 size puts the touch coordinates below inside the refresh layout.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1500);
        ((View) refresh.findViewById(R.id.compose_list).getParent().getParent()).scrollTo(0, 100000);
        // Every event uses one timestamp. The gesture is DOWN at y 600, then twelve MOVEs from 560
        // to 120 in steps of 40, then UP at 100: a 500-pixel drag upward.
        long t = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 560; y >= 100; y -= 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}

/*
 * Checks the message tab of MainActivity against the Backend: the activity list loads its first
 * page and loads the next when dragged up at its end, a tap on a row opens its link in
 * WebPageActivity, a failed page load is asked for again on the next drag, and the leaderboard tab
 * shows a web page. Each test first builds a signed-in MainActivity and switches to the message
 * tab in setUp. The helpers list() and find() return null until the fragments and their views
 * exist, so waits passed to Host.until can call them at any time.
 */
package com.quavadex.doll3.web;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.ComposeRoutes;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.ui.main.MainActivity;
import com.quavadex.doll3.ui.message.ActiveListFragment;
import com.quavadex.doll3.ui.webpage.RadiusWebPageFragment;
import com.quavadex.doll3.ui.webpage.WebPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab of MainFragment: the activity banners and the leaderboard page. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Built in setUp; find() searches this activity's fragment manager and the child managers
     * beneath it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Host.backend();
        Host.registerRoutes();
        Host.signIn("13800000401");
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached before the wait below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the tab bar of MainFragment (a shop tab inside the tabs has a view of the same id)
        Host.until("the tabs", () -> main.findViewById(R.id.tab_container) != null);
        main.findViewById(R.id.tab_container).findViewById(R.id.tab3).performClick();
    }

    @Test
    public void theActivitiesArePagedAndATapOpensTheLink() {
        // The first load fills exactly one page of ComposeRoutes.LIST_PAGE rows; list() is null
        // until the fragment, its view and its adapter all exist, which is why the condition
        // checks it first.
        Host.until("the activities", () -> list() != null && list().getAdapter().getItemCount() == ComposeRoutes.LIST_PAGE);
        ComposeRoutes.State state = ComposeRoutes.state(Host.backend());

        pullUp();
        // One more page brings the count to every activity the server holds, so the full list fits
        // in two pages.
        Host.until("page 2", () -> list().getAdapter().getItemCount() == state.activities.size());

        View refresh = find(ActiveListFragment.class).getView().findViewById(R.id.refreshlayout);
        // An exact 1080 by 600 size lets the list lay out its rows, so the scroll below can reach
        // the last row and its view holder exists to be clicked.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 600);
        list().scrollBy(0, 100000);
        // Clicking the last row must start WebPageActivity with that activity's link as the "url"
        // extra.
        list().findViewHolderForAdapterPosition(list().getAdapter().getItemCount() - 1).itemView.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(state.activities.get(state.activities.size() - 1).getLink(), page.getStringExtra("url"));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        Host.until("the activities", () -> list() != null && list().getAdapter().getItemCount() == ComposeRoutes.LIST_PAGE);
        ComposeRoutes.State state = ComposeRoutes.state(Host.backend());
        // route() replaces the path's entry, so from here every banner call answers with code
        // FAILURE and the message "busy" instead of a page.
        Host.backend().route("/homepage/getBanner", call -> {
            throw new Backend.Fail(Backend.FAILURE, "busy");
        });
        try {
            pullUp();
            // A request with pageNo "2" is the load-more attempt that the failing route answered;
            // settle gives the app time to handle that error answer.
            Host.until("the failed load", () -> "2".equals(Host.backend().last("/homepage/getBanner").param("pageNo")));
            Host.settle(200);
        } finally {
            // In finally, so the area's routes are registered again even when the wait above
            // throws.
            ComposeRoutes.register(Host.backend());
        }
        // A second drag must ask for page 2 again; the count reaching the full list shows the
        // retried page arrived.
        pullUp();
        Host.until("page 2", () -> list().getAdapter().getItemCount() == state.activities.size());
    }

    @Test
    public void theLeaderboardTabShowsItsPage() {
        Host.until("the activities", () -> list() != null);
        main.findViewById(R.id.tab_leaderboards).performClick();
        // The page counts as shown once the fragment's web_layout holds a child, which open-style
        // code adds when it loads the page.
        Host.until("the leaderboard", () -> {
            RadiusWebPageFragment board = find(RadiusWebPageFragment.class);
            return board != null && board.getView() != null
                && ((FrameLayout) board.getView().findViewById(R.id.web_layout)).getChildCount() > 0;
        });
        RadiusWebPageFragment board = find(RadiusWebPageFragment.class);
        assertTrue(board.isVisible());
        assertFalse(find(ActiveListFragment.class).isVisible());
        // On this tab the web page's own header is hidden.
        assertEquals(View.GONE, board.getView().findViewById(R.id.header).getVisibility());
        // web_layout holds a FrameLayout whose first child is the WebView; the URL it loaded last
        // must be the leaderboard address.
        FrameLayout x5 = (FrameLayout) ((FrameLayout) board.getView().findViewById(R.id.web_layout)).getChildAt(0);
        assertEquals(WebPageConfig.leaderboards, shadowOf((WebView) x5.getChildAt(0)).getLastLoadedUrl());
    }

    /** Scrolls the activity list to its end and drags it up until the footer asks for the next page. */
    private void pullUp() {
        // The same fixed layout as in the first test, so the scroll reaches the end before the
        // drag starts.
        View refresh = find(ActiveListFragment.class).getView().findViewById(R.id.refreshlayout);
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 600);
        list().scrollBy(0, 100000);
        long t = android.os.SystemClock.uptimeMillis();
        // All events share time t. DOWN at y 550 near the bottom of the 600 px layout, then MOVE
        // from 510 down in steps of 40 (510, 470 ... 70, twelve moves), then UP at 50: an upward
        // drag of 500 px.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 550, 0));
        for (int y = 510; y >= 50; y -= 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    /**
     * Returns null until the fragment, its view and the list's adapter all exist, so polling
     * conditions can call it safely before the tab has loaded.
     */
    private RecyclerView list() {
        ActiveListFragment active = find(ActiveListFragment.class);
        if (active == null || active.getView() == null) {
            return null;
        }
        RecyclerView list = active.getView().findViewById(R.id.recyclerview);
        return list.getAdapter() == null ? null : list;
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first search in getFragments() order that returns the first fragment of the given
     * type. It descends into the child managers of added fragments only, and returns null when
     * nothing matches.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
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
}

/*
 * Robolectric tests of the reward-tree screen, reached the way a user reaches it: through the
 * first shortcut page on the home tab. setUp takes the home screen's user and that user's tree
 * state from ComposeRoutes. Tests edit that state before open() to set experience, free turns or a
 * reward's ready time. Afterward they read the state, or the user's gold and score, to check what
 * the server did. Each tap goes through click(), and each result is awaited with Host.until on the
 * text the screen shows.
 */
package com.quavadex.doll3.web;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.home.HomeScreen;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.ComposeRoutes;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.ui.forest.ForestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForestTest {
    private User user;
    /**
     * The server-side tree of this user. Changes made to it before open() are what the screen
     * loads.
     */
    private ComposeRoutes.Tree tree;
    private ForestActivity activity;
    private HomeScreen home;

    @Before
    public void setUp() {
        home = new HomeScreen();
        user = home.user;
        tree = ComposeRoutes.state(home.backend).tree(user);
    }

    @After
    public void tearDown() {
        // Closed after each test so the next test's HomeScreen starts anew.
        home.close();
    }

    @Test
    public void showsTheTreeAndWatersIt() {
        open();
        // A fresh tree shows 0 of 100 experience, with the first watering free and the first tile
        // ripe.
        assertEquals("浇水:0/100", text(R.id.watering_num));
        assertEquals("首次免费", text(R.id.watering_price));
        assertEquals("领取", text(R.id.fruit1));
        assertTrue(text(R.id.fruit2).startsWith("还剩\n0"));

        click(R.id.watering);
        // One watering adds 20 experience. It uses the free turn, so the price shown becomes
        // WATER_GOLD.
        Host.until("watered", () -> "浇水:20/100".equals(text(R.id.watering_num)));
        assertEquals(String.valueOf(ComposeRoutes.WATER_GOLD), text(R.id.watering_price));
        assertEquals(0, tree.freeTurns);

        int gold = user.getGold();
        click(R.id.watering);
        Host.until("watered again", () -> "浇水:40/100".equals(text(R.id.watering_num)));
        // With no free turn left, the second watering takes WATER_GOLD from the server's gold.
        assertEquals(gold - ComposeRoutes.WATER_GOLD, user.getGold());
    }

    @Test
    public void aLevelUpFetchesTheTreeAgainWithANewTile() {
        // Starting at 80 with no free turns, one watering of 20 reaches 100. The tree goes to
        // level 2, which shows a fourth tile and a 150 threshold.
        tree.exp = 80;
        tree.freeTurns = 0;
        open();
        // At level 1 the fourth tile is hidden, so its showing later comes from the refetched
        // tree.
        assertFalse(activity.findViewById(R.id.fruit4).isShown());
        click(R.id.watering);
        Host.until("level 2", () -> "2".equals(text(R.id.current_level_text)) && "领取".equals(text(R.id.fruit4)));
        assertEquals("浇水:0/150", text(R.id.watering_num));
    }

    @Test
    public void collectsARipeRewardWithATip() {
        open();
        int score = user.getScore();
        click(R.id.fruit1);
        // The tip is the latest popup window the shadow application recorded.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        // The 20 on the tip matches the 20 added to the score below.
        assertEquals("20", ((TextView) tip.getContentView().findViewById(R.id.num)).getText().toString());
        Host.until("collected", () -> text(R.id.fruit1).startsWith("还剩\n"));
        assertEquals(score + 20, user.getScore());
        // After collection the reward's countdown restarts, with more than 500 seconds left.
        assertTrue(tree.rewards.get(0).restSeconds() > 500);

        // Moving the clock one second and settling lets the tip close by itself.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Host.settle(10);
        assertFalse(tip.isShowing());
    }

    @Test
    public void aCountingTileRipensAtZeroAndAnUnripeOneIsNotCollected() {
        // The second reward ripens 8 seconds from now, so its tile opens counting down.
        tree.rewards.get(1).readyAt = System.currentTimeMillis() + 8000;
        open();
        click(R.id.fruit3);
        Host.settle(300);
        // Silk stays 0 after tapping the third tile, so no reward was collected.
        assertEquals(0, user.getSilk());
        assertTrue(text(R.id.fruit2).startsWith("还剩\n00:0"));

        // Settles until the ready time has passed, plus 1.5 seconds. The max keeps the wait from
        // going negative if that time has already gone.
        Host.settle(Math.max(0, tree.rewards.get(1).readyAt - System.currentTimeMillis()) + 1500);
        // Moves SystemClock 9 seconds, past the 8 seconds set above, before checking that the tile
        // reads as ripe.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        Host.settle(10);
        assertEquals("领取", text(R.id.fruit2));
    }

    /** Home tab → 福利树 (the first of the paged shortcuts), which opens the tree by its app route. */
    private void open() {
        // The first child of the shortcut banner's ViewPager is its first page.
        View page = ((ViewPager) home.open().view(R.id.shortcut_banner)).getChildAt(0);
        assertEquals("福利树", ((TextView) page.findViewById(R.id.text1)).getText().toString());
        page.findViewById(R.id.tab1).performClick();
        Intent forest = HomeScreen.nextStarted(home.activity);
        assertEquals(ForestActivity.class.getName(), forest.getComponent().getClassName());
        // The activity is built with the started intent, so it gets the same extras the route
        // sent.
        activity = Robolectric.buildActivity(ForestActivity.class, forest).setup().get();
        // Empty level text means the tree has not loaded yet.
        Host.until("the tree", () -> !text(R.id.current_level_text).isEmpty());
    }

    private String text(int id) {
        // Every id passed here must be a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // the screen's buttons take one tap a second
        Host.settle(1000);
        activity.findViewById(id).performClick();
    }
}

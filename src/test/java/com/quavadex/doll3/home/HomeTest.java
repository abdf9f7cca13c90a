/*
 * Robolectric tests of the Home tab, each driven through a fresh HomeScreen that the test opens
 * and that tearDown closes. Expected values are read from the backend's fixture state through
 * HomeRoutes.state, so what the screen shows is compared with what the routes served. Taps that
 * should open a page are checked through assertLink, which takes the next started intent from
 * HomeScreen.nextStarted and reads its "url" extra. Images are checked through glideModel, which
 * reads by reflection the model of the Glide request stored on the view. Paging, category switches
 * and popups are waited for with Host.until or Host.settle.
 */
package com.quavadex.doll3.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.HomeRoutes;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.http.api.PopConfig;
import com.quavadex.doll3.support.http.entity.MachineGroup;
import com.quavadex.doll3.ui.game.GameActivity;
import com.quavadex.doll3.ui.home.TimeHelper;
import com.quavadex.doll3.ui.mine.MachineListFragment;
import com.quavadex.doll3.ui.video.NewUserDialog;
import com.quavadex.doll3.ui.video.NewUserSuccessDialog;
import com.quavadex.doll3.ui.video.PopDialog;
import com.quavadex.doll3.ui.webpage.WebPageActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Home tab: balances, banner, shortcuts, groups, categories, paging, the popups and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest {
    /**
     * Replaced before each test, so no test sees another's opened activity or its state.
     */
    private HomeScreen screen;

    @Before
    public void setUp() {
        screen = new HomeScreen();
    }

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void showsBalancesBannerShortcutsGroupsAndCategories() {
        // Set before open() so the screen reads a nonzero unread count when it first binds and
        // shows the message dot.
        screen.user.setUnreadMsgNo(2);
        screen.open();
        // These balances come from the signed-in user that the screen's backend serves.
        assertEquals("230", screen.text(R.id.gold));
        assertEquals("45", screen.text(R.id.score));
        assertEquals(View.VISIBLE, screen.view(R.id.dot).getVisibility());

        // the banner pages the banners' images, and a tap opens the banner's link
        HomeRoutes.State s = HomeRoutes.state(screen.backend);
        Banner banner = screen.view(R.id.banner);
        // The banner library keeps its pager as the Banner's first child, so the test reaches the
        // pages through child index 0.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        // The pager's first laid-out child is the page of the first banner, compared with the
        // first entry of the backend's banner list.
        ImageView first = (ImageView) pages.getChildAt(0);
        // The Glide request's model must equal the banner's image path exactly, not a resized or
        // rewritten URL.
        assertEquals(s.banners.get(0).getImagePath(), glideModel(first));
        first.performClick();
        assertLink(s.banners.get(0).getLink());

        // two fixed shortcuts, the other six paged five a page
        assertEquals("每日签到", screen.text(R.id.button1_text));
        assertEquals("排行榜", screen.text(R.id.button2_text));
        // Six paged shortcuts at five a page give ceil(6 / 5) = 2 pages.
        ViewPager shortcuts = screen.view(R.id.shortcut_banner);
        assertEquals(2, shortcuts.getAdapter().getCount());
        // The indicator holds one dot per shortcut page, so it also has 2 children.
        assertEquals(2, ((android.view.ViewGroup) screen.view(R.id.shortcut_indicator)).getChildCount());

        // the first page of the first category's groups, with their state, and the categories
        RecyclerView groups = screen.list(R.id.machine_list);
        // Only the first page is loaded at open, so the adapter holds exactly PAGE_SIZE groups
        // even when the category has more.
        assertEquals(HomeRoutes.PAGE_SIZE, groups.getAdapter().getItemCount());
        // Row 0 of the first category is the group whose name, price and free state the fixture
        // defines.
        View pika = HomeScreen.item(groups, 0);
        assertEquals("皮卡兔", ((TextView) pika.findViewById(R.id.view_name)).getText().toString());
        assertEquals("10", ((TextView) pika.findViewById(R.id.view_price)).getText().toString());
        assertEquals(HomeRoutes.STATE_FREE, ((TextView) pika.findViewById(R.id.view_state)).getText().toString());
        RecyclerView categories = screen.list(R.id.category_list);
        // Three categories are served, and index 1 is the second one.
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals("新品", ((TextView) HomeScreen.item(categories, 1).findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void switchesCategoryAndPagesTheGroups() {
        screen.open();
        RecyclerView groups = screen.list(R.id.machine_list);
        View refresh = screen.view(R.id.refreshlayout);

        // pulling up loads page 2 of the first category (9 groups)
        HomeScreen.drag(refresh, -600);
        // The first category has 9 groups, so page 2 appends the remainder after the PAGE_SIZE
        // rows of page 1.
        Host.until("page 2", () -> groups.getAdapter().getItemCount() == 9);
        // The last request for the category's groups must have asked for pageNo 2, not reloaded
        // page 1.
        assertEquals("2", screen.backend.last("/homepage/getGroupByCategoryId").param("pageNo"));

        // pulling down reloads the home page: page 1 again
        HomeScreen.drag(refresh, 600);
        // A pull down discards the appended rows and the list goes back to one page.
        Host.until("reloaded", () -> groups.getAdapter().getItemCount() == HomeRoutes.PAGE_SIZE);

        // choosing a category loads its groups
        HomeScreen.item(screen.list(R.id.category_list), 1).performClick();
        // Category 11 has 2 groups in the fixture, fewer than a page, so the count is reached in a
        // single load.
        Host.until("new groups", () -> groups.getAdapter().getItemCount() == 2);
        // The tap on category index 1 must send that category's id, 11, to the groups route.
        assertEquals("11", screen.backend.last("/homepage/getGroupByCategoryId").param("categoryId"));
        assertEquals("星空兔", ((TextView) HomeScreen.item(groups, 0).findViewById(R.id.view_name)).getText().toString());
    }

    @Test
    public void showsTheNoticeThenTheNewUserGift() {
        // Builds the notice popup that the home route returns, with an image and link served by
        // the test backend.
        PopConfig pop = new PopConfig();
        pop.setHasNotice(true);
        pop.setImage(screen.backend.url() + "/img/notice.png");
        pop.setLink(screen.backend.url() + "/activity/notice");
        HomeRoutes.state(screen.backend).pop = pop;
        screen.user.setIsNew(1);
        // The new-user flag is set both on the screen's user and on the application's current user
        // before open().
        BaseApplication.getInstance().getCurrentUser().setIsNew(1);
        screen.open();

        // The notice comes first: the latest dialog right after open() must be the PopDialog.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof PopDialog && notice.isShowing());
        assertEquals(pop.getImage(), glideModel((ImageView) notice.findViewById(R.id.image)));
        // Closing the notice and letting 50 ms pass is what makes the new-user gift dialog appear
        // next.
        notice.findViewById(R.id.back).performClick();
        Host.settle(50);

        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift instanceof NewUserDialog && gift.isShowing());
        // The gift label carries the amount 230, the same figure the gold balance shows in the
        // first test.
        assertEquals("领取230金币", ((TextView) gift.findViewById(R.id.num)).getText().toString());
        gift.findViewById(R.id.root).performClick();
        Host.settle(50);
        // Tapping the gift root closes it and opens the success dialog, which becomes the latest
        // dialog.
        assertTrue(!gift.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewUserSuccessDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGroupOpensItsAdTheGameOrItsMachines() {
        screen.open();
        RecyclerView groups = screen.list(R.id.machine_list);
        // The first category's groups as served under key "10": row 2 carries an ad URL, row 1 a
        // machine and row 0 neither.
        List<MachineGroup> hot = HomeRoutes.state(screen.backend).groups.get("10");

        HomeScreen.item(groups, 2).performClick();
        // An ad group opens the web page with its ad URL.
        assertLink(hot.get(2).getAdUrl());

        HomeScreen.item(groups, 1).performClick();
        Intent game = HomeScreen.nextStarted(screen.activity);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // A group with a machine starts the game with that machine's id in the "machineId" extra.
        assertEquals(hot.get(1).getMachine().getId(), game.getStringExtra("machineId"));

        HomeScreen.item(groups, 0).performClick();
        // The remaining group opens the machine list fragment inside the activity instead of
        // starting a new one.
        Host.until("the machine list", () -> screen.activity.findFragmentByClass(MachineListFragment.class) != null);
    }

    @Test
    public void rechargeAndMessagesOpenTheirPages() {
        screen.open();
        screen.view(R.id.recharge_gold).performClick();
        // Recharge opens the recharge web page constant.
        assertLink(WebPageConfig.wxRecharge);
        Host.settle(1100);
        screen.view(R.id.notify).performClick();
        // The messages icon opens the notifications web page constant.
        assertLink(WebPageConfig.myInformFy);
    }

    @Test
    public void aShortcutRedDotShowsOncePerDayAndUser() {
        screen.open();
        View dot = screen.view(R.id.button1_dot);
        // Only the first shortcut has a red dot on a fresh day for this user.
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(View.GONE, screen.view(R.id.button2_dot).getVisibility());

        screen.view(R.id.button1).performClick();
        // A tap hides the dot at once and records that it was seen.
        assertEquals(View.GONE, dot.getVisibility());
        // The seen flag is keyed by today's date, the username and the shortcut label, so it
        // applies once per day and per user.
        String key = TimeHelper.getDate(System.currentTimeMillis()) + screen.user.getUsername() + "每日签到";
        assertTrue(BaseApplication.getSpUtil().getValue(key, false));

        // the same user today: no dot; another user: the dot again
        screen.close();
        screen.open();
        // Same user and day after reopening: the stored flag keeps the dot hidden.
        assertEquals(View.GONE, screen.view(R.id.button1_dot).getVisibility());
        screen.close();
        // Another user gives a different key, so the dot shows again; isNew is set to 0, the flag
        // the popup test sets to 1 to get the gift dialog.
        Host.signIn("13800000302").setIsNew(0);
        screen.open();
        assertEquals(View.VISIBLE, screen.view(R.id.button1_dot).getVisibility());
    }

    private void assertLink(String url) {
        // Each call consumes the next started intent, so consecutive assertLink calls check
        // consecutive starts in order.
        Intent intent = HomeScreen.nextStarted(screen.activity);
        assertNotNull("nothing opened", intent);
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    /** What Glide was asked to draw into the view. */
    static Object glideModel(ImageView view) {
        // The view's tag holds the Glide request set on it, and its private "model" field is what
        // was requested.
        Object request = view.getTag();
        try {
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            // Wraps a reflection failure as an assertion failure so the test fails instead of
            // erroring.
            throw new AssertionError(e);
        }
    }
}

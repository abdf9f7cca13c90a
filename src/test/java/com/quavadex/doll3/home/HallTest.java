/*
 * Robolectric tests for the home screen, which HomeScreen opens at a tall 360dp by 1600dp size so
 * that every group row lays out. In each test, HomeRoutes pushes a hall room status, a winner, an
 * honor, a rank, a kick-out or a notice, and the test polls until the screen reacts. It then
 * checks the texts, the popups, the float-layer banners or the activity that was started. setUp
 * opens a fresh screen and tearDown destroys it. floatLayer records banners as they are added,
 * because each banner is removed again when its slide ends.
 */
package com.quavadex.doll3.home;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimStandIn;
import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.HomeRoutes;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.http.entity.MachineDetailEntity;
import com.quavadex.doll3.ui.login.MainLoginActivity;
import com.quavadex.doll3.ui.video.HonorDialog;
import com.quavadex.doll3.ui.webpage.WebPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hall: what the server pushes to the hall chat room and to the user, as the home screen shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HallTest {
    private HomeScreen screen;

    @Before
    public void setUp() {
        // The constructor resets the server's home data and signs in a user; open waits until the
        // machine groups list has items, then lays it out.
        screen = new HomeScreen().open();
    }

    @After
    public void tearDown() {
        // Destroys the MainActivity and then lets pending work run for 50 ms.
        screen.close();
    }

    /** The banners that slide across the screen's float layer from now on (each leaves it when its slide ends). */
    private List<View> floatLayer() {
        // Only children added after this call are recorded; banners already on the layer are
        // missed, so a test calls this just before its push.
        final List<View> slid = new ArrayList<>();
        ViewGroup layer = screen.activity.findViewById(R.id.view_float);
        layer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                slid.add(child);
            }

            // Left empty, so a banner stays in the list after its slide removes it from the layer.
            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return slid;
    }

    @Test
    public void roomStatusChangesTheGroupState() {
        // The screen joined the hall chat room while opening; the room-status pushes reach the
        // screen through that room.
        assertTrue(NimStandIn.isInRoom(HomeRoutes.HALL_ROOM));
        RecyclerView groups = screen.list(R.id.machine_list);
        // the one machine of the second group is played, then checked
        HomeRoutes.roomStatus(screen.backend, "g102-m1", MachineDetailEntity.Playing);
        // Position 1 is the second group, the one that holds g102-m1; the push is handled
        // asynchronously, so its state text is polled.
        Host.until("playing", () -> stateOf(groups, 1).equals(HomeRoutes.STATE_PLAYING));
        HomeRoutes.roomStatus(screen.backend, "g102-m1", MachineDetailEntity.Checking);
        Host.until("checking", () -> stateOf(groups, 1).equals(HomeRoutes.STATE_CHECKING));
        // The first group is untouched by the pushes and stays free.
        assertEquals(HomeRoutes.STATE_FREE, stateOf(groups, 0));
    }

    @Test
    public void aWinnerSlidesAcrossAndOpensTheWinnersHonor() {
        // The winner is a second user, not the signed-in one; the winner's invite number ends up
        // in the honor page's URL.
        com.quavadex.doll3.support.http.entity.User winner = screen.backend.newUser("13800000399");
        winner.setInviteNo("INV399");
        winner.setVipLv(7);
        List<View> slid = floatLayer();
        HomeRoutes.winner(screen.backend, winner, "g101-m1");
        // Exactly one banner must slide in for the single push.
        Host.until("the winner banner", () -> slid.size() == 1);
        View banner = slid.get(0);
        assertEquals(winner.getNickname(), ((TextView) banner.findViewById(R.id.name)).getText().toString());
        assertEquals("抓中了皮卡兔", ((TextView) banner.findViewById(R.id.content)).getText().toString());
        banner.performClick();
        // nextStarted looks at the activity first, then at the application, since either may start
        // the page.
        Intent intent = HomeScreen.nextStarted(screen.activity);
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        // The URL is herHonor followed by the winner's invite number, here INV399.
        assertEquals(WebPageConfig.herHonor + "INV399", intent.getStringExtra("url"));
    }

    @Test
    public void honorOpensTheHonorPopupAndRankSlidesTheRankBanner() {
        HomeRoutes.honor(screen.backend.url() + "/img/honor-first.png", 0);
        Host.until("the honor popup", () -> ShadowDialog.getLatestDialog() instanceof HonorDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The float layer is watched only after the honor popup, so the list can hold only the
        // rank banner.
        List<View> slid = floatLayer();
        HomeRoutes.rank(screen.backend.url() + "/img/top.png", "小明 登上抓娃娃周榜第一");
        Host.until("the rank banner", () -> slid.size() == 1);
        assertEquals("小明 登上抓娃娃周榜第一", ((TextView) slid.get(0).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void aKickOutSendsTheUserToTheLoginScreen() {
        HomeRoutes.kickOut();
        // A kick-out clears the current user, starts the login screen and finishes the main
        // activity.
        Host.until("logged out", () -> BaseApplication.getInstance().getCurrentUser() == null);
        Intent intent = HomeScreen.nextStarted(screen.activity);
        assertEquals(MainLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void aNoticeRaisesASystemNotificationOnlyInTheBackground() {
        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The importance of this process info is what the app reads as foreground or background.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(
                "com.tencent.tmgp.zhuawawa", 1, null);
        ActivityManager manager = (ActivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);

        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(manager).setProcesses(Collections.singletonList(app));
        HomeRoutes.notice("你抓中的娃娃已发货");
        Host.settle(100);
        // A fixed settle time is used because the test checks that nothing happens, which no poll
        // could confirm.
        assertEquals(0, shadowOf(notifications).size());

        // The importance is changed on the same object that was given to the shadow, which moves
        // the app to the background.
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        HomeRoutes.notice("你抓中的娃娃已发货");
        Host.until("a notification", () -> shadowOf(notifications).size() == 1);
        // The notification's content intent is a PendingIntent, and its saved intent opens the web
        // page at myInformFy.
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(WebPageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(WebPageConfig.myInformFy, open.getStringExtra("url"));
    }

    private static String stateOf(RecyclerView groups, int position) {
        // HomeScreen.item lays the list out first, so the view holder at that position exists
        // before its state text is read.
        return ((TextView) HomeScreen.item(groups, position).findViewById(R.id.view_state)).getText().toString();
    }
}

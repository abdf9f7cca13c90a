/*
 * Robolectric tests that open the game room through Room, drive it with taps, and check the room's
 * views, the dialogs it shows and the server state held by the backend that Host supplies. Each
 * test gets a fresh backend and a signed-in user from setUp, which also clears the app's tap
 * timer. Server state is read through room.read, under the backend's lock, because the server's
 * handlers write it on other threads. tearDown undoes the RxJava hooks that the clock test
 * installs and destroys any room a test left alive.
 */
package com.quavadex.doll3.game;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.GameRoutes;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.ui.video.StartGameDialog;
import com.quavadex.doll3.ui.video.dialog.FailureDialog;
import com.quavadex.doll3.ui.video.dialog.SuccessDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the game room: prices by buy type, short balances, the game's clocks, a wrong machine, share credit. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private Backend backend;
    private User user;
    private Room room;

    @Before
    public void setUp() {
        backend = Host.backend();
        // OnMultiClickListener keeps its last click time in a static field, so without this a tap
        // from the previous test could make this test's first tap fall inside the one-second
        // filter and be dropped.
        user = Host.signIn("13800000402");
        Room.forgetTaps();
    }

    @After
    public void tearDown() {
        // Removes the TestScheduler and the error handler from the clock test, so later tests run
        // on real schedulers again.
        RxJavaPlugins.reset();
        // Skipped when the test already destroyed the activity itself, as the clock test does.
        if (room != null && !room.activity.isDestroyed()) {
            room.controller.pause().stop().destroy();
        }
    }

    @Test
    public void aBuyTypeMachineLowersThePriceEachPlayUntilAWin() {
        room = Room.open(backend, "buy-1");
        // The price loads asynchronously, so the test polls until it appears; buy-1 starts at
        // 39.9, with a play fee of 20.
        Host.until("the price", () -> "39.9".equals(room.text(R.id.new_price)));
        assertEquals("¥39.9", room.text(R.id.old_price));
        assertEquals("20", room.text(R.id.fee));
        room.play();
        // One play lowers the shown price by 1, from 39.9 to 38.9, and the 20 fee is taken from
        // the balance once.
        assertEquals("38.9", room.text(R.id.new_price));
        assertEquals("80", room.text(R.id.balance));

        // The server decides the next grab at the machine before the grab is tapped.
        room.nextResult(GameRoutes.WIN);
        room.click(R.id.iv_grab);
        Host.until("the win", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        assertEquals("39.9", room.text(R.id.new_price));
        // A win restores the price, and the server drops its reduced price, which is keyed as
        // username + "/buy-1".
        assertFalse(room.read(() -> room.server().reducedPrices.containsKey(user.getUsername() + "/buy-1")));
    }

    @Test
    public void theShortBalanceCodeFollowsThePayTypeAndBothBalances() {
        user.setFirstCatchPay(1); // pays with silver first
        user.setScore(5);
        assertEquals("啊哦，银币不够了", offer("score-1"));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.left).getVisibility());
        // Each offer opens a new room, so the previous room is destroyed before the next one
        // opens.
        room.controller.pause().stop().destroy();

        user.setGold(5);
        assertEquals("啊哦，余额不足了", offer("score-1"));
        room.controller.pause().stop().destroy();

        user.setGold(100); // a gold-only machine takes gold whatever the pay type
        room = Room.open(backend, "live-1").play();
        // The live-1 fee of 10 takes gold from 100 to 90, while the score stays at 5.
        assertEquals(90, user.getGold());
        assertEquals(5, user.getScore());
    }

    @Test
    public void theClawGrabsBy30sAndAMissingResultCountsAsALoss() {
        TestScheduler clock = new TestScheduler();
        // The TestScheduler is installed before the room is entered, so each timer the room
        // creates runs only when the test advances this clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Uses enter rather than open, so that the wait can also require the fee of 10.
        room = Room.enter(backend, "live-1");
        Host.until("the machine", () -> room.live() != null && room.live().getView() != null
                && "10".equals(room.text(R.id.fee)));
        room.nextResult(GameRoutes.NO_RESULT);
        room.click(R.id.start);
        Host.until("playing", () -> {
            // Runs tasks that are due now on the test clock; otherwise work scheduled with no
            // delay never runs and the controls never show.
            clock.triggerActions();
            return room.shown(R.id.player_operater);
        });

        clock.advanceTimeBy(29, TimeUnit.SECONDS);
        Host.settle(100);
        assertEquals("1", room.text(R.id.timer));
        assertFalse(room.read(() -> room.game().grabbed));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // After 29 s the timer shows 1 and there is no grab yet; at 30 s the claw grabs by itself.
        Host.until("the grab", () -> room.read(() -> room.game().grabbed));

        clock.advanceTimeBy(14, TimeUnit.SECONDS);
        Host.settle(100);
        assertFalse(ShadowDialog.getLatestDialog() instanceof FailureDialog);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // The grab asked for NO_RESULT, so after 14 s there is still no dialog, and at 15 s the
        // missing result is shown as a loss.
        Host.until("the loss", () -> ShadowDialog.getLatestDialog() instanceof FailureDialog);

        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // what would end the app
        room.controller.pause().stop().destroy(); // the room closes under the dialog before its 10 s are up,
        WindowManagerGlobal.getInstance().closeAll(room.activity.getActivityToken(), "", ""); // and its windows, as Android's do
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        Host.settle(100);
        // Any error that reached RxJava's handler while the dialog's 10 s ran out after the room
        // closed fails the test here.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void anUnknownMachineClosesTheRoom() {
        // An unknown machine's live page never appears, so the room is entered without waiting for
        // it.
        room = Room.enter(backend, "no-such-machine");
        Host.until("closed", () -> room.activity.isFinishing());
        assertEquals("获取娃娃机信息失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAfterAWinCreditsThatGrab() {
        room = Room.open(backend, "live-1").play();
        room.nextResult(GameRoutes.WIN);
        room.click(R.id.iv_grab);
        Host.until("the win", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        EventBus.getDefault().post(new EventWrapper<>(EventEnum.ShareSuccess)); // the share SDK's answer
        // The credit is seen as the user's call to /catchrecord/sharesucc.
        Host.until("the credit", () -> room.lastCall("/catchrecord/sharesucc", user.getUsername()) != null);
        GameRoutes.CatchRecord won = room.lastRecord(user.getUsername());
        assertTrue(won.success);
        // The won record's shared flag is set by a server handler, so the test polls it under the
        // lock.
        Host.until("credited", () -> room.read(() -> won.shared));
    }

    /** Starts a game at the machine and answers the title of the short-balance dialog. */
    private String offer(String machineId) {
        room = Room.open(backend, machineId);
        // A non-empty fee means the machine's data has loaded, so the start tap can take effect.
        Host.until("the machine", () -> !room.text(R.id.fee).isEmpty());
        room.click(R.id.start);
        // A short balance sends the start tap to this dialog instead of starting a game; the test
        // also waits until the dialog is showing.
        Host.until("the offer", () -> ShadowDialog.getLatestDialog() instanceof StartGameDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        String title = Room.text(offer, R.id.title);
        // The title is read first, and then the dialog is dismissed before the room is destroyed.
        offer.cancel();
        return title;
    }
}

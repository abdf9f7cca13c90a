/*
 * Each test opens a game room on a machine served by the test backend and checks what the room
 * shows and what it sent. The covered jobs are entering and leaving, watching and chatting,
 * starting a game, moving the claw, a win, a loss, paying with the other currency, reporting a
 * fault, and the records, pool and statistics. setUp signs in a user with 100 gold and clears
 * Room's tap record; tearDown unregisters the hall observer and destroys any room still alive.
 * Room wraps the activity and its controller, and Host.until waits on the asynchronous results.
 */
package com.quavadex.doll3.game;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.GameRoutes;
import com.quavadex.doll3.host.routes.HomeRoutes;
import com.quavadex.doll3.mine.MineScreen;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.ui.game.GameContainerFragment;
import com.quavadex.doll3.ui.game.second.GrabListFragment;
import com.quavadex.doll3.ui.main.HallHelper;
import com.quavadex.doll3.ui.mine.MyDollDetailFragment;
import com.quavadex.doll3.ui.mine.ShareDollDiaog;
import com.quavadex.doll3.ui.person.OperateErrorDialog;
import com.quavadex.doll3.ui.video.StartGameDialog;
import com.quavadex.doll3.ui.video.dialog.FailureDialog;
import com.quavadex.doll3.ui.video.dialog.SuccessDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The jobs of the game room, one test each, through GameActivity and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameRoomTest {
    private Backend backend;
    private User user;
    /**
     * Null until a test opens a room; tearDown destroys it only if its activity is still alive.
     */
    private Room room;

    @Before
    public void setUp() {
        backend = Host.backend();
        user = Host.signIn("13800000401");
        Room.forgetTaps();
    }

    @After
    public void tearDown() {
        // Unregistered after every test, whether or not that test registered it.
        HallHelper.unRegisterObserver(HomeRoutes.HALL_ROOM);
        // A room the test has already destroyed is skipped, so its lifecycle is not driven twice.
        if (room != null && !room.activity.isDestroyed()) {
            room.controller.pause().stop().destroy();
        }
    }

    @Test
    public void entersTheRoomAndLeavesIt() {
        room = Room.open(backend, "g101-m1"); // an ordinary machine of the home hall
        // The machine costs 10, and the user starts with 100.
        Host.until("the machine", () -> "10".equals(room.text(R.id.fee)));
        assertEquals("100", room.text(R.id.balance));
        assertTrue(room.shown(R.id.chat_layout));
        assertEquals("g101-m1", backend.last("/homepage/getMachineInfoById").param("id"));
        // Entering the machine also joins its chat room, which leaving must quit.
        assertTrue(NimStandIn.isInRoom("room-g101-1"));

        room.click(R.id.exit);
        assertTrue(room.activity.isFinishing());
        // Exit only finishes the activity; the lifecycle is driven to destroy by hand, and that is
        // what leaves the chat room.
        room.controller.pause().stop().destroy();
        assertFalse(NimStandIn.isInRoom("room-g101-1"));
    }

    @Test
    public void watchesTheMachineAndChats() {
        // Delivered before the room opens, so it comes back as history: one line, with name and
        // text joined by a full-width colon.
        NimStandIn.deliverToRoom("room-common-1", "viewer1", "小鹿", MsgTypeEnum.text, "这台好抓", null);
        room = Room.open(backend, "common-1");
        Host.until("the picture", () -> room.shown(R.id.view_video) && !room.shown(R.id.layout_connect));
        Host.until("the viewers", () -> room.shown(R.id.iv_member3));
        assertEquals("14人\n观看中", room.text(R.id.tv_member));
        LinearLayout lines = room.view(R.id.receive_chat_layout);
        Host.until("the history", () -> lines.getChildCount() == 1);
        assertEquals("小鹿：这台好抓", line(lines, 0));

        room.click(R.id.chat_layout);
        ((EditText) room.view(R.id.input)).setText("加油");
        room.click(R.id.send);
        // The user's own message is shown at once and sent with the room id, the nickname and the
        // text.
        assertEquals(user.getNickname() + "：加油", line(lines, 1));
        assertArrayEquals(new String[]{"room-common-1", user.getNickname(), "加油"}, lastChat());

        room.click(R.id.chat_layout);
        RecyclerView phrases = room.view(R.id.input_list);
        Room.layout(phrases);
        // Tapping the third quick phrase sends it and closes the input.
        Room.click(phrases.getChildAt(2).findViewById(R.id.text));
        assertEquals("再来一次肯定中", lastChat()[2]);
        assertFalse(room.shown(R.id.input_layout));
    }

    @Test
    public void startsAPullTypeGame() {
        HallHelper.registerObserver(HomeRoutes.HALL_ROOM); // as the home screen does: the pull-flow notice is an IM
        room = Room.open(backend, "common-1").play();
        // Starting costs one coin order: 100 minus 10 leaves 90, both on screen and in the
        // backend's record.
        assertEquals(Arrays.asList(GameRoutes.COIN), room.orders());
        assertEquals("1", backend.last("/my/newPullFlowNotify").param("result"));
        assertTrue(room.shown(R.id.view_render));
        assertFalse(room.shown(R.id.view_video));
        assertEquals("90", room.text(R.id.balance));
        assertEquals(90, backend.users.get(user.getUsername()).getGold());
    }

    @Test
    public void movesTheClawAndGrabs() {
        room = Room.open(backend, "live-1").play();
        room.press(R.id.iv_up);
        room.press(R.id.iv_right);
        // One up and one right press leave the claw at x 1, y 1.
        assertEquals(1, (int) room.read(() -> room.game().x));
        assertEquals(1, (int) room.read(() -> room.game().y));
        room.click(R.id.iv_grab);
        Host.until("the grab", () -> room.read(() -> room.game().grabbed));
        assertEquals(Arrays.asList(6, 1, -1, 4, -4, 5), room.orders());
    }

    @Test
    public void aWinOpensTheSuccessDialog() {
        room = Room.open(backend, "live-1").play();
        View render = room.view(R.id.view_render);
        room.click(R.id.iv_camera); // the side camera: up on the screen is left for the machine
        assertTrue(render.getTranslationX() < 0);
        room.press(R.id.iv_up);
        assertEquals(Arrays.asList(6, 3, -3), room.orders());
        room.click(R.id.iv_camera);
        // Switching back returns the render view to translation 0.
        assertEquals(0f, render.getTranslationX(), 0f);

        room.press(R.id.iv_up);
        room.press(R.id.iv_right);
        room.click(R.id.iv_grab);
        // Up then right before the grab wins here, whereas a grab without moving misses.
        Host.until("the win", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("+" + GameRoutes.WIN_EXP, Room.text(success, R.id.gift_exp_text));
        // Waits for this user's game report before going on.
        Host.until("the game stopped", () -> room.lastCall("/my/gameNotify", user.getUsername()) != null);

        Room.click(success.findViewById(R.id.tv_share));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDollDiaog);
        assertEquals(room.activity.getWindow().getDecorView().getWidth(), // as wide as the screen
                ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth());
        // Cancelling the share dialog returns to the room for a second game.
        ShadowDialog.getLatestDialog().cancel();
        room.click(R.id.start);
        Host.until("playing again", () -> room.shown(R.id.player_operater));
        room.press(R.id.iv_up);
        room.press(R.id.iv_right);
        room.click(R.id.iv_grab);
        Host.until("the second win", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog
                && ShadowDialog.getLatestDialog() != success);
        // The doll button of the second win opens that doll's detail in the same activity.
        Room.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_doll));
        Host.until("the doll", () -> room.activity.findFragmentByClass(MyDollDetailFragment.class) != null
                && room.activity.findFragmentByClass(MyDollDetailFragment.class).getView() != null);
        View doll = room.activity.findFragmentByClass(MyDollDetailFragment.class).getView();
        assertEquals("长 ：20cm  宽 ：15cm  高 ：25cm", ((TextView) doll.findViewById(R.id.size)).getText().toString());
        assertEquals("直播小兔", MineScreen.firstOfMyDolls());
    }

    @Test
    public void aLossOpensTheFailureDialog() {
        room = Room.open(backend, "live-1").play();
        room.click(R.id.iv_grab); // the claw has not moved off the corner: a miss
        Host.until("the loss", () -> ShadowDialog.getLatestDialog() instanceof FailureDialog);
        Dialog failure = ShadowDialog.getLatestDialog();
        assertEquals("很遗憾，差一点就抓到了", Room.text(failure, R.id.tv_content));

        Room.click(failure.findViewById(R.id.tv_again));
        // Again starts a new game at once: a single order, and 90 minus 10 leaves 80.
        Host.until("playing again", () -> room.orders().size() == 1 && room.shown(R.id.player_operater));
        assertEquals("80", room.text(R.id.balance));
        room.click(R.id.iv_grab);
        Host.until("the second loss", () -> ShadowDialog.getLatestDialog() != failure
                && ShadowDialog.getLatestDialog() instanceof FailureDialog);
        // Back on the failure dialog ends play: the game report names live-1, the audience
        // controls return and start is clickable.
        Room.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_back));
        Host.until("left the machine", () -> room.lastCall("/my/gameNotify", user.getUsername()) != null);
        assertEquals("live-1", room.lastCall("/my/gameNotify", user.getUsername()).param("id"));
        assertTrue(room.shown(R.id.audience_operater));
        assertTrue(room.view(R.id.start).isClickable());
    }

    @Test
    public void aShortBalanceOffersTheOtherCurrency() {
        HallHelper.registerObserver(HomeRoutes.HALL_ROOM);
        // 5 gold cannot pay; the offer switches to silver, which calls changePlayPay with type 1
        // and leaves the gold at 5.
        user.setGold(5);
        room = Room.open(backend, "score-1");
        Host.until("the machine", () -> "20".equals(room.text(R.id.score_fee)));
        room.click(R.id.start);
        Host.until("the offer", () -> ShadowDialog.getLatestDialog() instanceof StartGameDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("啊哦，金币不够了", Room.text(offer, R.id.title));
        assertEquals("银币支付", Room.text(offer, R.id.right));

        Room.click(offer.findViewById(R.id.right));
        Host.until("playing with silver", () -> room.shown(R.id.player_operater));
        assertEquals("1", backend.last("/my/changePlayPay").param("type"));
        assertEquals(30, user.getScore());
        assertEquals("30", room.text(R.id.score_balance));
        assertEquals(5, user.getGold());
    }

    @Test
    public void reportsAMachineFault() {
        room = Room.open(backend, "common-1");
        room.click(R.id.iv_error);
        Host.until("the reasons", () -> ShadowDialog.getLatestDialog() instanceof OperateErrorDialog);
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The list has no child rows until it is laid out.
        Room.layout(reasons);
        assertEquals("画面卡住", ((TextView) reasons.getChildAt(1)).getText().toString());
        // The second reason is reported as e2, together with the user and the machine.
        Room.click(reasons.getChildAt(1));
        Host.until("the report", () -> room.last(room.server().errorReports) != null
                && room.last(room.server().errorReports)[0].equals(user.getUsername()));
        assertArrayEquals(new String[]{user.getUsername(), "common-1", "e2"}, room.last(room.server().errorReports));
        Host.until("thanks", () -> "提交成功，谢谢你的反馈".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsRecordsDetailPoolAndStatistics() {
        room = Room.open(backend, "pool-1");
        Host.until("the pool", () -> room.shown(R.id.award_layout) && "500".equals(room.text(R.id.award)));
        // The next grab result is set to a win before the game starts.
        room.nextResult(GameRoutes.WIN);
        // The count is taken before play, so a new statistics report can be told apart.
        int reports = room.read(() -> room.server().catchInfo.size());
        room.play();
        // The pool goes from 500 to 510 once the game starts.
        Host.until("the pool grows", () -> "510".equals(room.text(R.id.award)));
        Host.until("the statistics", () -> room.read(() -> room.server().catchInfo.size()) > reports);
        assertEquals(0, room.last(room.server().catchInfo)[0]);
        assertEquals(1, room.last(room.server().catchInfo)[1]);
        room.click(R.id.iv_grab);
        Host.until("the win", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        // This room is destroyed before the same machine is opened again.
        room.controller.pause().stop().destroy();

        room = Room.open(backend, "pool-1");
        // The container's second page holds the grab records, which are expected to show one row.
        room.activity.findFragmentByClass(GameContainerFragment.class).getViewPager().setCurrentItem(1);
        Host.until("the records", () -> {
            GrabListFragment list = room.activity.findFragmentByClass(GrabListFragment.class);
            RecyclerView rows = list == null || list.getView() == null ? null
                    : (RecyclerView) list.getView().findViewById(R.id.recyclerview);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1;
        });
        // The machine's detail image must have been requested from the backend.
        assertTrue(room.read(() -> backend.calls.stream().anyMatch(c -> c.path.equals("/img/detail-pool-1.png"))));
    }

    private static String line(LinearLayout lines, int index) {
        return ((TextView) lines.getChildAt(index).findViewById(R.id.receive_chat_text1)).getText().toString();
    }

    /**
     * The last chat the backend received: room id, nickname and text.
     */
    private String[] lastChat() {
        return room.last(room.server().chat);
    }
}

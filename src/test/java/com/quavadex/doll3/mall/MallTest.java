/*
 * Drives the mall through its real screens under Robolectric. Each test signs in a fresh user on
 * the backend that Host provides, then opens either the Mall tab of MainActivity or a
 * GoodsDetailActivity and taps through lists, detail screens and dialogs. Afterwards it checks the
 * requests the backend recorded, the server's user and stock, and the app's own saved user. Work
 * the app does off the test thread is awaited with Host.until polling and Host.settle pauses.
 * Payments go through WeChat's pay entry activity or the Alipay result set with
 * PayTask.standInResult, and every activity a test opens is recorded in started so tearDown can
 * close it.
 */
package com.quavadex.doll3.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.quavadex.doll3.BuildConfig;
import com.quavadex.doll3.R;
import com.quavadex.doll3.WeChat;
import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.game.Room;
import com.quavadex.doll3.host.routes.MallRoutes;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.http.api.Gift;
import com.quavadex.doll3.support.http.api.MyProp;
import com.quavadex.doll3.support.http.entity.MallDollEntity;
import com.quavadex.doll3.support.http.entity.ScoreHistory;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.ui.mall.GiftDetailFragment;
import com.quavadex.doll3.ui.mall.GiftDialog;
import com.quavadex.doll3.ui.mall.GiftSuccessDialog;
import com.quavadex.doll3.ui.mall.GoodsDetailActivity;
import com.quavadex.doll3.ui.mall.MallDollDetailFragment;
import com.quavadex.doll3.ui.mall.MallDollFragment;
import com.quavadex.doll3.ui.mall.MallGiftFragment;
import com.quavadex.doll3.ui.mall.MallGoodsFragment;
import com.quavadex.doll3.ui.mall.MallPropFragment;
import com.quavadex.doll3.ui.mall.NewMallFragment;
import com.quavadex.doll3.ui.mall.PropDetailFragment;
import com.quavadex.doll3.ui.mall.PropDialog;
import com.quavadex.doll3.ui.mall.PropSuccessDialog;
import com.quavadex.doll3.ui.mall.ScoreDialog;
import com.quavadex.doll3.ui.mall.ScoreHistoryFragment;
import com.quavadex.doll3.ui.mall.ScoreSuccessDialog;
import com.quavadex.doll3.ui.main.MainActivity;
import com.quavadex.doll3.ui.main.MainFragment;
import com.quavadex.doll3.ui.mine.DollListFragment;
import com.quavadex.doll3.ui.mine.NewConfirmDialog;
import com.quavadex.doll3.ui.video.PopDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.tmgp.zhuawawa.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mall tab (goods, dolls, props, gift boxes, history), the goods detail and paying for goods. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /**
     * Records each request as a Call with its path, parameters and username; tests read the latest
     * one for a path with last(path).
     */
    private Backend backend;
    /**
     * The mall's server data for this backend (goods, dolls, props, gifts, exchange records and
     * orders); tests take expected values from it and see the backend's changes to it, such as
     * stock and new orders.
     */
    private MallRoutes.Mall mall;
    /** The server's user; the app keeps its own copy. */
    private User user;

    /** The activities a test started, closed after it so they stop receiving the app's events. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Each test signs in its own user by phone number; calling balances with that user's current
     * values copies the user into the app, so both start equal.
     */
    @Before
    public void setUp() throws Exception {
        backend = Host.backend();
        Host.registerRoutes();
        mall = MallRoutes.mall(backend);
        user = Host.signIn("13800000050");
        balances(user.getScore(), user.getGold());
    }

    @After
    public void tearDown() {
        // PayTask's result is static, so it is cleared here; otherwise the paid result one test
        // sets would reach a later test that sets none and expects the payment to fail.
        PayTask.standInResult(null);
        // Each controller is taken through pause, stop and destroy in the order the lifecycle
        // allows from the resumed state that start leaves it in.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    // ---- the jobs of the mall ----

    @Test
    public void mallTabsSwitchThePopupShowsOnceAndHistoryOpens() throws Exception {
        // One exchange record for this user with a buy score of 50 gives the history exactly one
        // row, priced as -50.
        ScoreHistory old = new ScoreHistory();
        old.setThemeName("奶油熊");
        old.setThemeIcon("");
        old.setBuyScore(50);
        old.setExchangeTime(System.currentTimeMillis());
        mall.records.put(user.getUsername(), new ArrayList<>(Collections.singletonList(old)));

        // On the first opening of the mall, the how-to-play popup must have appeared exactly once.
        MainActivity main = openMall();
        View root = main.findFragmentByClass(NewMallFragment.class).getView();
        assertEquals(1, howToPlayShown());
        Dialog howTo = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PopDialog).findFirst().get();
        // The popup's picture loads asynchronously, so the test waits for a drawable before it
        // touches the tabs.
        Host.until("the how-to-play picture", () -> ((ImageView) howTo.findViewById(R.id.image)).getDrawable() != null);
        ViewGroup tab = root.findViewById(R.id.tab);
        ViewPager pager = root.findViewById(R.id.viewpager);
        // Index 3 of the tab strip is the gift box tab; each tab child carries its label in
        // R.id.tv.
        assertEquals("惊喜礼盒", ((TextView) tab.getChildAt(3).findViewById(R.id.tv)).getText().toString());
        // Selecting tab 2 moves the pager there and moves the underline (R.id.line) from tab 0 to
        // tab 2; the playing_method button hides, and the next steps show it returns with tab 0.
        tab.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, tab.getChildAt(2).findViewById(R.id.line).getVisibility());
        assertEquals(View.INVISIBLE, tab.getChildAt(0).findViewById(R.id.line).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.playing_method).getVisibility());
        tab.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, root.findViewById(R.id.playing_method).getVisibility());

        // A second MainActivity opens the mall again; the count staying at 1 shows that the
        // shown-once state outlives the first screen.
        openMall();
        assertEquals("the how-to-play popup shows the first time only", 1, howToPlayShown());

        // The history screen must list the seeded record, fetched for this user and not for
        // another one signed in on the same backend.
        root.findViewById(R.id.history).performClick();
        Host.until("the history lists the exchange", () -> main.findFragmentByClass(ScoreHistoryFragment.class) != null
            && list(main.findFragmentByClass(ScoreHistoryFragment.class)).getChildCount() == 1);
        View item = list(main.findFragmentByClass(ScoreHistoryFragment.class)).getChildAt(0);
        assertEquals("奶油熊", text(item, R.id.name));
        assertEquals("-50", text(item, R.id.price));
        assertEquals(user.getUsername(), backend.last("/mall/getMyExchangeRecord").username());
    }

    @Test
    public void goodsPageOpenTheirDetailAndAPaidWeChatOrderLeadsToMyDolls() {
        // Makes WeChat look installed, so that buy pays through WeChat when no other method is
        // picked, as here and in the cancelled WeChat test.
        WeChat.install();
        MainActivity main = openMall();
        MallGoodsFragment goods = main.findFragmentByClass(MallGoodsFragment.class);
        RecyclerView rv = list(goods);
        // The first load fills exactly one page; the pull-up must then bring in the rest of the
        // goods, so the goods span more than one page.
        Host.until("the first page", () -> rv.getAdapter().getItemCount() == MallRoutes.PAGE);
        pullUp(goods.getView().findViewById(R.id.refreshlayout), rv);
        Host.until("the second page", () -> rv.getAdapter().getItemCount() == mall.goods.size());
        // The page request carries pageNo 2 and buyType 3 for goods; the prop and gift box tests
        // below send 2 and 1.
        assertEquals("2", backend.last("/mall/getDoll").param("pageNo"));
        assertEquals("3", backend.last("/mall/getDoll").param("buyType"));

        // After the pull-up the first row is off screen and has no view holder, so the list is
        // scrolled back and the test waits for that row to be laid out.
        rv.scrollToPosition(0);
        Host.until("the first goods in sight", () -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        MallDollEntity first = mall.goods.get(0);
        // The tap goes through ARouter, which only asks for the activity; the test takes that
        // intent and starts the detail screen with it.
        Intent open = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), open.getComponent().getClassName());
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, open);
        Host.until("the detail", () -> first.getThemeName().equals(text(detail.getWindow().getDecorView(), R.id.title)));
        assertEquals(first.getDollId(), backend.last("/mall/getDollDetail").param("dollId"));

        // Grab asks for GameActivity by class name with the goods' machine id; Room.open builds
        // the room from that id and is added to started so tearDown closes it.
        multiClick(detail.findViewById(R.id.grab));
        Intent game = nextStarted();
        assertEquals("com.quavadex.doll3.ui.game.GameActivity", game.getComponent().getClassName());
        assertEquals(first.getMachineId(), game.getSerializableExtra("machineId"));
        Room room = Room.open(backend, first.getMachineId()); // the room opens as ARouter opens it
        started.add(room.controller);
        Host.until("the machine", () -> first.getMachineId().equals(backend.last("/homepage/getMachineInfoById").param("id")));
        // Once the room has asked for this machine's info, a further 200 ms must pass without the
        // room finishing itself.
        Host.settle(200);
        assertFalse("the room stays open", room.controller.get().isFinishing());

        // Buying charges through /pay/wxRecharge with type 6, the goods' doll id and its reduced
        // price. The request sent to WeChat must carry the app id plus the partner id and sign of
        // the order the backend made, looked up by prepay id.
        multiClick(detail.findViewById(R.id.buy));
        PayReq[] req = new PayReq[1];
        Host.until("WeChat is asked to pay", () -> (req[0] = WeChat.sentPayReq()) != null);
        Backend.Call charge = backend.last("/pay/wxRecharge");
        assertEquals("6", charge.param("type"));
        assertEquals(first.getDollId(), charge.param("dollId"));
        assertEquals(first.getAfterReducePrice(), Double.valueOf(charge.param("amount")));
        MallRoutes.Order order = mall.orders.get(req[0].prepayId);
        assertEquals(BuildConfig.WX_ID, req[0].appId);
        assertEquals(order.deal.getPartnerid(), req[0].partnerId);
        assertEquals(order.deal.getPaySign(), req[0].sign);

        // Delivers a WeChat result code of 0 for the order's number through the app's pay entry
        // activity.
        start(WXPayEntryActivity.class, WeChat.payResult(order.no, 0));
        // A paid order shows the purchase dialog on the detail screen and reloads the goods list
        // back to one page; confirming the dialog opens the doll list.
        Host.until("the purchase dialog", () -> shown(detail, NewConfirmDialog.class) == 1);
        Host.until("the goods list reloads its first page", () -> rv.getAdapter().getItemCount() == MallRoutes.PAGE);
        last(detail, NewConfirmDialog.class).findViewById(R.id.confirm).performClick();
        Host.until("my dolls", () -> detail.findFragmentByClass(DollListFragment.class) != null);
    }

    @Test
    public void dollsForSilverShowTheServersNewBalance() {
        // 200 silver and no gold; the detail screen must show this saved balance.
        balances(200, 0);
        MallDollEntity doll = mall.dolls.get(0);
        int stock = doll.getExchangeNo();
        MainActivity main = openMall();
        MallDollDetailFragment detail = openDetail(main, 1, MallDollFragment.class, MallDollDetailFragment.class);
        assertEquals("200", text(detail.getView(), R.id.score));
        // One tap on add makes the quantity 2, so the price doubles: a buy score of 40 would read
        // 80.
        detail.getView().findViewById(R.id.add).performClick();
        assertEquals(String.valueOf(2 * doll.getBuyScore()), text(detail.getView(), R.id.price));
        detail.getView().findViewById(R.id.buy).performClick();
        // The confirm dialog repeats the quantity of 2 before the exchange is sent.
        Host.until("the confirm dialog", () -> shown(main, ScoreDialog.class) == 1);
        assertEquals("2", text(last(main, ScoreDialog.class).getWindow().getDecorView(), R.id.num));
        last(main, ScoreDialog.class).findViewById(R.id.buy).performClick();
        Host.until("the success dialog", () -> shown(main, ScoreSuccessDialog.class) == 1);

        // The server took 2 × buy score from 200 and 2 from the doll's stock; with a buy score of
        // 40 the user would keep 120.
        Backend.Call call = backend.last("/mall/exchangeDoll");
        assertEquals(doll.getId(), call.param("dollId"));
        assertEquals("2", call.param("buyNo"));
        assertEquals(200 - 2 * doll.getBuyScore(), user.getScore());
        assertEquals(stock - 2, (int) doll.getExchangeNo());
        // Confirming the success dialog closes the detail; reopening it must show the server's new
        // balance, so the app updated its saved user.
        last(main, ScoreSuccessDialog.class).findViewById(R.id.confirm).performClick();
        Host.until("back to the list", () -> main.findFragmentByClass(MallDollDetailFragment.class) == null);
        MallDollDetailFragment again = openDetail(main, 1, MallDollFragment.class, MallDollDetailFragment.class);
        assertEquals(String.valueOf(user.getScore()), text(again.getView(), R.id.score));
    }

    @Test
    public void propsForSilver() {
        // Props cost silver: with 100 silver, one prop is bought, so stock drops by 1 and silver
        // drops by the prop's score.
        balances(100, 0);
        MyProp prop = mall.props.get(0);
        int stock = prop.getTotalQty();
        MainActivity main = openMall();
        PropDetailFragment detail = openDetail(main, 2, MallPropFragment.class, PropDetailFragment.class);
        assertEquals("100", text(detail.getView(), R.id.score));
        detail.getView().findViewById(R.id.buy).performClick();
        Host.until("the confirm dialog", () -> shown(main, PropDialog.class) == 1);
        last(main, PropDialog.class).findViewById(R.id.buy).performClick();
        Host.until("the success dialog", () -> shown(main, PropSuccessDialog.class) == 1);
        Backend.Call call = backend.last("/mall/buyStageProperty");
        // buyType 2 marks a silver prop, while the gift box test sends 1 on the same path.
        assertEquals("2", call.param("buyType"));
        assertEquals(String.valueOf(prop.getId()), call.param("stagePropertyId"));
        assertEquals(100 - prop.getScore(), user.getScore());
        assertEquals(stock - 1, (int) prop.getTotalQty());
    }

    @Test
    public void giftBoxesForGold() {
        // Gift boxes cost gold: with 500 gold and no silver, the detail's R.id.score shows the
        // gold.
        balances(0, 500);
        Gift gift = mall.gifts.get(0);
        MainActivity main = openMall();
        GiftDetailFragment detail = openDetail(main, 3, MallGiftFragment.class, GiftDetailFragment.class);
        assertEquals("500", text(detail.getView(), R.id.score));
        detail.getView().findViewById(R.id.buy).performClick();
        Host.until("the confirm dialog", () -> shown(main, GiftDialog.class) == 1);
        last(main, GiftDialog.class).findViewById(R.id.buy).performClick();
        Host.until("the success dialog", () -> shown(main, GiftSuccessDialog.class) == 1);
        Backend.Call call = backend.last("/mall/buyStageProperty");
        assertEquals("1", call.param("buyType"));
        assertEquals(String.valueOf(gift.getId()), call.param("stagePropertyId"));
        assertEquals(500 - gift.getGold(), user.getGold());
    }

    @Test
    public void aPaidAlipayOrderPostsPaySuccessAndRefreshesTheUser() {
        // A successful Alipay answer, with resultStatus 9000 and a response code of 10000 inside
        // the result JSON, set as the result of the next Alipay payment.
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
        PayTask.standInResult(paid);
        GoodsDetailActivity detail = openGoods(mall.goods.get(1));
        // ali_pay picks Alipay before buy; both taps go through multiClick.
        multiClick(detail.findViewById(R.id.ali_pay));
        multiClick(detail.findViewById(R.id.buy));
        // When paid, the purchase dialog shows, the charge used type 6 on /pay/aliRecharge, and
        // the app fetches the user again.
        Host.until("the purchase dialog", () -> shown(detail, NewConfirmDialog.class) == 1);
        assertEquals("6", backend.last("/pay/aliRecharge").param("type"));
        Host.until("the user is refreshed", () -> called("/my/getUserInfo"));
    }

    // ---- rules ----

    @Test
    public void tooLittleSilverGetsTheServersRefusal() {
        // 10 silver is refused by the server for this doll; the app must show the refusal toast
        // and no success dialog.
        balances(10, 0);
        MallDollEntity doll = mall.dolls.get(1);
        int stock = doll.getExchangeNo();
        MainActivity main = openMall();
        MallDollDetailFragment detail = openDetail(main, 1, MallDollFragment.class, MallDollDetailFragment.class);
        detail.getView().findViewById(R.id.buy).performClick();
        Host.until("the confirm dialog", () -> shown(main, ScoreDialog.class) == 1);
        last(main, ScoreDialog.class).findViewById(R.id.buy).performClick();
        Host.until("the refusal", () -> "银币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, shown(main, ScoreSuccessDialog.class));
        assertEquals(10, user.getScore());
        // Both the server's user and the app's saved copy keep 10, and the stock is unchanged.
        assertEquals(10, BaseApplication.getInstance().getCurrentUser().getScore());
        assertEquals(stock, (int) doll.getExchangeNo());
    }

    @Test
    public void aCancelledAlipayPaymentStaysUnpaid() {
        // With no Alipay result set (tearDown clears it), the payment fails: the charge is still
        // requested, but no dialog shows and the user is not fetched again.
        GoodsDetailActivity detail = openGoods(mall.goods.get(2));
        multiClick(detail.findViewById(R.id.ali_pay));
        multiClick(detail.findViewById(R.id.buy));
        Host.until("the failure", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(called("/pay/aliRecharge"));
        assertEquals(0, shown(detail, NewConfirmDialog.class));
        assertFalse(called("/my/getUserInfo"));
    }

    @Test
    public void aCancelledWeChatPaymentStaysUnpaid() {
        // The WeChat payment returns code -2 for the prepay id; the entry activity shows the raw
        // code in a toast and finishes, and the detail shows no purchase dialog.
        WeChat.install();
        GoodsDetailActivity detail = openGoods(mall.goods.get(3));
        multiClick(detail.findViewById(R.id.buy));
        PayReq[] req = new PayReq[1];
        Host.until("WeChat is asked to pay", () -> (req[0] = WeChat.sentPayReq()) != null);
        WXPayEntryActivity pay = start(WXPayEntryActivity.class, WeChat.payResult(req[0].prepayId, -2));
        // 300 ms lets the entry activity handle the result before its toast and finishing are
        // checked.
        Host.settle(300);
        assertEquals("微信支付结果:-2", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(0, shown(detail, NewConfirmDialog.class));
    }

    // ---- helpers ----

    /**
     * What ARouter's init does on a device, where it finds its own routes: it starts its interceptor service. ARouter
     * inits once per process and keeps that Application, so it is also handed this test's Application.
     */
    private <A extends Activity> A start(Class<A> type, Intent intent) {
        // Recorded before setup runs so tearDown reaches it; setup takes the activity through
        // create, start and resume.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /** Sets the user's balances on the server, and the app's saved copy of the user as a login would. */
    private void balances(int score, int gold) {
        user.setScore(score);
        user.setGold(gold);
        // A fastjson round trip gives the app its own User object, so later changes to the
        // server's user reach the app only when the app takes in new values.
        BaseApplication.getInstance().setCurrentUser(JSON.parseObject(JSON.toJSONString(user), User.class));
    }

    /** The home screen with its Mall tab shown. */
    private MainActivity openMall() {
        // Starts with no intent; 50 ms lets the main fragment attach before its tab bar is
        // searched.
        MainActivity main = start(MainActivity.class, null);
        Host.settle(50);
        // the tab bar's Mall tab (the Home page holds a view of the same id)
        main.findFragmentByClass(MainFragment.class).getView().findViewById(R.id.tab_container)
            .findViewById(R.id.tab2).performClick();
        // Waits until the mall fragment has a view and its tab strip holds all four tabs, which
        // openDetail indexes into.
        Host.until("the mall and its four tabs", () -> main.findFragmentByClass(NewMallFragment.class) != null
            && main.findFragmentByClass(NewMallFragment.class).getView() != null
            && ((ViewGroup) main.findFragmentByClass(NewMallFragment.class).getView().findViewById(R.id.tab)).getChildCount() == 4);
        return main;
    }

    /** Opens the mall tab at index, taps its first entry and returns the detail screen it starts. */
    private <L extends BaseViewFragment, D extends BaseViewFragment> D openDetail(MainActivity main, int index,
                                                                               Class<L> listType, Class<D> detailType) {
        ((ViewGroup) main.findFragmentByClass(NewMallFragment.class).getView().findViewById(R.id.tab))
            .getChildAt(index).performClick();
        // As the tests call it, index 1 shows dolls, 2 props and 3 gift boxes; the first row of
        // the fragment's R.id.recyclerview must be laid out before it is tapped.
        RecyclerView rv = list(main.findFragmentByClass(listType));
        Host.until("the list", () -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.until("the detail", () -> main.findFragmentByClass(detailType) != null
            && main.findFragmentByClass(detailType).getView() != null);
        return main.findFragmentByClass(detailType);
    }

    /** GoodsDetailActivity as ARouter starts it for the goods. */
    private GoodsDetailActivity openGoods(MallDollEntity goods) {
        // Only the doll id is passed; the title matching the goods' theme name marks the detail as
        // loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("dollId", goods.getDollId());
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, intent);
        Host.until("the detail", () -> goods.getThemeName().equals(text(detail.getWindow().getDecorView(), R.id.title)));
        return detail;
    }

    private static RecyclerView list(BaseViewFragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Gives null when the root has no view of that id, so waits and asserts fail on the value
        // instead of throwing.
        return view == null ? null : view.getText().toString();
    }

    /** A tap on a view that ignores taps less than a second apart (OnMultiClickListener). */
    private static void multiClick(View view) {
        // Lets more than a second pass first, so this tap is not within a second of the previous
        // one; the 50 ms after let the click's work start.
        Host.settle(1100);
        view.performClick();
        Host.settle(50);
    }

    /** Scrolls the list to its end and pulls it up, as a finger asks for the next page. */
    private static void pullUp(View layout, RecyclerView rv) {
        // Brings the last row into view, then scrolls far past the end, so the drag that follows
        // finds the list already at its end.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Host.settle(50);
        rv.scrollBy(0, 100000);
        Host.settle(50);
        // The drag starts mid-width at 80% of the layout's height, moves up 40 px every 16 ms for
        // ten steps, then lifts at 200 ms; on a 1000 px high layout it runs from y 800 to 400.
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** How many how-to-play popups (a PopDialog of the window_play picture; the Home tab shows others) were shown. */
    private static int howToPlayShown() throws Exception {
        // imagePath is a private int field of PopDialog holding the drawable id it shows; only
        // popups of window_play are counted.
        Field picture = PopDialog.class.getDeclaredField("imagePath");
        picture.setAccessible(true);
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof PopDialog && picture.getInt(d) == R.drawable.window_play ? 1 : 0;
        }
        return n;
    }

    /** Whether this test's user has called the path. */
    private boolean called(String path) {
        // Walks the recorded calls while holding the backend's monitor, and counts only calls made
        // under this test's username.
        synchronized (backend) {
            for (Backend.Call call : backend.calls) {
                if (call.path.equals(path) && call.username().equals(user.getUsername())) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The next activity the app starts (ARouter starts it from its own thread). */
    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // start; the one-element array carries the intent out of the lambda.
        Intent[] intent = new Intent[1];
        Host.until("an activity is started",
            () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static Context activityOf(Dialog dialog) {
        // A dialog's context may wrap its activity; unwrapping stops at the first Activity or at a
        // context that wraps nothing, which then never equals an owner.
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** How many dialogs of the type the activity (null: any) has shown in this test. */
    private static int shown(Activity owner, Class<? extends Dialog> type) {
        // ShadowDialog keeps every dialog shown during this test, whether still open or dismissed,
        // so this counts shows rather than open dialogs.
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += type.isInstance(d) && (owner == null || activityOf(d) == owner) ? 1 : 0;
        }
        return n;
    }

    private static <T extends Dialog> T last(Activity owner, Class<T> type) {
        // Keeps the last match, which is the most recently shown dialog of the type for that
        // activity, or null when none was shown.
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && activityOf(d) == owner) {
                found = type.cast(d);
            }
        }
        return found;
    }
}

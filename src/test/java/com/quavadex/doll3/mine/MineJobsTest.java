/*
 * Checks each job of the mine area by driving the app's own screens. MineScreen signs in a user,
 * holds the backend, that user and the main activity, and provides helpers to tap, go back, type
 * and find shown fragments and dialogs. MineRoutes exposes the backend's per-user dolls, buy-backs
 * and addresses and its shared mine data. setUp takes the user's live doll list, which a test may
 * change before any screen loads it; tests then act on a screen, wait with Host.until, and check
 * views, recorded requests, the server's user and the app's saved user (MineScreen.appUser). The
 * seeded data fixes the expected numbers: 120 gold, 5 chips, 80 silver and three kept dolls.
 */
package com.quavadex.doll3.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.bugtags.library.Bugtags;
import com.quavadex.doll3.BuildConfig;
import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.MineRoutes;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.http.entity.DeliveryAddress;
import com.quavadex.doll3.support.http.entity.Doll;
import com.quavadex.doll3.ui.mine.BuyBackDialog;
import com.quavadex.doll3.ui.mine.BuyBackSuccessDialog;
import com.quavadex.doll3.ui.mine.BuybackHistoryFragment;
import com.quavadex.doll3.ui.mine.DollListFragment;
import com.quavadex.doll3.ui.mine.MineFragment;
import com.quavadex.doll3.ui.mine.MyDollDetailFragment;
import com.quavadex.doll3.ui.mine.NewConfirmDialog;
import com.quavadex.doll3.ui.mine.PackageFragment;
import com.quavadex.doll3.ui.mine.ShareDollDiaog;
import com.quavadex.doll3.ui.mine.UnpackDialog;
import com.quavadex.doll3.ui.mine.UnpackSuccessDialog;
import com.quavadex.doll3.ui.person.AddressListFragment;
import com.quavadex.doll3.ui.person.MyTakePhotoActivity;
import com.quavadex.doll3.ui.person.PersonFragment;
import com.quavadex.doll3.ui.person.PhotoSelectDialog;
import com.quavadex.doll3.ui.person.UpdateAddressFragment;
import com.quavadex.doll3.ui.person.UpdateNameDialog;
import com.quavadex.doll3.ui.person.UpdateSexDialog;
import com.quavadex.doll3.ui.setting.AboutAppFragment;
import com.quavadex.doll3.ui.setting.PayTypeFragment;
import com.quavadex.doll3.ui.setting.SettingFragment;
import com.quavadex.doll3.ui.setting.SuggestionFragment;
import com.quavadex.doll3.ui.video.dialog.GetGiftDialog;
import com.quavadex.doll3.ui.video.dialog.OpenBoxDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import static com.quavadex.doll3.mine.MineScreen.item;
import static com.quavadex.doll3.mine.MineScreen.list;
import static com.quavadex.doll3.mine.MineScreen.tap;
import static com.quavadex.doll3.mine.MineScreen.text;
import static com.quavadex.doll3.mine.MineScreen.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the mine area, each through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Created again for each test; holds the signed-in user, the backend and the main activity.
     */
    private MineScreen app;
    /**
     * The backend's own list of this user's dolls, so adding or removing entries before a screen
     * opens changes what the app loads.
     */
    private List<Doll> dolls;

    @Before
    public void setUp() {
        // Each test signs in its own user by phone number.
        app = new MineScreen("13800000601");
        dolls = MineRoutes.dolls(app.backend, app.user);
    }

    @Test
    public void mineTabShowsTheProfileAndOpensItsEntries() {
        // Set on the server's user before the mine tab opens, so the profile shows it with an ID:
        // prefix.
        app.user.setInviteNo("A1024");
        MineFragment mine = app.open().shown(MineFragment.class);
        assertEquals("ID:A1024", text(mine.getView(), R.id.id));
        // Gold, chips (R.id.part) and silver, as seeded for the user.
        assertEquals(Arrays.asList("120", "5", "80"), Arrays.asList(text(mine.getView(), R.id.gold),
                text(mine.getView(), R.id.part), text(mine.getView(), R.id.score)));
        RecyclerView cards = list(mine);
        // The cards arrive from the server after the tab opens, so the test waits for more than
        // eight of them before looking up names.
        Host.until("the server cards", () -> cards.getAdapter().getItemCount() > 8);
        assertTrue(texts(cards, R.id.name).containsAll(Arrays.asList("我的包裹", "我的荣誉", "抓取记录", "邀请好友", "设置")));

        // Each native entry opens its fragment, and backFrom waits until that fragment is out of
        // sight before the next tap.
        app.tap(mine, R.id.mydoll);
        backFrom(DollListFragment.class);
        app.tap(mine, R.id.container);
        backFrom(PersonFragment.class);
        tap(card(cards, "我的包裹"));
        backFrom(PackageFragment.class);
        tap(card(cards, "设置"));
        backFrom(SettingFragment.class);

        // Web entries open no fragment; openedPage reports the address the app opened, matched
        // against WebPageConfig, and the invite card's address is built on the backend's own base
        // URL.
        app.tap(mine, R.id.express);
        assertEquals(WebPageConfig.myExpressFy, MineScreen.openedPage());
        app.tap(mine, R.id.noble);
        assertEquals(WebPageConfig.vip, MineScreen.openedPage());
        app.tap(mine, R.id.topup);
        assertEquals(WebPageConfig.wxRecharge, MineScreen.openedPage());
        tap(card(cards, "我的荣誉"));
        assertEquals(WebPageConfig.honor, MineScreen.openedPage());
        tap(card(cards, "抓取记录"));
        assertEquals(WebPageConfig.myCatchRecordFy, MineScreen.openedPage());
        tap(card(cards, "邀请好友"));
        assertEquals(app.backend.url() + "/invite/index", MineScreen.openedPage());
    }

    @Test
    public void myDollsListsKeptAndShippedDollsByPageAndTheBuybackHistory() {
        // Nine copies of the first doll, with one doll moved out below, bring the kept list to the
        // 11 that the second page must reach.
        for (int i = 0; i < 9; i++) {
            dolls.add(copy(dolls.get(0), "extra" + i, "小熊" + i));
        }
        // The doll at index 1 leaves the list; it is marked bought back with a time and put in
        // this user's buy-back records, where the history screen finds it.
        Doll sold = dolls.remove(1);
        sold.setState(MineRoutes.DOLL_BOUGHT_BACK);
        sold.setBackTime(System.currentTimeMillis());
        MineRoutes.buyBacks(app.backend, app.user).add(sold);

        DollListFragment list = openDolls();
        RecyclerView rv = list(list);
        // The first page holds MineRoutes.PAGE rows headed by the first doll; the pull-up asks for
        // page 2.
        Host.until("the first page", () -> rv.getAdapter().getItemCount() == MineRoutes.PAGE);
        assertEquals("奶油熊", text(item(rv, 0), R.id.name));
        MineScreen.pullUp(list.getView().findViewById(R.id.refresh), rv);
        Host.until("the second page", () -> rv.getAdapter().getItemCount() == 11);
        assertEquals("2", app.backend.last("/doll/getMyDolls").param("pageNo"));

        // The shipped filter reloads with state 3 and lists a single doll.
        app.tap(list, R.id.express_yes);
        Host.until("the shipped dolls", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("草莓兔", text(item(rv, 0), R.id.name));
        assertEquals("3", app.backend.last("/doll/getMyDolls").param("state"));

        // R.id.setting on the doll list opens the buy-back history, which lists the moved doll at
        // a price of 30.
        app.tap(list, R.id.setting);
        RecyclerView history = list(app.shown(BuybackHistoryFragment.class));
        Host.until("the buy-back record", () -> history.getAdapter().getItemCount() == 1);
        assertEquals("小黄鸭", text(item(history, 0), R.id.name));
        assertEquals("30", text(item(history, 0), R.id.price));
    }

    @Test
    public void dollDetailShowsPhotosAndSizeAndItsActions() {
        // The first kept doll's detail shows its name, its three sizes in one line, and a banner
        // whose first child is a pager of two photos.
        MyDollDetailFragment detail = openDetail(0);
        View root = detail.getView();
        assertEquals("奶油熊", text(root, R.id.name));
        assertEquals("长 ：20cm  宽 ：15cm  高 ：25cm", text(root, R.id.size));
        ViewPager photos = (ViewPager) ((android.view.ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, photos.getAdapter().getCount());
        // A kept doll offers buy-back, dismantling and shipping.
        for (int id : new int[]{R.id.buyback_container, R.id.dismantling_container, R.id.express_container}) {
            assertEquals(View.VISIBLE, root.findViewById(id).getVisibility());
        }
        // The share dialog opens and is cancelled; shipping opens the express web page.
        app.tap(detail, R.id.share_container);
        MineScreen.dialog(ShareDollDiaog.class).cancel();
        app.tap(detail, R.id.express_container);
        assertEquals(WebPageConfig.myExpressFy, MineScreen.openedPage());

        // Back on the doll list, the shipped doll's detail must hide all three actions.
        app.back();
        DollListFragment list = app.shown(DollListFragment.class);
        app.tap(list, R.id.express_yes);
        Host.until("the shipped dolls", () -> list(list).getAdapter().getItemCount() == 1);
        tap(item(list(list), 0));
        View shipped = app.shown(MyDollDetailFragment.class).getView();
        assertEquals("草莓兔", text(shipped, R.id.name));
        for (int id : new int[]{R.id.buyback_container, R.id.dismantling_container, R.id.express_container}) {
            assertEquals(View.GONE, shipped.findViewById(id).getVisibility());
        }
    }

    @Test
    public void buyingBackADollPaysSilverAndTakesItOffTheList() {
        // Buying back the first doll shows 40 in both the dialog and the success dialog; the
        // server's user and the app's copy both move from 80 to 120 silver.
        String id = dolls.get(0).getId();
        MyDollDetailFragment detail = openDetail(0);
        app.tap(detail, R.id.buyback_container);
        BuyBackDialog dialog = MineScreen.dialog(BuyBackDialog.class);
        assertEquals("40", text(dialog.getWindow().getDecorView(), R.id.price));
        // The buy-back dialog's confirm leads to a second confirmation before anything is sent.
        tap(dialog.findViewById(R.id.confirm));
        NewConfirmDialog confirm = MineScreen.dialog(NewConfirmDialog.class);
        tap(confirm.findViewById(R.id.confirm));
        BuyBackSuccessDialog success = MineScreen.dialog(BuyBackSuccessDialog.class);
        assertEquals("40", text(success.getWindow().getDecorView(), R.id.gold));
        assertEquals(id, app.backend.last("/doll/buyBackScoreDoll").param("id"));
        assertEquals(120, app.user.getScore());
        assertEquals(120, MineScreen.appUser().getScore());

        // After success, the list reloads with two dolls left, and the doll heads this user's
        // buy-back records.
        tap(success.findViewById(R.id.confirm));
        DollListFragment list = app.shown(DollListFragment.class);
        Host.until("the list without the doll", () -> list(list).getAdapter().getItemCount() == 2);
        assertFalse(texts(list(list), R.id.name).contains("奶油熊"));
        assertEquals(id, MineRoutes.buyBacks(app.backend, app.user).get(0).getId());
    }

    @Test
    public void dismantlingADollGivesChipsAndTakesItOffTheList() {
        // Dismantling the second doll gives 9 chips: the user goes from 5 to 14, and the request
        // names the doll by recordId.
        String id = dolls.get(1).getId();
        MyDollDetailFragment detail = openDetail(1);
        app.tap(detail, R.id.dismantling_container);
        UnpackDialog dialog = MineScreen.dialog(UnpackDialog.class);
        assertEquals("9", text(dialog.getWindow().getDecorView(), R.id.price));
        tap(dialog.findViewById(R.id.confirm));
        tap(MineScreen.dialog(NewConfirmDialog.class).findViewById(R.id.confirm));
        UnpackSuccessDialog success = MineScreen.dialog(UnpackSuccessDialog.class);
        assertEquals("9", text(success.getWindow().getDecorView(), R.id.gold));
        assertEquals(id, app.backend.last("/doll/decomposeDoll").param("recordId"));
        assertEquals(14, app.user.getChip());

        // Closing the success dialog returns to a list of two without the dismantled doll.
        tap(success.findViewById(R.id.confirm));
        DollListFragment list = app.shown(DollListFragment.class);
        Host.until("the list without the doll", () -> list(list).getAdapter().getItemCount() == 2);
        assertFalse(texts(list(list), R.id.name).contains("小黄鸭"));
    }

    @Test
    public void packageListsPropsAndOpensAGiftBox() {
        // The package lists three entries with their counts, in the order the backend gives.
        MineFragment mine = app.open().shown(MineFragment.class);
        tap(card(list(mine), "我的包裹"));
        PackageFragment pack = app.shown(PackageFragment.class);
        RecyclerView rv = list(pack);
        Host.until("the props", () -> rv.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("强抓卡", "青铜礼盒", "白银礼盒"), texts(rv, R.id.name));
        assertEquals(Arrays.asList("2", "1", "2"), texts(rv, R.id.num));

        // The first entry is not a box, so tapping it must show no OpenBoxDialog.
        tap(item(rv, 0));
        assertNull("a prop is not opened", MineScreen.last(OpenBoxDialog.class));
        // Opening the silver box sends type 2 and gives 60 gold, taking the user from 120 to 180;
        // its count drops from 2 to 1 once the list reloads.
        tap(item(rv, 2));
        OpenBoxDialog ask = MineScreen.dialog(OpenBoxDialog.class);
        assertEquals("白银礼盒", text(ask.getWindow().getDecorView(), R.id.box_name));
        tap(ask.findViewById(R.id.box_open));
        GetGiftDialog gift = MineScreen.dialog(GetGiftDialog.class);
        assertEquals("金币 x60", text(gift.getWindow().getDecorView(), R.id.gift_name));
        assertEquals("2", app.backend.last("/doll/getPropInBox").param("type"));
        assertEquals(180, app.user.getGold());
        Host.until("one silver box left", () -> "1".equals(text(item(rv, 2), R.id.num)));
    }

    @Test
    public void personalInfoChangesNicknameSexAndBirthday() {
        // The nickname starts as the server's, and sex starts as unknown.
        PersonFragment person = openPerson();
        assertEquals(app.user.getNickname(), text(person.getView(), R.id.name_value));
        assertEquals("未知", text(person.getView(), R.id.sex_value));

        app.tap(person, R.id.name);
        UpdateNameDialog name = MineScreen.dialog(UpdateNameDialog.class);
        // The nickname typed into the dialog must reach the screen, the server's user and the
        // app's copy.
        MineScreen.type(name.getWindow().getDecorView(), R.id.new_name, "兔兔");
        tap(name.findViewById(R.id.enter));
        Host.until("the new nickname", () -> "兔兔".equals(text(person.getView(), R.id.name_value)));
        assertEquals("兔兔", app.user.getNickname());
        assertEquals("兔兔", MineScreen.appUser().getNickname());

        app.tap(person, R.id.sex);
        UpdateSexDialog sex = MineScreen.dialog(UpdateSexDialog.class);
        // nv_text picks the female option, which is stored as sex 2.
        tap(sex.findViewById(R.id.nv_text));
        tap(sex.findViewById(R.id.enter));
        Host.until("the new sex", () -> "女".equals(text(person.getView(), R.id.sex_value)));
        assertEquals(2, app.user.getSex());

        // The birthday picker is the latest dialog, and its wheels are found by tag; month 5 and
        // day 20 are shown and stored zero-padded as 2000-05-20.
        app.tap(person, R.id.birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheels = picker.getWindow().getDecorView();
        ((NumberPicker) wheels.findViewWithTag("year")).setValue(2000);
        ((NumberPicker) wheels.findViewWithTag("month")).setValue(5);
        ((NumberPicker) wheels.findViewWithTag("day")).setValue(20);
        tap(wheels.findViewWithTag("submit"));
        Host.until("the new birthday", () -> "2000-05-20".equals(text(person.getView(), R.id.birthday_value)));
        assertEquals("2000-05-20", new SimpleDateFormat("yyyy-MM-dd").format(app.user.getBirthday()));
    }

    @Test
    public void personalInfoUploadsAnAvatarPickedFromTheAlbum() throws Exception {
        PersonFragment person = openPerson();
        // Choosing the album starts MyTakePhotoActivity for a result with flag FLAG_TAKE_ALBUM;
        // the test builds that activity from the same intent.
        app.tap(person, R.id.avatar);
        tap(MineScreen.dialog(PhotoSelectDialog.class).findViewById(R.id.select_photo));
        ShadowActivity.IntentForResult toTake = shadowOf(app.main).getNextStartedActivityForResult();
        assertEquals(MyTakePhotoActivity.class.getName(), toTake.intent.getComponent().getClassName());
        assertEquals("FLAG_TAKE_ALBUM", toTake.intent.getStringExtra("flag"));

        MyTakePhotoActivity take = Robolectric.buildActivity(MyTakePhotoActivity.class, toTake.intent).setup().get();
        // That activity asks for a picture with ACTION_PICK; the test answers with the file Uri of
        // a 16 × 8 PNG written to the cache.
        ShadowActivity.IntentForResult pick = shadowOf(take).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(take).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Given a picture, it finishes with RESULT_OK, and its result intent is handed back to the
        // main activity as the answer to the first request.
        assertTrue(take.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(take).getResultCode());

        shadowOf(app.main).receiveResult(toTake.intent, Activity.RESULT_OK, shadowOf(take).getResultIntent());
        // The upload is done once the app's user has an avatar address containing /avatar/; that
        // address must equal the server's.
        Host.until("the avatar upload", () -> MineScreen.appUser().getAvatar().contains("/avatar/"));
        assertEquals(app.user.getAvatar(), MineScreen.appUser().getAvatar());
        // The bytes the backend kept for that address decode to 800 × 800 from the 16 × 8 source.
        byte[] uploaded = MineRoutes.mine(app.backend).avatars.get(app.user.getAvatar());
        Bitmap avatar = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // cut square and scaled to the 800 x 800 that the person screen asks for
        assertEquals(800, avatar.getWidth());
        assertEquals(800, avatar.getHeight());
        // the server serves the new avatar's address with the uploaded picture
        assertArrayEquals(uploaded, new java.net.URL(app.user.getAvatar()).openStream().readAllBytes());
    }

    @Test
    public void addressesStartEmptyAndANewOneIsSavedWithTheAreaPicked() {
        // A user with no addresses sees the empty view's text.
        app.tap(openPerson(), R.id.address);
        AddressListFragment addresses = app.shown(AddressListFragment.class);
        Host.until("the empty view", () -> MineScreen.shows(addresses.getView(), "还没有收货地址"));

        app.tap(addresses, R.id.add);
        UpdateAddressFragment edit = app.shown(UpdateAddressFragment.class);
        assertEquals("新建地址", text(edit.getView(), R.id.setting_title_text));
        // With the area wheels at 2, 1 and 2, the area text is set now, and saving stores the
        // codes 440000, 440300 and 440305.
        MineScreen.type(edit.getView(), R.id.name, "张三");
        MineScreen.type(edit.getView(), R.id.mobile, "13912345678");
        app.tap(edit, R.id.city);
        View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) wheels.findViewWithTag("options1")).setValue(2);
        ((NumberPicker) wheels.findViewWithTag("options2")).setValue(1);
        ((NumberPicker) wheels.findViewWithTag("options3")).setValue(2);
        tap(wheels.findViewWithTag("submit"));
        assertEquals("广东省深圳市南山区", text(edit.getView(), R.id.city));
        MineScreen.type(edit.getView(), R.id.address, "科技园1号");
        // The tap on state_conatainer comes before save; the saved address must be the default,
        // with R.id.state shown in its row.
        app.tap(edit, R.id.state_conatainer);
        app.tap(edit, R.id.save);

        // Saving returns to the address list, which must show the new address first.
        Host.until("the address list again", () -> addresses.isVisible()
                && "张三".equals(text(item(list(addresses), 0), R.id.name)));
        DeliveryAddress saved = MineRoutes.addresses(app.backend, app.user).get(0);
        assertEquals(Arrays.asList("张三", "13912345678", "440000", "440300", "440305", "广东省深圳市南山区", "科技园1号"),
                Arrays.asList(saved.getName(), saved.getMobile(), saved.getProviceCode(), saved.getCityCode(),
                        saved.getAreaCode(), saved.getArea(), saved.getAddress()));
        assertEquals(DeliveryAddress.DEFAULT_YES, saved.getIsDefault());
        assertEquals(View.VISIBLE, item(list(addresses), 0).findViewById(R.id.state).getVisibility());
    }

    @Test
    public void settingsSwitchesKeepTheirStateAndTheEntriesOpen() {
        // By default music and recorder are on and Bugtags is off; each tap flips one switch and
        // stores it under its preference key, and turning Bugtags on sets its invocation event to
        // 1.
        SettingFragment setting = openSettings();
        View root = setting.getView();
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(root.findViewById(R.id.bt_music).isActivated(),
                root.findViewById(R.id.bt_recorder).isActivated(), root.findViewById(R.id.bt_bug).isActivated()));
        app.tap(setting, R.id.bt_music);
        app.tap(setting, R.id.bt_recorder);
        app.tap(setting, R.id.bt_bug);
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(
                BaseApplication.getSpUtil().getValue("hasMusic", true),
                BaseApplication.getSpUtil().getValue("hasRecorder", true),
                BaseApplication.getSpUtil().getValue("showBugtags", false)));
        assertEquals(1, Bugtags.getInvocationEvent());

        // Leaving and reopening settings must show the stored states; the 1100 ms waits before
        // further taps exceed the one-second gap the mall's multi-click views need.
        app.back();
        Host.settle(1100);
        View again = openSettingsCard().getView();
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(again.findViewById(R.id.bt_music).isActivated(),
                again.findViewById(R.id.bt_recorder).isActivated(), again.findViewById(R.id.bt_bug).isActivated()));
        SettingFragment shown = app.shown(SettingFragment.class);
        Host.settle(1100);
        // Pay type, suggestion and about each open a fragment that back leaves, while the user
        // agreement opens a web page.
        app.tap(shown, R.id.rl_pay_type);
        backFrom(PayTypeFragment.class);
        app.tap(shown, R.id.rl_suggest);
        backFrom(SuggestionFragment.class);
        app.tap(shown, R.id.rl_aboutus);
        backFrom(AboutAppFragment.class);
        app.tap(shown, R.id.user_agreement);
        assertEquals(WebPageConfig.userAgreement, MineScreen.openedPage());
    }

    @Test
    public void payTypeChoosesWhatTheFirstCatchSpends() {
        // Gold is the first-catch payment by default; choosing silver sets firstCatchPay to 1 on
        // the server and in the app, and the settings label follows after back.
        SettingFragment setting = openSettings();
        assertEquals("金币", text(setting.getView(), R.id.pay_type));
        Host.settle(1100);
        app.tap(setting, R.id.rl_pay_type);
        PayTypeFragment pay = app.shown(PayTypeFragment.class);
        assertTrue(pay.getView().findViewById(R.id.gold).isSelected());
        app.tap(pay, R.id.score_layout);
        Host.until("silver chosen", () -> pay.getView().findViewById(R.id.score).isSelected());
        assertFalse(pay.getView().findViewById(R.id.gold).isSelected());
        assertEquals(1, app.user.getFirstCatchPay());
        assertEquals(1, MineScreen.appUser().getFirstCatchPay());
        app.back();
        Host.until("the setting shows silver", () -> "银币".equals(text(setting.getView(), R.id.pay_type)));
    }

    @Test
    public void suggestionSendsFeedbackAndRefusesAnEmptyOne() {
        SettingFragment setting = openSettings();
        app.tap(setting, R.id.rl_suggest);
        SuggestionFragment suggestion = app.shown(SuggestionFragment.class);
        // An empty suggestion is refused with a toast, and no feedback request is sent.
        app.tap(suggestion, R.id.setting);
        assertEquals("请输入反馈内容", MineScreen.toast());
        assertEquals(0, app.calls("/my/subFeedback"));

        // With content and a contact number, and over two seconds since the refused tap, the
        // backend stores one feedback holding this user's name and both fields, and the app
        // returns to settings with a success toast.
        MineScreen.type(suggestion.getView(), R.id.idea_content, "希望多上新娃娃");
        MineScreen.type(suggestion.getView(), R.id.touch_number, "13912345678");
        Host.settle(2100);
        app.tap(suggestion, R.id.setting);
        Host.until("the feedback", () -> MineRoutes.mine(app.backend).feedback.size() == 1);
        MineRoutes.Feedback sent = MineRoutes.mine(app.backend).feedback.get(0);
        assertEquals(Arrays.asList(app.user.getUsername(), "希望多上新娃娃", "13912345678"),
                Arrays.asList(sent.username, sent.content, sent.contactWay));
        Host.until("back to the settings", () -> "提交成功".equals(MineScreen.toast()) && setting.isVisible());
    }

    @Test
    public void aboutShowsTheAppNameVersionAndChannel() {
        // The about page shows the app name from resources, V plus the build's version name, and
        // the build flavor as the channel.
        SettingFragment setting = openSettings();
        app.tap(setting, R.id.rl_aboutus);
        View about = app.shown(AboutAppFragment.class).getView();
        assertEquals("关于应用", text(about, R.id.setting_title_text));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), text(about, R.id.app_name));
        assertEquals("V" + BuildConfig.VERSION_NAME, text(about, R.id.app_version_name));
        assertEquals("当前渠道：" + BuildConfig.FLAVOR, text(about, R.id.tv_channel));
    }

    // ---- helpers ----

    private DollListFragment openDolls() {
        // Opens the mine tab and taps the doll entry.
        app.open().tap(app.shown(MineFragment.class), R.id.mydoll);
        return app.shown(DollListFragment.class);
    }

    private MyDollDetailFragment openDetail(int position) {
        DollListFragment list = openDolls();
        // Waits for the three kept dolls from the seed, then opens the one at the position given.
        Host.until("the dolls", () -> list(list).getAdapter().getItemCount() == 3);
        tap(item(list(list), position));
        return app.shown(MyDollDetailFragment.class);
    }

    private PersonFragment openPerson() {
        // R.id.container on the mine tab opens the personal info screen.
        app.open().tap(app.shown(MineFragment.class), R.id.container);
        return app.shown(PersonFragment.class);
    }

    private SettingFragment openSettings() {
        app.open();
        return openSettingsCard();
    }

    /**
     * The settings card comes from the server, so the list must have loaded before the card is
     * looked up by name.
     */
    private SettingFragment openSettingsCard() {
        MineFragment mine = app.shown(MineFragment.class);
        Host.until("the cards", () -> list(mine).getAdapter().getItemCount() > 0);
        tap(card(list(mine), "设置"));
        return app.shown(SettingFragment.class);
    }

    /** The screen of that type is shown; the back key leaves it for the one below. */
    private void backFrom(Class<? extends BaseViewFragment> type) {
        // The fragment is captured before back, so the wait checks that this very screen went out
        // of sight.
        BaseViewFragment shown = app.shown(type);
        app.back();
        Host.until("left " + type.getSimpleName(), () -> !shown.isVisible());
    }

    /** The card of that name, once the list shows it. */
    private static View card(RecyclerView cards, String name) {
        View[] root = new View[1];
        // Rows may not be laid out yet, so the search repeats until a row's R.id.name matches;
        // that row's R.id.root is returned as the view to tap.
        Host.until("the card " + name, () -> {
            for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
                View item = item(cards, i);
                if (name.equals(text(item, R.id.name))) {
                    root[0] = item.findViewById(R.id.root);
                    return true;
                }
            }
            return false;
        });
        return root[0];
    }

    private static Doll copy(Doll doll, String id, String name) {
        // A fastjson round trip gives an independent Doll, and the new id and name make each copy
        // a separate row.
        Doll copy = JSON.parseObject(JSON.toJSONString(doll), Doll.class);
        copy.setId(id);
        copy.setThemeName(name);
        return copy;
    }
}

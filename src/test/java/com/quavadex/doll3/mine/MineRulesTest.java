/*
 * Robolectric tests that drive the Mine area through MineScreen, which signs a user in on the test
 * backend and gives the app its own JSON copy of that user. Each test opens MainActivity's Mine
 * tab, taps through the screens and checks what the user would see. The two refusal tests also
 * count the backend calls on the save path for this user, so a refusal is proven both on screen
 * and at the server. The logout test seeds a QQ session and checks every place logout must reach:
 * the app's user, the stored current-user preference, the QQ session and the next activity.
 */
package com.quavadex.doll3.mine;

import android.content.Intent;

import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.support.common.PrefMgr;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.ui.login.MainLoginActivity;
import com.quavadex.doll3.ui.mine.MineFragment;
import com.quavadex.doll3.ui.person.AddressListFragment;
import com.quavadex.doll3.ui.person.PersonFragment;
import com.quavadex.doll3.ui.person.UpdateAddressFragment;
import com.quavadex.doll3.ui.person.UpdateNameDialog;
import com.quavadex.doll3.ui.setting.SettingFragment;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.quavadex.doll3.mine.MineScreen.list;
import static com.quavadex.doll3.mine.MineScreen.tap;
import static com.quavadex.doll3.mine.MineScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the Mine area: what the screens refuse, and what logout clears. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {
    /**
     * Rebuilt by setUp before each test, so every test starts from its own fresh sign-in.
     */
    private MineScreen app;

    @Before
    public void setUp() {
        // The number picks the backend user. The constructor sets its gold, score and chip, so
        // app.user is the server's record and appUser() is the app's separate copy.
        app = new MineScreen("13800000602");
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        // Read before any tap, so the last assertion can show that the name on screen did not
        // change.
        String before = app.user.getNickname();
        app.open().tap(app.shown(MineFragment.class), R.id.container);
        PersonFragment person = app.shown(PersonFragment.class);
        app.tap(person, R.id.name);
        UpdateNameDialog dialog = MineScreen.dialog(UpdateNameDialog.class);
        // The dialog belongs to no fragment, so its window's decor view is the root searched for
        // the input field.
        MineScreen.type(dialog.getWindow().getDecorView(), R.id.new_name, "");
        tap(dialog.findViewById(R.id.enter));
        Host.settle(200);
        assertEquals("昵称不能为空", MineScreen.toast());
        assertTrue(dialog.isShowing());
        // Zero calls proves the empty name was stopped in the app and never reached the server.
        assertEquals(0, app.calls("/my/updateNickname"));
        assertEquals(before, text(person.getView(), R.id.name_value));
    }

    @Test
    public void anAddressWithAMissingFieldIsRefused() {
        app.open().tap(app.shown(MineFragment.class), R.id.container);
        app.tap(app.shown(PersonFragment.class), R.id.address);
        app.tap(app.shown(AddressListFragment.class), R.id.add);
        UpdateAddressFragment edit = app.shown(UpdateAddressFragment.class);
        MineScreen.type(edit.getView(), R.id.name, "张三");
        // Ten digits, one short of eleven, so save stops at the mobile-format check.
        MineScreen.type(edit.getView(), R.id.mobile, "1391234567");
        app.tap(edit, R.id.save);
        assertEquals("手机号码格式不正确", MineScreen.toast());
        // Eleven digits pass that check, so the next refusal reached is the missing region.
        MineScreen.type(edit.getView(), R.id.mobile, "13912345678");
        MineScreen.type(edit.getView(), R.id.address, "科技园1号");
        Host.settle(2100);
        app.tap(edit, R.id.save);
        assertEquals("请选择省市地区", MineScreen.toast());
        // Neither refusal reached the server, and the edit screen stays open.
        assertEquals(0, app.calls("/my/saveAddress"));
        assertTrue(edit.isVisible());
    }

    @Test
    public void logoutClearsTheUserAndItsQqSession() {
        // Both copies are marked QQ, because MineScreen keeps the server's user and the app's user
        // apart.
        app.user.setSource(User.SOURCE_QQ);
        MineScreen.appUser().setSource(User.SOURCE_QQ);
        Tencent qq = Tencent.createInstance("YOUR_QQ_APP_ID", RuntimeEnvironment.getApplication());
        // An open id and token give the instance a session for logout to end.
        qq.setOpenId("qq-openid");
        qq.setAccessToken("qq-token", "7776000");
        app.open();
        MineFragment mine = app.shown(MineFragment.class);
        // The cards load asynchronously, so the loop below waits until the adapter has items.
        Host.until("the cards", () -> list(mine).getAdapter().getItemCount() > 0);
        for (int i = 0; i < list(mine).getAdapter().getItemCount(); i++) {
            // The settings card is found by its shown name rather than by a fixed position.
            if ("设置".equals(text(MineScreen.item(list(mine), i), R.id.name))) {
                tap(MineScreen.item(list(mine), i).findViewById(R.id.root));
            }
        }
        app.tap(app.shown(SettingFragment.class), R.id.tv_exit);

        assertNull(MineScreen.appUser());
        // Logout leaves an empty string in the preference, not a missing key.
        assertEquals("", PrefMgr.getInstance(RuntimeEnvironment.getApplication()).getString(PrefMgr.KEY_CURRENT_USER));
        assertFalse(qq.isSessionValid());
        // Robolectric's shadow records the intent started by logout, without actually launching
        // it.
        Intent next = shadowOf(app.main).getNextStartedActivity();
        assertEquals(MainLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(app.main.isFinishing());
    }
}

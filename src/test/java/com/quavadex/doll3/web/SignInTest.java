/*
 * Drives QQ and WeChat sign-in through the app's callback activities against the Backend. Each
 * test checks that the app stores the new current user, sends the account's id in the login
 * request and starts MainActivity. It also checks that a later request carries that user's
 * username and token. setUp clears the current user so each test starts signed out.
 */
package com.quavadex.doll3.web;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.ComposeRoutes;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.threelogin.TencentCallActivity;
import com.quavadex.doll3.ui.login.MainLoginActivity;
import com.quavadex.doll3.ui.main.MainActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.tencent.tmgp.zhuawawa.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Application app;
    private Backend backend;

    @Before
    public void setUp() {
        backend = Host.backend();
        app = RuntimeEnvironment.getApplication();
        // A null current user is the starting point every test asserts from, above all the
        // cancelled sign-in, which expects it to stay null.
        BaseApplication.getInstance().setCurrentUser(null);
    }

    @Test
    public void signInWithQq() {
        // Sets the QQ account the Tencent SDK hands back; the openid and nickname given here are
        // what the asserts below expect.
        Tencent.standInUser("QQ-OPENID-1", "qq-token-1", "小企鹅", "http://qq.example/face.png");
        MainLoginActivity login = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        login.findViewById(R.id.qq).performClick();
        // The QQ button does not sign in itself; it starts TencentCallActivity with "FLAG_LOGIN"
        // in the extra named after that activity.
        Intent call = shadowOf(login).getNextStartedActivity();
        assertEquals(TencentCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("FLAG_LOGIN", call.getStringExtra("TencentCallActivity"));

        // Building the call activity from that exact intent runs the sign-in; the activity
        // finishing marks it done.
        TencentCallActivity activity = Robolectric.buildActivity(TencentCallActivity.class, call).setup().get();
        Host.until("signed in", activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        User user = BaseApplication.getInstance().getCurrentUser();
        assertEquals("小企鹅", user.getNickname());
        assertEquals(User.SOURCE_QQ, user.getSource());
        assertEquals("QQ-OPENID-1", backend.last("/login/qqLogin").param("openid"));
        // The stored current user must equal the one the server made at login, found under its
        // username in the server's users map.
        assertEquals(user, backend.users.get(user.getUsername()));
        assertTrue(login.isFinishing());
        assertSignedInRequests(user);
    }

    @Test
    public void aCancelledQqSignInSignsNobodyIn() {
        // All-null account details make the QQ sign-in fail; the call activity then only shows the
        // failure toast checked below.
        Tencent.standInUser(null, null, null, null);
        Intent call = new Intent(app, TencentCallActivity.class).putExtra("TencentCallActivity", "FLAG_LOGIN");
        Robolectric.buildActivity(TencentCallActivity.class, call).setup();
        Host.settle(100);
        assertEquals("QQ授权失败", ShadowToast.getTextOfLatestToast());
        assertNull(BaseApplication.getInstance().getCurrentUser());
    }

    @Test
    public void signInWithWeChat() {
        // Tells the compose routes which openid, unionid, nickname, sex and picture the server
        // returns for this code, so the login that follows yields that user.
        ComposeRoutes.weChatAuthorizes("WX-CODE-1", "wx-openid-1", "wx-union-1", "微信玩家", User.SEX_FEMALE, "http://wx.example/h.png");
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("WX-CODE-1")).setup().get();
        Host.until("signed in", activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        User user = BaseApplication.getInstance().getCurrentUser();
        assertEquals("微信玩家", user.getNickname());
        assertEquals(User.SEX_FEMALE, user.getSex());
        assertEquals(User.SOURCE_WX, user.getSource());
        assertEquals("wx-union-1", backend.last("/login/weixinLogin").param("unionid"));
        assertSignedInRequests(user);
    }

    /** What WeChat sends the app after the user allowed the sign-in: SendAuth.Resp through the SDK's own channel. */
    private Intent fromWeChat(String code) {
        // errCode 0 is the WeChat SDK's success code; the code is what the app sends on to the
        // server's WeChat login.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "TYPE_LOGIN";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The bundle gets the same token key the SDK puts in its own messages before sending.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // Sending through the SDK's channel starts WXEntryActivity, and the intent is taken from
        // the started activities. This way it carries exactly the extras the SDK writes, rather
        // than ones built by hand.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The app's next request carries the new user's name and token. */
    private void assertSignedInRequests(User user) {
        // Opening ForestActivity makes the app call /tree/getTree. Backend.Call reads the username
        // from the User-Agent header and the token from Authorization, so the wait and the assert
        // check both headers of that call.
        Robolectric.buildActivity(com.quavadex.doll3.ui.forest.ForestActivity.class).setup();
        Host.until("a request", () -> backend.last("/tree/getTree") != null
            && user.getUsername().equals(backend.last("/tree/getTree").username()));
        assertEquals(user.getToken(), backend.last("/tree/getTree").token());
    }
}

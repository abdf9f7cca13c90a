/*
 * Robolectric tests of the login screens, run against the test backend with its login routes
 * reset, no current user and an empty call log. The tests build MainLoginActivity or
 * LoginByTelActivity, type into fields through type(), tap through click(), and read the requests
 * the screen sent from backend.last. Codes are read back from the backend with
 * LoginRoutes.codeFor, and navigation is read from the application's queue of started intents.
 */
package com.quavadex.doll3.main;

import android.content.Intent;
import android.widget.TextView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.LoginRoutes;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.MD5;
import com.quavadex.doll3.ui.login.LoginByTelActivity;
import com.quavadex.doll3.ui.login.MainLoginActivity;
import com.quavadex.doll3.ui.main.MainActivity;
import com.quavadex.doll3.ui.mine.NewConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screens: the choice of login, the phone login with its SMS/voice code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The phone number that every phone-login test types, and under which the backend keeps the
     * code it issues.
     */
    private static final String PHONE = "13900000001";
    private Backend backend;
    private LoginByTelActivity screen;

    @Before
    public void setUp() {
        backend = Host.backend();
        Host.registerRoutes();
        // Resetting the login routes clears codes and users from earlier tests.
        LoginRoutes.reset(backend);
        // With no current user, the requests start without a username or token.
        BaseApplication.getInstance().setCurrentUser(null);
        // Clears the recorded calls while holding the backend's lock, so that backend.last only
        // sees this test's requests.
        synchronized (backend) {
            backend.calls.clear();
        }
    }

    @Test
    public void mainLoginGoesToPhoneLoginAndOpensTheAgreement() {
        MainLoginActivity activity = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        activity.findViewById(R.id.mobile).performClick();
        // The mobile option starts the phone login screen, as the next started intent.
        assertEquals(LoginByTelActivity.class.getName(), nextStarted().getComponent().getClassName());

        activity.findViewById(R.id.protocal).performClick();
        Intent[] web = new Intent[1];
        // The agreement page is started later, so the intent is polled, and the one-element array
        // carries it out of the lambda.
        Host.until("the agreement page", () -> (web[0] = nextStarted()) != null);
        assertEquals("com.quavadex.doll3.ui.webpage.WebPageActivity", web[0].getComponent().getClassName());
        assertEquals(WebPageConfig.userAgreement, web[0].getStringExtra("url"));
    }

    @Test
    public void logsInWithTheSmsCode() {
        openPhoneLogin();
        type(R.id.login_by_tel_account, PHONE);
        click(R.id.login_by_tel_send_code);
        // The code exists on the backend only once the send request has been handled.
        Host.until("the code is sent", () -> LoginRoutes.codeFor(backend, PHONE) != null);
        Backend.Call sent = backend.last("/login/sendMsg");
        // msgType 1 asks for an SMS code; the voice test expects 2.
        assertEquals("1", sent.param("msgType"));
        // The secret key is recomputed from the phone number with the app's own MD5 helper, so any
        // change to how the key is derived makes this fail.
        assertEquals(MD5.getStringMD5("streamer" + PHONE), sent.param("msgSecretKey"));
        TextView send = screen.findViewById(R.id.login_by_tel_send_code);
        // While the resend countdown runs, the button shows a number in full-width brackets and
        // stays disabled.
        Host.until("the resend countdown", () -> send.getText().toString().matches("（ [0-9]+ ）"));
        assertFalse(send.isEnabled());

        // Types the code the backend issued, so the login must succeed.
        type(R.id.login_by_tel_check_code, LoginRoutes.codeFor(backend, PHONE));
        click(R.id.login_by_tel_into);
        // Started intents are polled until MainActivity appears.
        Host.until("home", () -> {
            Intent next = nextStarted();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        User user = BaseApplication.getInstance().getCurrentUser();
        assertEquals(PHONE, user.getMobile());
        // The saved token must be the one the backend holds for that user.
        assertEquals(backend.users.get(user.getUsername()).getToken(), user.getToken());
        // A successful login stores the hasDeviceId flag, which the splash screen checks on the
        // next start.
        assertTrue(BaseApplication.getSpUtil().getValue("hasDeviceId", false));
        assertEquals(user.getAccid(), com.netease.nimlib.sdk.NimStandIn.account());
        assertTrue(screen.isFinishing());

        // the requests now carry the user's name and token
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class).getAd().blockingFirst();
        // Later requests carry the logged-in user's name and token.
        assertEquals(user.getUsername(), backend.last("/homepage/getAd").username());
        assertEquals(user.getToken(), backend.last("/homepage/getAd").token());
    }

    @Test
    public void asksForAVoiceCodeAfterConfirming() {
        openPhoneLogin();
        type(R.id.login_by_tel_account, PHONE);
        click(R.id.login_by_tel_voice_check);
        NewConfirmDialog dialog = (NewConfirmDialog) ShadowDialog.getLatestDialog();
        // No code is requested before the dialog is confirmed.
        assertNull(backend.last("/login/sendMsg"));
        dialog.findViewById(R.id.confirm).performClick();
        // Confirming sends the request and closes the dialog.
        Host.until("the voice code", () -> backend.last("/login/sendMsg") != null && !dialog.isShowing());
        assertEquals("2", backend.last("/login/sendMsg").param("msgType"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        openPhoneLogin();
        type(R.id.login_by_tel_account, PHONE);
        click(R.id.login_by_tel_send_code);
        Host.until("the code is sent", () -> LoginRoutes.codeFor(backend, PHONE) != null);
        // Picks whichever of two fixed codes differs from the issued one, so the code typed is
        // always wrong.
        String wrong = LoginRoutes.codeFor(backend, PHONE).equals("000000") ? "111111" : "000000";
        type(R.id.login_by_tel_check_code, wrong);
        click(R.id.login_by_tel_into);
        // The server's error message is shown as a toast.
        Host.until("the answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves no current user, and the screen stays open.
        assertNull(BaseApplication.getInstance().getCurrentUser());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEmptyPhoneOrCodeIsRefusedByTheScreen() {
        openPhoneLogin();
        // With an empty phone the screen shows the phone prompt before any request is made.
        click(R.id.login_by_tel_into);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        Host.settle(2100); // the button takes one tap in 2 s
        type(R.id.login_by_tel_account, PHONE);
        click(R.id.login_by_tel_into);
        // With a phone but no code it shows the code prompt instead.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        Host.settle(200);
        // Neither refused tap reaches the login route.
        assertNull(backend.last("/login/mobileLogin"));
    }

    private void openPhoneLogin() {
        // setup() runs the activity through create, start and resume, so its views are ready for
        // typing.
        screen = Robolectric.buildActivity(LoginByTelActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private void click(int id) {
        // Fails with a plain assertion if the id is not on this screen, before the tap.
        assertNotNull(screen.findViewById(id));
        screen.findViewById(id).performClick();
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        return app.getNextStartedActivity();
    }
}

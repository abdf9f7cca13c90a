package com.quavadex.doll3.web;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.WeChat;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.ComposeRoutes;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.threelogin.TencentCallActivity;
import com.quavadex.doll3.ui.login.MainLoginActivity;
import com.quavadex.doll3.ui.main.MainActivity;
import com.quavadex.doll3.ui.webpage.WebPageActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Pages under this site are loaded with the signed-in user's headers.
     */
    private static final String SITE = "http://h5.example";
    private static final String PAGE = SITE + "/invite/index";
    private Application app;
    private WebPageActivity activity;

    @Before
    public void setUp() {
        // Called before registerRoutes, as in the other tests of this package.
        Host.backend();
        app = RuntimeEnvironment.getApplication();
        Host.registerRoutes();
    }

    @Test
    public void loadsThePageWithTheUsersHeadersTitleAndProgress() {
        User user = Host.signIn("13800000201");
        open(PAGE);
        ShadowWebView web = shadowOf(webView());
        assertEquals(PAGE, web.getLastLoadedUrl());
        // The token goes in the header named "Authorizationt" and the username in User-Agent.
        assertEquals(user.getToken(), web.getLastAdditionalHttpHeaders().get("Authorizationt"));
        assertEquals(user.getUsername(), web.getLastAdditionalHttpHeaders().get("User-Agent"));
        // The loading dialog stays up until onPageFinished below.
        assertTrue(activity.getLoadingDialog().isShowing());

        web.getWebChromeClient().onReceivedTitle(webView(), "邀请好友");
        // A second title that reads like an address must not replace the first, so the title view
        // still shows the first one.
        web.getWebChromeClient().onReceivedTitle(webView(), "h5.example/invite");
        web.getWebViewClient().onPageFinished(webView(), PAGE);
        assertEquals("邀请好友", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertFalse(activity.getLoadingDialog().isShowing());

        // a link of the same site is loaded with the headers too
        assertTrue(navigate(SITE + "/invite/rules"));
        assertEquals(SITE + "/invite/rules", web.getLastLoadedUrl());
        assertEquals(user.getToken(), web.getLastAdditionalHttpHeaders().get("Authorizationt"));
    }

    @Test
    public void theAgreementOpensBeforeLogin() {
        BaseApplication.getInstance().setCurrentUser(null);
        open(WebPageConfig.userAgreement);
        ShadowWebView web = shadowOf(webView());
        assertEquals(WebPageConfig.userAgreement, web.getLastLoadedUrl());
        // With no signed-in user the agreement is loaded with no extra headers at all.
        assertTrue(web.getLastAdditionalHttpHeaders().isEmpty());
        assertTrue(navigate(WebPageConfig.userAgreement + "#privacy"));
        assertFalse(web.getLastAdditionalHttpHeaders().containsKey("Authorizationt"));

        // leaving the only page leads to the login
        activity.onBackPressed();
        assertEquals(MainLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTheOnlyPageOfASignedInUserGoesHome() {
        Host.signIn("13800000202");
        open(PAGE);
        navigate("cap://record_page_goback");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutFromThePageLeadsToLogin() {
        Host.signIn("13800000203");
        open(PAGE);
        // This link signs the user out: the current user becomes null and the login screen opens.
        navigate("cap://record_page_login");
        assertNull(BaseApplication.getInstance().getCurrentUser());
        assertEquals(MainLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addAnAddressOpensTheAddressForm() {
        Host.signIn("13800000204");
        open(PAGE);
        navigate("cap://record_page_addadress");
        // The address form is found by its simple class name among the activity's fragments.
        Host.until("the address form", () -> activity.getSupportFragmentManager().getFragments().stream()
            .anyMatch(f -> f.getClass().getSimpleName().equals("UpdateAddressFragment")));
    }

    @Test
    public void sharesAPictureOfThePageToQq() {
        Host.signIn("13800000205");
        Tencent.standInUser(null, null, null, null);
        open(PAGE);
        // The picture URL points at the Backend, which serves a placeholder PNG. The app stores
        // the picture in a file before starting the share, so the loop waits up to 10 s of
        // wall-clock time, settling 50 ms each round.
        navigate("cap://share_img?way=qq&img=" + ComposeRoutes.pictureUrl(300, 200));
        Intent share = null;
        long end = System.currentTimeMillis() + 10000;
        while (share == null && System.currentTimeMillis() < end) {
            Host.settle(50);
            share = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(TencentCallActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("FLAG_SHARE_IMAGE_2_QQ", share.getStringExtra("TencentCallActivity"));
        // The "filePath" extra names the saved picture, which must exist until the share is made.
        File picture = new File(share.getStringExtra("filePath"));
        assertTrue(picture.exists());

        TencentCallActivity call = Robolectric.buildActivity(TencentCallActivity.class, share).setup().get();
        Host.until("shared", call::isFinishing);
        // The recorded QQ share uses the saved file as its local image; afterwards the file is
        // deleted, as the last assert requires.
        assertEquals(picture.getPath(), Tencent.lastShare().getString("imageLocalUrl"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(picture.exists());
    }

    @Test
    public void anInviteLinkIsSharedToQqWithTheUsersName() {
        User user = Host.signIn("13800000206");
        Tencent.standInUser(null, null, null, null);
        open(PAGE);
        navigate("cap://share_qq?value=INV42");
        Intent share = nextStarted();
        assertEquals("FLAG_SHARE_URL_QQ", share.getStringExtra("TencentCallActivity"));

        Robolectric.buildActivity(TencentCallActivity.class, share).setup();
        Host.until("shared", () -> Tencent.lastShare() != null);
        // The "value" parameter becomes the end of the invite link, and the summary begins with
        // the user's nickname.
        assertEquals(WebPageConfig.invitePrefix + "INV42", Tencent.lastShare().getString("targetUrl"));
        assertEquals(user.getNickname() + "送你金币，邀你一起来抓娃娃", Tencent.lastShare().getString("summary"));
    }

    @Test
    public void withoutWeChatALinkIsNotSharedToWeChat() {
        Host.signIn("13800000207");
        open(PAGE);
        navigate("cap://share_common_url?way=wx&link=" + SITE + "/awenhaoiddenghao1&title=T&desc=D");
        // No WeChat.install() here, so the share stops with the "not installed" toast.
        assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkOfThePageIsSharedToAWeChatChat() {
        Host.signIn("13800000209");
        WeChat.install();
        open(PAGE);
        navigate("cap://share_common_url?way=wx&link=" + SITE + "/awenhaoiddenghao1&title=T&desc=D");
        // A one-element array lets the lambda store the request it sees so the asserts can read it
        // afterwards.
        SendMessageToWX.Req[] req = new SendMessageToWX.Req[1];
        Host.until("WeChat is asked to share", () -> (req[0] = WeChat.sentShareReq()) != null);
        // WXSceneSession is the WeChat chat scene. The app rewrites the link's path so the shared
        // page URL is SITE + "/a?id=1", and keeps the title and description as given.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req[0].scene);
        assertEquals(SITE + "/a?id=1", ((WXWebpageObject) req[0].message.mediaObject).webpageUrl);
        assertEquals("T", req[0].message.title);
        assertEquals("D", req[0].message.description);
    }

    @Test
    public void aPaidRechargeClosesThePage() {
        // calls can be read while the server appends to it.
        java.util.List<com.quavadex.doll3.host.Backend.Call> calls = Host.backend().calls;
        Host.signIn("13800000208");
        open(PAGE);
        navigate("cap://go_pay?pay=6&type=1&way=1");
        // The order is a call whose path ends in "Recharge" with amount 6. ".0" is stripped so
        // that both "6" and "6.0" match.
        Host.until("the recharge order", () -> calls.stream()
            .anyMatch(c -> c.path.endsWith("Recharge") && "6".equals(c.param("amount").replace(".0", ""))));

        // Posting PAY_SUCCESS on the EventBus is what the page reacts to: it shows the paid toast
        // and closes.
        EventBus.getDefault().post(new EventWrapper<>(EventEnum.PAY_SUCCESS));
        Host.settle(10);
        assertEquals("支付成功，请到账户页查看", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private void open(String url) {
        // hasHeader true asks for the page's header bar, where the title assert reads R.id.title.
        Intent intent = new Intent(app, WebPageActivity.class).putExtra("url", url).putExtra("hasHeader", true);
        activity = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        // The page is ready once web_layout holds its child layout with the WebView.
        Host.until("the page", () -> ((FrameLayout) activity.findViewById(R.id.web_layout)).getChildCount() > 0);
    }

    private WebView webView() {
        // web_layout holds a FrameLayout whose first child is the WebView.
        FrameLayout x5 = (FrameLayout) ((FrameLayout) activity.findViewById(R.id.web_layout)).getChildAt(0);
        return (WebView) x5.getChildAt(0);
    }

    /** The page asks to go to url, as a tapped link does. */
    private boolean navigate(String url) {
        boolean handled = shadowOf(webView()).getWebViewClient().shouldOverrideUrlLoading(webView(), url);
        // The short settle lets work posted by the link handler run before the caller asserts.
        Host.settle(10);
        return handled;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}

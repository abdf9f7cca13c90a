/*
 * Robolectric tests of the start chain: the splash screen asks for permissions, checks for an
 * update and an ad, then routes to login, to home, to the ad screen or to the update download.
 * Each test resets the login routes, clears the current user and the call log, and launches the
 * splash screen through launchSplash, which grants the permissions and waits for the update check.
 * awaitStart then drains the started intents until the expected activity appears. Route overrides
 * such as a failing ad route are put back with LoginRoutes.register.
 */
package com.quavadex.doll3.main;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.quavadex.doll3.BuildConfig;
import com.quavadex.doll3.R;
import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.host.routes.LoginRoutes;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.ui.login.MainLoginActivity;
import com.quavadex.doll3.ui.main.AdWelcomeActivity;
import com.quavadex.doll3.ui.main.MainActivity;
import com.quavadex.doll3.ui.main.MainFragment;
import com.quavadex.doll3.ui.main.SplashActivity;
import com.quavadex.doll3.ui.mine.NewConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start chain: splash (permissions, update, ad, routing), the ad screen and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private Backend backend;
    /**
     * Written inside the awaitStart condition, so it has to be a field rather than a local.
     */
    private Intent started;

    @Before
    public void setUp() {
        backend = Host.backend();
        Host.registerRoutes();
        LoginRoutes.reset(backend);
        BaseApplication.getInstance().setCurrentUser(null);
        synchronized (backend) {
            backend.calls.clear();
        }
    }

    @Test
    public void splashAsksPermissionsChecksUpdateAndAdThenGoesToLogin() {
        SplashActivity splash = launchSplash();
        // The update check sends this build's version code with type 1.
        assertEquals(String.valueOf(BuildConfig.VERSION_CODE), backend.last("/homepage/getUpgrade").param("versionCode"));
        assertEquals("1", backend.last("/homepage/getUpgrade").param("type"));
        // Without a saved user the chain ends at the login choice.
        awaitStart(MainLoginActivity.class);
        // The ad is requested on this path too, before the routing.
        assertNotNull(backend.last("/homepage/getAd"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSavedUserWithItsDeviceGoesHome() {
        // A signed-in user whose device flag is left as signIn sets it goes straight home.
        Host.signIn("13800000001");
        launchSplash();
        awaitStart(MainActivity.class);
    }

    @Test
    public void aSavedUserWithoutTheDeviceFlagLogsInAgain() {
        Host.signIn("13800000002");
        // The same sign-in with hasDeviceId cleared sends the user back to login.
        BaseApplication.getSpUtil().putValue("hasDeviceId", false);
        launchSplash();
        awaitStart(MainLoginActivity.class);
    }

    @Test
    public void aNewerVersionIsDownloaded() {
        // Publishes a version with the flag set to true, which skips the optional dialog and
        // starts the download directly.
        LoginRoutes.publishVersion(backend, 1529058632, true, backend.url() + "/update.apk");
        // External storage is reported as mounted for this run.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        launchSplash();
        Host.until("the download dialog", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Host.until("the apk download", () -> backend.last("/update.apk") != null);
        // While an update downloads, no ad request is made.
        assertEquals(null, backend.last("/homepage/getAd"));
        // The package is installed from the app's own storage, where no other app can swap it.
        Application app = RuntimeEnvironment.getApplication();
        // The expected content URI for update.apk in the app's cache directory, built with the
        // same FileProvider authority the app uses.
        Uri own = FileProvider.getUriForFile(app, "com.tencent.tmgp.zhuawawa.fileprovider",
            new File(app.getCacheDir(), "update.apk"));
        // The install is an ACTION_VIEW intent whose data is exactly that URI.
        Host.until("the install", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) && own.equals(next.getData());
        });
    }

    @Test
    public void anOptionalUpdateAsksFirstAndCanBeSkipped() {
        // The same version with the flag set to false asks first through a confirm dialog.
        LoginRoutes.publishVersion(backend, 1529058632, false, backend.url() + "/update.apk");
        launchSplash();
        Host.until("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof NewConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        awaitStart(MainLoginActivity.class);
        // Cancelling skips the download: the apk is never requested.
        assertEquals(null, backend.last("/update.apk"));
    }

    @Test
    public void aFailedAdRequestStillGoesOn() {
        // Every ad request now fails, yet the chain must still reach login.
        backend.route("/homepage/getAd", call -> {
            throw new Backend.Fail(Backend.FAILURE, "ad server down");
        });
        try {
            launchSplash();
            awaitStart(MainLoginActivity.class);
        } finally {
            // Puts the normal routes back even when the test fails, since the override stays on
            // the backend otherwise.
            LoginRoutes.register(backend);
        }
    }

    @Test
    public void anAdIsShownCountsDownAndCanBeSkipped() {
        LoginRoutes.runAd(backend, backend.url() + "/ad.png", "https://example.org/ad");
        launchSplash();
        Intent ad = awaitStart(AdWelcomeActivity.class);
        // The ad screen receives the ad image URL in the "icon" extra.
        assertEquals(backend.url() + "/ad.png", ad.getStringExtra("icon"));

        // Robolectric only records started activities, so the ad screen is built from the recorded
        // intent.
        AdWelcomeActivity activity = Robolectric.buildActivity(AdWelcomeActivity.class, ad).setup().get();
        TextView skip = activity.findViewById(R.id.skip);
        // The skip label counts down from 5 to 0.
        Host.until("the countdown", () -> skip.getText().toString().matches("跳过\\([0-5]\\)"));
        skip.performClick();
        // Skipping continues the chain to login and finishes the ad screen.
        awaitStart(MainLoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnTheAdOpensItsLink() {
        Intent ad = new Intent(RuntimeEnvironment.getApplication(), AdWelcomeActivity.class)
            .putExtra("icon", backend.url() + "/ad.png").putExtra("link", "https://example.org/ad");
        AdWelcomeActivity activity = Robolectric.buildActivity(AdWelcomeActivity.class, ad).setup().get();
        activity.findViewById(R.id.icon).performClick();
        Intent web = awaitStart("com.quavadex.doll3.ui.webpage.WebPageActivity");
        assertEquals("https://example.org/ad", web.getStringExtra("url"));
        // The default is true, so the assertion fails unless the ad explicitly asks for a page
        // without a header.
        assertFalse(web.getBooleanExtra("hasHeader", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainActivityHostsMainFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment root = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The main activity's container holds MainFragment once setup has run.
        assertTrue("MainActivity loads MainFragment into fl_container", root instanceof MainFragment);
    }

    /** Starts the splash screen and grants the two permissions it asks for. */
    private SplashActivity launchSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The request must include both storage write and phone state permissions; others may be
        // asked for as well.
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)));
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted in the shadow application and the result is passed back, as
        // the system would report it.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // The update check runs only after the result, so waiting for it shows the grant was
        // accepted.
        Host.until("the update check", () -> backend.last("/homepage/getUpgrade") != null);
        return splash;
    }

    private Intent awaitStart(Class<?> activity) {
        return awaitStart(activity.getName());
    }

    /** Runs the app until it starts the activity named, and returns the intent. */
    private Intent awaitStart(String activity) {
        // Cleared first, so a match from an earlier call cannot satisfy this wait.
        started = null;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Host.until("start of " + activity, () -> {
            // Drains every queued intent on each poll and keeps the last one that matches,
            // skipping starts of other activities.
            for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity)) {
                    started = next;
                }
            }
            return started != null;
        });
        return started;
    }
}

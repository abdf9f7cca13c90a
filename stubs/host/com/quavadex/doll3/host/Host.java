// The host's part of running the app under Robolectric (its host on these machines), shared by the start command
// (StartApp) and the tests: it starts the backend stand-in on 127.0.0.1 and points the app at it through the
// settings WebConfig reads (system properties doll3.api2, doll3.api3, doll3.log), registers the routes that
// ARouter's build-time plugin would register, and runs the main looper while the app works.
package com.quavadex.doll3.host;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nimlib.sdk.NimStandIn;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    private static Backend backend;

    private Host() {
    }

    /**
     * The backend stand-in, started once; the app's server settings point at it. Each call also clears the NIM
     * stand-in (observers of an earlier test's screens) and joins it to the backend again.
     */
    public static synchronized Backend backend() {
        NimStandIn.reset();
        if (backend == null) {
            backend = Backend.start();
            System.setProperty("doll3.api2", backend.url());
            System.setProperty("doll3.api3", backend.url());
            System.setProperty("doll3.log", backend.url());
        }
        if (backend.nimServer != null) {
            NimStandIn.setServer(backend.nimServer);
        }
        return backend;
    }

    /**
     * A user the backend has made, saved in the app as after a phone login (headers set, hasDeviceId). The app gets
     * its own copy, as from a server's answer; the server's user is returned.
     */
    public static User signIn(String mobile) {
        User user = (backend == null ? backend() : backend).newUser(mobile);
        BaseApplication.getInstance().setCurrentUser(JSON.parseObject(JSON.toJSONString(user), User.class));
        BaseApplication.getSpUtil().putValue("hasDeviceId", true);
        WebServerManager.refresh(user.getUsername(), user.getToken());
        return user;
    }

    /**
     * What ARouter's build-time plugin does: hands the generated route groups (the app's and ARouter's own services)
     * to ARouter, then lets it finish its start (its interceptor service), which found no routes without them.
     * ARouter starts once a JVM and keeps that first Application: it is pointed at this run's one.
     */
    public static void registerRoutes() {
        try {
            for (String group : new String[] {"app", "arouter"}) {
                Class<?> cls = Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group);
                ARouter.getInstance().addRouteGroup((IRouteGroup) cls.getDeclaredConstructor().newInstance());
            }
            java.lang.reflect.Method afterInit =
                Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
            java.lang.reflect.Field context = afterInit.getDeclaringClass().getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no route group: " + e);
        }
    }

    /** Runs the main looper until what holds, or fails after 10 s. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for ms of real time (for work on other threads), then idles it. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

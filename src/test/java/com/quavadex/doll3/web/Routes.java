package com.quavadex.doll3.web;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavadex.doll3.host.Host;

import java.lang.reflect.Method;

/**
 * What ARouter's build-time plugin and its init do on a device: the app's routes (Host.registerRoutes), plus
 * ARouter's own group, whose interceptor service every navigation() goes through; init could not find it here,
 * since it looks for the route tables in the APK's dex files.
 */
final class Routes {
    private Routes() {
    }

    static void ready() {
        Host.registerRoutes();
        try {
            Class<?> group = Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$arouter");
            ARouter.getInstance().addRouteGroup((IRouteGroup) group.getDeclaredConstructor().newInstance());
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

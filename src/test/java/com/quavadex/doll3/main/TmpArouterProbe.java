package com.quavadex.doll3.main;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavadex.doll3.host.Host;
import com.quavadex.doll3.ui.login.LoginByTelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TmpArouterProbe {
    @Test
    public void probe() throws Exception {
        Host.backend();
        Host.registerRoutes();
        ARouter.getInstance().addRouteGroup((IRouteGroup) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$arouter").getDeclaredConstructor().newInstance());
        Method after = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        after.setAccessible(true);
        after.invoke(null);
        LoginByTelActivity a = Robolectric.buildActivity(LoginByTelActivity.class).setup().get();
        try {
            ARouter.getInstance().build("/app/login").navigation(a);
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
        Host.settle(500);
        System.out.println("PROBE started=" + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

/*
 * Hides the system navigation bar for an activity or dialog window and keeps it hidden. Both entry
 * points first call checkDeviceHasNavigationBar, which reads the framework's
 * config_showNavigationBar flag and lets the qemu.hw.mainkeys system property override it. They
 * then set system UI flags on the window's decor view and install a visibility listener that
 * reapplies flags when the system changes them. The flag combinations are kept in the nested
 * SystemUiFlags class.
 */
package com.quavadex.doll3.support.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Method;

public class SystemUiHelper {

    /**
     * 隐藏Activity navigation bar
     *
     * @param activity
     */
    public static void hideNavigationBar(final Activity activity) {


        // Devices reported as having no navigation bar are left untouched, and no listener is
        // installed.
        if (!checkDeviceHasNavigationBar(activity)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 11) {
            final View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(SystemUiFlags.HIDE_NAVIGATION_FULL);
            // The system clears the hiding flags when the user touches or swipes. Whenever the
            // fullscreen bit is found cleared, the full hiding set is applied again.
            decor.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        if (Build.VERSION.SDK_INT >= 11) {
                            decor.setSystemUiVisibility(SystemUiFlags.HIDE_NAVIGATION_FULL);
                        }
                    }
                }
            });
        }
    }

    /**
     * A dialog has its own window, so the activity's flags do not carry over and the dialog's
     * decor view needs its own.
     */
    public static void hideNavigationBar(final Dialog dialog) {

        final Window dialogWindow = dialog.getWindow();


        if (!checkDeviceHasNavigationBar(dialog.getContext())) {
            return;
        }


        // Starts with only the hide-navigation flag; the fuller flag sets are applied later from
        // the listener.
        dialogWindow.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialogWindow
                .getDecorView()
                .setOnSystemUiVisibilityChangeListener(
                        new View.OnSystemUiVisibilityChangeListener() {

                            @Override
                            public void onSystemUiVisibilityChange(int visibility) {
                                // Runs on every visibility change, not only when flags are
                                // cleared. API 19 and above gets the immersive sticky set; older
                                // versions get the low-profile set instead.
                                int type = Build.VERSION.SDK_INT >= 19 ?
                                        SystemUiHelper.SystemUiFlags.FULL_WU_NOT_SHOW_NAVIGATION_DELAY
                                        : SystemUiHelper.SystemUiFlags.INTERNAL_FULL_WU_NOT_SHOW_NAVIGATION;

                                dialogWindow.getDecorView().setSystemUiVisibility(type);
                            }
                        });

    }

    private static boolean checkDeviceHasNavigationBar(Context context) {

        boolean haveNav = false;
        Resources rs = context.getResources();
        // The flag is looked up by name in the android package because it is not a public
        // resource. An id of 0 means it is absent, and the default of false stands.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            haveNav = rs.getBoolean(id);
        }

        // 模拟器等可通过 qemu.hw.mainkeys 覆盖配置
        try {
            // SystemProperties is hidden from the SDK, so it is reached through reflection. Its
            // get method is static, so the object argument passed to invoke is not used.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String)m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {  // no navigation bar
                haveNav = false;
            } else if ("0".equals(navBarOverride)) { // has navigation bar
                haveNav = true;
            }
        } catch (Exception e) {
        }

        // If the property is unset or cannot be read, the resource value decides.
        return haveNav;
    }

    /**
     * 隐藏导航栏所用的系统UI标志组合
     */
    private static class SystemUiFlags {

        /**
         * Immersive sticky full screen: the status and navigation bars are hidden, the layout
         * extends under both, and the bars come back only briefly after a swipe.
         */
        public static final int HIDE_NAVIGATION_FULL = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        /**
         * A variant without immersive flags. The navigation bar returns on the first touch, and
         * low profile dims the remaining system UI.
         */
        public static final int INTERNAL_FULL_WU_NOT_SHOW_NAVIGATION = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE;

        /**
         * Like HIDE_NAVIGATION_FULL but without SYSTEM_UI_FLAG_FULLSCREEN, so the status bar stays
         * visible while the navigation bar is hidden.
         */
        public static final int FULL_WU_NOT_SHOW_NAVIGATION_DELAY = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }
}

package com.quavadex.doll3.support.util.processutil;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells whether an app's process is in the foreground.
 */
public class BackgroundUtil {

    /**
     * True when a running process of the package (its main process or one of its ":name"
     * processes) has foreground importance; false when it runs in the background or not at all.
     */
    public static boolean getLinuxCoreInfo(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || packageName == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            String name = process.processName;
            if (name != null && (name.equals(packageName) || name.startsWith(packageName + ":"))) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
}

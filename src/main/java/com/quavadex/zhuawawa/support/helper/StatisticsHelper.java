/*
 * Writes each analytics event to LogUtil and then forwards it to Umeng's MobclickAgent. The
 * context passed is whatever activity BaseApplication's lifecycle tracker reports as current.
 */
package com.quavadex.zhuawawa.support.helper;

import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class StatisticsHelper {

    public static void onEvent(String eventId) {
        LogUtil.print("MobclickAgent", "eventId=" + eventId);
        // A context is taken at call time, so events record the screen active at that moment.
        MobclickAgent.onEvent(BaseApplication.getInstance().getActivityLifecycle().getCurrentActivity(), eventId);
    }

    public static void onEvent(String eventId, Map<String, String> map) {
        LogUtil.print("MobclickAgent", "eventId=" + eventId + "\tmap=" + map);
        MobclickAgent.onEvent(BaseApplication.getInstance().getActivityLifecycle().getCurrentActivity(), eventId, map);
    }

    public static void onEvent(String eventId, Map<String, String> map, int result) {
        LogUtil.print("MobclickAgent", "eventId=" + eventId + "\tmap=" + map + "\tvalue=" + result);
        // Uses onEventValue so the numeric result is attached next to the attribute map.
        MobclickAgent.onEventValue(BaseApplication.getInstance().getActivityLifecycle().getCurrentActivity(), eventId, map, result);
    }
}

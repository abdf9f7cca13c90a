/*
 * Sends usage statistics in two ways. report fires a one-off request to the log service through
 * WebServerManager. The onEvent overloads forward event ids, optional attribute maps and numeric
 * values to MobclickAgent, using the application instance as context. The single key/value forms
 * wrap their pair in a new one-entry map before forwarding it.
 */
package com.quavadex.doll3.support.common;

import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.http.api.LogApi;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class StatisticsHelper {

    /**
     * The request is subscribed on the io scheduler, so this call returns at once. onNext ignores
     * the response, so the caller gets no result back.
     */
    public static void report(int platform, int appVersion, long userId) {
        WebServerManager.getInstance().getService(WebConfig.Log, LogApi.class).getCatchInfo(platform, appVersion, userId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {

                    }
                });
    }


    /**
     * 统计普通事件的发生次数
     * @param eventId 事件id
     */
    public static void onEvent(String eventId) {
        // Counts a plain occurrence of the event, with no attributes or value attached.
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventId);
    }

    /**
     * 统计点击行为各属性被触发的次数
     * @param eventId 事件id
     * @param key 属性名称
     * @param result 属性值
     */
    public static void onEvent(String eventId, String key, int result) {
        HashMap<String, String> map = new HashMap<>();
        // The int is sent as its decimal string (3 becomes "3") because the attribute map holds
        // only strings.
        map.put(key, String.valueOf(result));
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventId, map);
    }

    /**
     * 统计点击行为各属性被触发的次数
     * @param eventId 事件id
     * @param key 属性名称
     * @param result 属性值
     */
    public static void onEvent(String eventId, String key, String result) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, result);
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventId, map);
    }

    /**
     * 此方法用来调用自定义事件,您可以将它近似的认为是友盟的自定义事件名称,而map参数则是对应某个属性的值
     * @param eventId 事件id
     * @param map 属性-值 数据
     */
    public static void onEvent(String eventId, Map<String, String> map) {
        // The caller's map is passed through as is, so each entry becomes one attribute of the
        // event.
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventId, map);
    }

    /**
     * 统计数值型事件
     * @param eventId 事件id
     * @param map 属性-值 数据
     * @param result 数值
     */
    public static void onEvent(String eventId, Map<String, String> map, int result) {
        // Uses onEventValue so that result is recorded as the event's numeric value rather than as
        // an attribute.
        MobclickAgent.onEventValue(BaseApplication.getInstance(), eventId, map, result);
    }
}

/*
 * Adds a fixed set of headers to each request passing through this OkHttp interceptor: the stored
 * user name as User-Agent, the stored token as Authorization, plus app version, channel, device
 * model and OS version. Model and OS version are read once in the constructor, while refresh and
 * clear replace the credentials in place, so later requests through the same instance carry the
 * new values.
 */
package com.quavadex.doll3.support.http.core;

import com.quavadex.doll3.support.util.SystemUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    /**
     * Both start empty, so requests sent before refresh carry empty User-Agent and Authorization
     * headers.
     */
    private String username = "";
    private String token    = "";
    private String systemModel;
    private String systemVersion;

    private String version;
    private String packetName;
    private String channel;

    public HeaderInterceptor(String version, String packetName, String channel) {
        systemModel = SystemUtil.getSystemModel();
        systemVersion = SystemUtil.getSystemVersion();
        this.version = version;
        this.packetName = packetName;
        this.channel = channel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // header replaces any same-named value the caller set, and the method and body pass
        // through unchanged.
        return chain.proceed(original.newBuilder()
            .header("User-Agent", username)
            .header("Authorization", token)
            .header("os", "1")
            .header("version", version)
            .header("packetName", "com.tencent.tmgp.zhuawawa")
            .header("channel", channel)
            .header("deviceBrand", systemModel)
            .header("systemVersion", systemVersion)
            .method(original.method(), original.body()).build());
    }

    public void refresh(String username, String token) {
        this.username = username;
        this.token = token;
    }

    public void clear() {
        this.username = "";
        this.token = "";
    }
}

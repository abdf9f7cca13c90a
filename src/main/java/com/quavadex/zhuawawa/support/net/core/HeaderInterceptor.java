/*
 * Adds identity and client headers to each outgoing OkHttp request before passing it down the
 * chain. Username and token come from the application's current user, and when no user is set both
 * are sent as empty strings.
 */
package com.quavadex.zhuawawa.support.net.core;

import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.VersionUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

   
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // Read on every request, so a login or logout affects the next call without rebuilding the
        // client.
        User entity = BaseApplication.getInstance().getCurrentUser();
        // header() replaces any same-named header already present; method and body are carried
        // over unchanged.
        Request.Builder builder = original
                .newBuilder()
                .header("User-Agent", entity != null ? entity.getUsername() : "")
                .header("Authorization", entity != null ? entity.getToken() : "")
		.header("os","1")
		.header("version", VersionUtil.getVersionName(BaseApplication.getInstance()))
		.header("packetName","zhuawawa")
		.header("channel", BaseApplication.getInstance().getChannel())
                .method(original.method(), original.body());
        Request request = builder.build();
        return chain.proceed(request);
    }
}

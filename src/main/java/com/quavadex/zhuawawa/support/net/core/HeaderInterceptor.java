package com.quavadex.zhuawawa.support.net.core;

import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.utils.VersionUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

   
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        UserEntity entity = BaseApplication.getInstance().getCurrentUser();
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

/*
 * Keeps one process-wide instance that caches a Retrofit per base URL and a service proxy per
 * interface, and every client it builds shares one HeaderInterceptor. init must run before
 * refresh, which throws NullPointerException otherwise, and before getInstance, which returns null
 * until then.
 */
package com.quavadex.doll3.support.http.core;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class WebServerManager {
    private static WebServerManager instance;

    public static void init(HeaderInterceptor interceptor) {
        instance = new WebServerManager(interceptor);
    }

    public static void refresh(String username, String token) {
        instance.headerInterceptor.refresh(username, token);
    }

    public static WebServerManager getInstance() {
        return instance;
    }

    private Map<String, Retrofit> retrofitMap = new HashMap<>();

    private Map<Class<?>, Object> serviceMap = new HashMap<>();

    private HeaderInterceptor headerInterceptor;

    private WebServerManager(HeaderInterceptor headerInterceptor) {
        this.headerInterceptor = headerInterceptor;
    }

    public <T> T getService(String baseUrl, Class<T> cls) {
        // Keyed by class only, so a later call for the same class with a different baseUrl returns
        // the first cached service.
        Object service = serviceMap.get(cls);
        if (service == null) {
            service = getRetrofit(baseUrl, cls).create(cls);
            serviceMap.put(cls, service);
        }
        return (T) service;
    }

    private <T> Retrofit getRetrofit(String baseUrl, Class<T> cls) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (retrofit == null) {
            // Each new base URL gets its own OkHttpClient, but all of them share the interceptor,
            // so one refresh reaches every client.
            retrofit = WebHelper.createRetrofit(baseUrl, WebHelper.createOkHttpClient(headerInterceptor));
            retrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}

/*
 * Singleton that caches Retrofit instances and service proxies by base URL. getService looks up a
 * proxy by service class and URL and builds a missing one through getRetrofit. getRetrofit in turn
 * builds a Retrofit through createRetrofit, which knows three base URLs. Two of those use a client
 * with the header and logging interceptors, and the third uses a default OkHttpClient.
 */
package com.quavadex.zhuawawa.support.net.core;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetClient {

    /**
     * volatile so the double-checked test in getInstance sees a fully constructed instance.
     */
    public static volatile NetClient instance;

    private final Map<String,Retrofit> retrofitMap = new HashMap<>();
    /**
     * Two levels: service class to a map from base URL to proxy, so one interface can be bound to
     * several hosts.
     */
    private final Map<Class<?>, Object> serviceMap = new HashMap<Class<?>, Object>();

    public static NetClient getInstance() {
        if (instance == null) {
            synchronized (NetClient.class) {
                if (instance == null) {
                    instance = new NetClient();
                }
            }
        }
        return instance;
    }

    @NonNull
    public OkHttpClient createOkHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(interceptor)
                .build();
        return client;
    }

    public Retrofit createCommonRetrofit(String baseUrl) {
        Retrofit mAdapter = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return mAdapter;
    }

    public Retrofit createRxRetrofit(String baseUrl) {
        Retrofit mAdapter = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return mAdapter;
    }


    @SuppressWarnings("unchecked")
    public  <T> T getService(String baseUrl, Class<T> service) {
        // Example: the first call with class X and URL A creates the inner map and the proxy; a
        // repeat with X and A returns that same object, while X with URL B gets a separate proxy.
        Map<String, Object> byUrl = (Map<String, Object>) serviceMap.get(service);
        if (byUrl == null) {
            byUrl = new HashMap<String, Object>();
            serviceMap.put(service, byUrl);
        }
        T result = (T) byUrl.get(baseUrl);
        if (result == null) {
            result = getRetrofit(baseUrl).create(service);
            byUrl.put(baseUrl, result);
        }
        return result;
    }

    public Retrofit getRetrofit(String baseUrl){
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if(retrofit == null){
            // Built lazily once per URL, then served from retrofitMap.
            retrofit = createRetrofit(baseUrl);
            retrofitMap.put(baseUrl,retrofit);
        }
        return retrofit;
    }

    private Retrofit createRetrofit(String key){
        Retrofit retrofit = null;
        // Exact string match on the base URL; any other key leaves retrofit null, and null is
        // returned.
        switch (key){
            case "https://api2.clawgame.example"://娃娃机主域名
                retrofit = createRxRetrofit(key);
                break;
            case "https://api3.clawgame.example":
                retrofit = createRxRetrofit(key);
                break;
            case "https://api.weixin.qq.com":
                retrofit = createCommonRetrofit(key);
                break;
        }
        return retrofit;
    }

    /**
     * Shortcut for the first known base URL.
     */
    public <T> T getService(Class<T> service) {
        return getService("https://api2.clawgame.example",service);
    }
    /**
     * Shortcut for the third known base URL, which uses the default client.
     */
    public <T> T getTencentService(Class<T> service) {
        return getService("https://api.weixin.qq.com",service);
    }
}

/*
 * Builds the networking stack. createOkHttpClient makes a client with set timeouts that runs the
 * given header interceptor and then logs each call. createRetrofit wraps a client for one base URL
 * with RxJava2 call adapters and a fastjson converter. createService combines the two but uses a
 * default OkHttpClient, so its services get none of those headers, timeouts or logging.
 */
package com.quavadex.doll3.support.http.core;

import android.util.Log;

import com.quavadex.doll3.support.util.fastjson.FastjsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class WebHelper {
    public static OkHttpClient createOkHttpClient(final HeaderInterceptor interceptor) {
        // BASIC logs only the request and response lines, which go to Android's log at info level
        // under the OkHttp tag.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        return new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .addInterceptor(loggingInterceptor)
            .build();
    }

    public static Retrofit createRetrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(FastjsonConverterFactory.create())
            .build();
    }

    public static <T> T createService(String baseUrl, Class<T> service) {
        Retrofit retrofit = createRetrofit(baseUrl, new OkHttpClient());
        return retrofit.create(service);
    }

    private static class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            Log.i("OkHttp", message);
        }
    }

}

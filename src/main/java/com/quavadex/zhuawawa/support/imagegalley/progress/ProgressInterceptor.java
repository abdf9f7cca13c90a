/*
 * Adds download progress reporting to OkHttp: each response is passed through unchanged except
 * that its body is wrapped in a ProgressResponseBody tied to the listener. Progress therefore
 * arrives only as the caller reads the body.
 */
package com.quavadex.zhuawawa.support.imagegalley.progress;

import io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProgressInterceptor implements Interceptor {
    private ProgressListener progressListener;

    public ProgressInterceptor(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request proceeds first; only the response is altered.
        Response originalResponse = chain.proceed(chain.request());
        ResponseBody responseBody = originalResponse.body();
        final ProgressListener listener = progressListener;
        Response.Builder builder = null;
        // The builder comes from the instrumentation helper when the object is a Response.Builder,
        // otherwise from newBuilder.
        if (!((Object) originalResponse instanceof Response.Builder)) {
            builder = originalResponse.newBuilder();
        } else {
            builder = OkHttp3Instrumentation.newBuilder((Response.Builder) (Object) originalResponse);
        }
        ProgressResponseBody body = new ProgressResponseBody(responseBody, listener);
        if (!(builder instanceof Response.Builder)) {
            return builder
                    .body(body)
                    .build();
        } else {
            // The wrapped body replaces the original body; headers and status are kept.
            return OkHttp3Instrumentation.body((Response.Builder) builder, body).build();
        }

    }
}

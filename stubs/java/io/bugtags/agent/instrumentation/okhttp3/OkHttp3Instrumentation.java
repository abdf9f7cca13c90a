// Stand-in for the Bugtags network agent (not served): the OkHttp 3 response-builder calls it wraps, done plainly.
package io.bugtags.agent.instrumentation.okhttp3;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttp3Instrumentation {
    public static Response.Builder newBuilder(Response.Builder builder) {
        return builder;
    }

    public static Response.Builder body(Response.Builder builder, ResponseBody body) {
        return builder.body(body);
    }
}

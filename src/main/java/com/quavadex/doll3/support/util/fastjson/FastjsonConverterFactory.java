/*
 * Plugs fastjson into Retrofit for both directions: response bodies are read as one whole string
 * and parsed into the requested type, and request objects are serialized to UTF-8 JSON bytes. The
 * factory answers every type with a converter, so Retrofit, which uses the first factory that
 * returns one, will pick this factory over any converter factory added after it.
 */
package com.quavadex.doll3.support.util.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter that reads response bodies and writes @Body objects with fastjson.
 */
public class FastjsonConverterFactory extends Converter.Factory {

    /**
     * Sent as the Content-Type of every request body this factory builds.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static FastjsonConverterFactory create() {
        return new FastjsonConverterFactory();
    }

    private FastjsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null, so every response type is accepted here.
        return new ResponseConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestConverter<>();
    }

    private static final class ResponseConverter<T> implements Converter<ResponseBody, T> {
        private final Type type;

        ResponseConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // value.string() reads the whole body into memory; the finally closes the body
                // even when parsing throws.
                return JSON.parseObject(value.string(), type);
            } finally {
                value.close();
            }
        }
    }

    private static final class RequestConverter<T> implements Converter<T, RequestBody> {
        @Override
        public RequestBody convert(T value) {
            // DisableCircularReferenceDetect writes an object that appears more than once out in
            // full each time, rather than as a $ref reference.
            return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value, SerializerFeature.DisableCircularReferenceDetect));
        }
    }
}

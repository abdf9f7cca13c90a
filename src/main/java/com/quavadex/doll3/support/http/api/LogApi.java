/*
 * Declares a Retrofit service with two form-encoded POST calls. Each call returns an RxJava
 * Observable of BaseResponse, so callers read the result by subscribing.
 */
package com.quavadex.doll3.support.http.api;

import com.quavadex.doll3.support.http.core.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LogApi {
    @FormUrlEncoded
    @POST("/my/uploadDeviceInfo")
    Observable<BaseResponse> uploadDeviceInfo(@Field("type") int type,
                                              @Field("deviceId") String deviceId,
                                              @Field("deviceBrand") String deviceBrand,
                                              @Field("systemVersion") String systemVersion,
                                              @Field("appVersion") String appVersion,
                                              @Field("mac") String mac);

    /**
     * Posts a code, a game type and a long wait time as form fields.
     */
    @FormUrlEncoded
    @POST("/my/getCatchInfo")
    Observable<BaseResponse> getCatchInfo(@Field("code") int code,
                                             @Field("gameType") int gameType,
                                             @Field("waitTime") long waitTime);
}

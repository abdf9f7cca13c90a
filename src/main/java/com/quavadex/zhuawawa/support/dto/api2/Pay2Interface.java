/*
 * Retrofit service with two form-encoded POST recharge calls that send an amount and a type; each
 * returns an RxJava Observable carrying one BaseResponse.
 */
package com.quavadex.zhuawawa.support.dto.api2;

import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.zhuawawa.support.entity.ChargeDealEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface Pay2Interface {
    @POST("/pay/aliRecharge")
    @FormUrlEncoded
    Observable<BaseResponse<String>> aliRecharge(@Field("amount") int amount, @Field("type") int type);

    /**
     * Unlike the Alipay call's String, this response body is a ChargeDealEntity.
     */
    @POST("/pay/wxRecharge")
    @FormUrlEncoded
    Observable<BaseResponse<ChargeDealEntity>> wxRecharge(@Field("amount") int amount, @Field("type") int type);
}

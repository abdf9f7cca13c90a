/*
 * Retrofit service for calls keyed by a machine id: connecting, starting a game, reporting the
 * stream-pull result, posting a game-state notice and sending catch commands. Each method is a
 * form-encoded POST whose @Field names become the form keys, and each reply arrives as a
 * BaseResponse on an RxJava Observable, with the request sent only once that Observable is
 * subscribed.
 */
package com.quavadex.doll3.support.http.api;

import com.quavadex.doll3.support.http.core.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * pullFlowNotify and newPullFlowNotify send identical fields but decode different payloads: an
 * Integer versus a StartGameEntity.
 */
public interface WebApi2 {

    /**
     * Sends only machineId and reads the payload as a String; stopGame, unlike the others here,
     * sends the machine id under the key id.
     */
    @FormUrlEncoded
    @POST("/my/connMachine")
    Observable<BaseResponse<String>> connMachine(@Field("machineId") String machineId);


    /**
     * 请求开始游戏
     * @param machineId 机台id
     */
    @FormUrlEncoded
    @POST("/my/startGame")
    Observable<BaseResponse<StartGameEntity>> startGame(@Field("machineId") String machineId);


    /**
     * @param machineId 机台ID
     * @param result 状态
     */
    @FormUrlEncoded
    @POST("/my/pullFlowNotify")
    Observable<BaseResponse<Integer>> pullFlowNotify(@Field("machineId")String machineId, @Field("result")int result);

    /**
     * 取流结果通知，取流成功、取流失败
     * @param machineId 机台ID
     * @param result 状态
     */
    @FormUrlEncoded
    @POST("/my/newPullFlowNotify")
    Observable<BaseResponse<StartGameEntity>> newPullFlowNotify(@Field("machineId")String machineId, @Field("result")int result);


    /**
     * 发送游戏状态改变信息
     * @param id 机台ID
     */
    @FormUrlEncoded
    @POST("/my/gameNotify")
    Observable<BaseResponse> stopGame(@Field("id") String id);


    /**
     * @param order 操作值
     * @param machineId 机台ID
     */
    @FormUrlEncoded
    @POST("/my/catchDoll")
    Observable<BaseResponse<Boolean>> catchDoll(@Field("order") int order, @Field("machineId") String machineId);
}

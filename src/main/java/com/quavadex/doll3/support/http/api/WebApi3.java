/*
 * Declares the app's main server calls: shop and exchange lists, backpack and props, phone and
 * third-party login, recharge, home-page configuration, machine lists, doll merging, buy-back,
 * tree watering, profile, addresses and error reports. Each method returns an RxJava Observable of
 * BaseResponse, typed by the payload it expects or left raw when none is declared. Methods with
 * arguments are form-encoded POSTs, except updateUserInfo, which is multipart. Methods without
 * arguments carry no @FormUrlEncoded, because Retrofit rejects a form-encoded method that has no
 * @Field. Several paths are shared by two methods that decode different types.
 */
package com.quavadex.doll3.support.http.api;

import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.entity.BannerEntity;
import com.quavadex.doll3.support.http.entity.ChargeDeal;
import com.quavadex.doll3.support.http.entity.DeliveryAddress;
import com.quavadex.doll3.support.http.entity.Doll;
import com.quavadex.doll3.support.http.entity.Gold;
import com.quavadex.doll3.support.http.entity.HomeConfig;
import com.quavadex.doll3.support.http.entity.HomeMenuConfig;
import com.quavadex.doll3.support.http.entity.MachineDetailEntity;
import com.quavadex.doll3.support.http.entity.MachineGroup;
import com.quavadex.doll3.support.http.entity.MachineItemEntity;
import com.quavadex.doll3.support.http.entity.MallDollEntity;
import com.quavadex.doll3.support.http.entity.MyDolls;
import com.quavadex.doll3.support.http.entity.Record;
import com.quavadex.doll3.support.http.entity.ScoreHistory;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.http.entity.Version;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation from these annotations. Every path starts with a slash, so
 * Retrofit resolves it against the host of the base URL alone: with a base URL ending in /api/,
 * getBanner is called at /homepage/getBanner, not /api/homepage/getBanner. The two shareSuccess
 * overloads are told apart by argument count and hit different paths. getGoldList and getScoreList
 * both post pageNo and buyType to /mall/getDoll and differ only in decoding Gold or MallDollEntity
 * elements.
 */
public interface WebApi3 {

    /**
     * 礼卡列表
     */
    @FormUrlEncoded
    @POST(value = "/mall/getStagePropertyBox")
    Observable<BaseResponse<List<Gift>>> getGiftList(@Field("pageNo") int pageNo, @Field("buyType") int buyType);

    /**
     * 购买礼卡
     */
    @FormUrlEncoded
    @POST(value = "/mall/buyStageProperty")
    Observable<BaseResponse<Integer>> buyStageProperty(@Field("buyType") int buyType, @Field("stagePropertyId") int stagePropertyId, @Field("buyNo") int num);

    /**
     * 金币列表
     */
    @FormUrlEncoded
    @POST(value = "/mall/getDoll")
    Observable<BaseResponse<List<Gold>>> getGoldList(@Field("pageNo") int pageNo, @Field("buyType") int buyType);


    /**
     * 兑换
     */
    @FormUrlEncoded
    @POST(value = "/mall/exchangeDoll")
    Observable<BaseResponse<Integer>> exchangeDoll(@Field("buyType") int buyType, @Field("dollId") String dollId, @Field("buyNo") int num);


    /**
     * 积分商品列表
     */
    @FormUrlEncoded
    @POST(value = "/mall/getDoll")
    Observable<BaseResponse<List<MallDollEntity>>> getScoreList(@Field("pageNo") int pageNo, @Field("buyType") int buyType);


    /**
     * 商品详情
     */
    @FormUrlEncoded
    @POST(value = "/mall/getDollDetail")
    Observable<BaseResponse<MallDollEntity>> getDollInfoById(@Field("dollId") String dollId);


    /**
     * 背包
     */
    @FormUrlEncoded
    @POST(value = "/doll/getPropInBox")
    Observable<BaseResponse<Box>> openBox(@Field("type") int type);

    /**
     * 道具列表
     */
    @FormUrlEncoded
    @POST(value = "/mall/getStageProperty")
    Observable<BaseResponse<List<MyProp>>> getPropList(@Field("pageNo") int pageNo, @Field("buyType") int buyType);

    /**
     * 我的道具列表
     */
    @FormUrlEncoded
    @POST(value = "/doll/getMyProp")
    Observable<BaseResponse<List<MyProp>>> getMyProp(@Field("pageNo") int pageNo);

    @FormUrlEncoded
    @POST(value = "/my/subFeedback")
    Observable<BaseResponse<String>> commitFeedback(@Field("content") String content, @Field("contactWay") String contactWay);

    /**
     * QQ登录
     *
     * @param deviceId 设备ID
     */
    @FormUrlEncoded
    @POST("/login/qqLogin")
    Observable<BaseResponse<User>> qqLogin(@Field("deviceId") String deviceId, @Field("openid") String openid, @Field("openkey") String openkey, @Field("appid") String appid, @Field("sig") String sig, @Field("figureurl") String figureurl, @Field("figureurl_1") String figureurl_1, @Field("figureurl_2") String figureurl_2, @Field("figureurl_qq_1") String figureurl_qq_1, @Field("figureurl_qq_2") String figureurl_qq_2, @Field("gender") String gender, @Field("is_yellow_vip") String is_yellow_vip, @Field("is_yellow_year_vip") String is_yellow_year_vip, @Field("yellow_vip_level") String yellow_vip_level, @Field("level") String level, @Field("msg") String msg, @Field("nickname") String nickname, @Field("vip") String vip, @Field("ret") String ret);

    /**
     * 获取机台最近记录
     *
     * @param id 机台ID
     */
    @FormUrlEncoded
    @POST("/homepage/getLastRecordByMachineId")
    Observable<BaseResponse<List<Record>>> getLastRecordByMachineId(@Field("machineId") String id);

    /**
     * 微信充值
     *
     * @param amount 充值金额
     * @param type   充值类型
     * @param dollId 爪娃id
     */
    @FormUrlEncoded
    @POST("/pay/wxRecharge")
    Observable<BaseResponse<ChargeDeal>> wxRecharge(@Field("amount") Double amount, @Field("type") int type, @Field("dollId") String dollId);

    /**
     * 支付宝充值
     */
    @FormUrlEncoded
    @POST("/pay/aliRecharge")
    Observable<BaseResponse<String>> aliRecharge(@Field("amount") Double amount, @Field("type") int type, @Field("dollId") String dollId);


    /**
     * Sends a POST with no fields to the banner path. getMessage, just below, posts to the same
     * path with a pageNo field and decodes the same List<BannerEntity>, so the two differ only in
     * whether a page number is sent.
     */
    @POST("/homepage/getBanner")
    Observable<BaseResponse<List<BannerEntity>>> getBanner();

    /**
     * 获取所有banner
     * 获取消息
     */
    @FormUrlEncoded
    @POST("/homepage/getBanner")
    Observable<BaseResponse<List<BannerEntity>>> getMessage(@Field("pageNo") int pageNo);

    /**
     * getGroupList and getMachineList share the paged form of pageNo plus one id, filtering by
     * categoryId and by groupId respectively. Both ids travel as strings, while pageNo, being an
     * int, is always present in the body.
     */
    @FormUrlEncoded
    @POST("/homepage/getGroupByCategoryId")
    Observable<BaseResponse<List<MachineGroup>>> getGroupList(@Field("pageNo") int pageNo, @Field("categoryId") String categoryId);

    /**
     * Returns one page of MachineItemEntity items; the per-machine call getMachineInfoById decodes
     * a MachineDetailEntity instead.
     */
    @FormUrlEncoded
    @POST("/homepage/getMachine")
    Observable<BaseResponse<List<MachineItemEntity>>> getMachineList(@Field("pageNo") int pageNo, @Field("groupId") String groupId);

    /**
     * 获取爪娃列表
     */
    @FormUrlEncoded
    @POST("/doll/getAllDollByLv")
    Observable<BaseResponse<List<PartDollEntity>>> getAllDollByLv(@Field("pageNo") int pageNo, @Field("dollLv") String id);


    /**
     * @param id 机台详情id
     */
    @FormUrlEncoded
    @POST("/homepage/getMachineInfoById")
    Observable<BaseResponse<MachineDetailEntity>> getMachineInfoById(@Field("id") String id);


    /**
     * 获取扭蛋池机台
     *
     * @param type 机台类型
     */
    @FormUrlEncoded
    @POST("/homepage/getGoldPoolMachine")
    Observable<BaseResponse<GoldPoolMachineEntity>> getGoldPoolMachine(@Field("type") int type);

    /**
     * 注册、登录
     *
     * @param deviceId 设备ID
     * @param mobile   手机号
     * @param code     验证码
     */
    @FormUrlEncoded
    @POST("/login/mobileLogin")
    Observable<BaseResponse<User>> mobileLogin(@Field("deviceId") String deviceId, @Field("mobile") String mobile, @Field("code") String code);

    /**
     * 微信登录
     *
     * @param deviceId   设备ID
     * @param openid     微信openid
     * @param nickname   昵称
     * @param sex        性别
     * @param province   省份
     * @param city       城市
     * @param country    国家
     * @param headimgurl 从第三方获取的头像
     * @param unionid    微信登录的唯一id
     */
    @FormUrlEncoded
    @POST("/login/weixinLogin")
    Observable<BaseResponse<User>> weixinLogin(@Field("deviceId") String deviceId, @Field("openid") String openid, @Field("nickname") String nickname, @Field("sex") int sex, @Field("province") String province, @Field("city") String city, @Field("country") String country, @Field("headimgurl") String headimgurl, @Field("unionid") String unionid, @Field("accessToken") String accessToken);

    /**
     * 发送验证码
     *
     * @param mobile  手机号
     * @param msgType 操作类型
     */
    @FormUrlEncoded
    @POST("/login/sendMsg")
    Observable<BaseResponse> sendMsg(@Field("mobile") String mobile, @Field("msgType") int msgType, @Field("msgSecretKey") String msgSecretKey);

    /**
     * 获取版本更新信息
     *
     * @param type        客户端类型
     * @param versionCode 当前版本
     */
    @FormUrlEncoded
    @POST("/homepage/getUpgrade")
    Observable<BaseResponse<Version>> update(@Field("type") int type, @Field("versionCode") int versionCode);

    /**
     * 获取所有错误信息
     */
    @POST("/error/getErrorMsg")
    Observable<BaseResponse<List<ErrorEntity>>> getErrorMsg();

    /**
     * 获取所有小娃分页
     * 将自己可以合成的小爪娃列表接口
     */
    @FormUrlEncoded
    @POST("/doll/getMixDollByPage")
    Observable<BaseResponse<List<PartDollEntity>>> getMixDollByPage(@Field("pageNo") int pageNo);

    /**
     * 合成爪娃
     *
     * @param dollId 小爪娃id
     */
    @FormUrlEncoded
    @POST("/doll/mixDoll")
    Observable<BaseResponse> mixDoll(@Field("dollId") int dollId);

    /**
     * 合成爪娃
     *
     * @param dollId 小爪娃id
     */
    @FormUrlEncoded
    @POST("/doll/mixDollNew")
    Observable<BaseResponse<MixDollResponse>> mixDollNew(@Field("dollId") int dollId);

    /**
     * 获取自己所有的小爪娃
     */
    @FormUrlEncoded
    @POST("/doll/getAllMyMixDoll")
    Observable<BaseResponse<List<MixedDollEntity>>> getAllMyMixDoll(@Field("pageNo") int pageNo);

    /**
     * 合成所需小爪娃
     */
    @FormUrlEncoded
    @POST("/doll/getMixDoll")
    Observable<BaseResponse<String>> getMixDoll(@Field("dollOwnId") int dollOwnId);


    /**
     * 获取所有扭蛋机分类
     */
    @POST("/homepage/getMenu")
    Observable<BaseResponse<List<HomeMenuConfig>>> getMenu();


    /**
     * @param state 状态
     */
    @FormUrlEncoded
    @POST("/doll/getMyDolls")
    Observable<BaseResponse<MyDolls>> getAllMyDolls(@Field("pageNo") int pageNo, @Field("state") int state);

    /**
     * 获取合成中爪娃
     */
    @POST("/doll/getAllMixDollIndex")
    Observable<BaseResponse<AllMixDollIndexResponse>> getAllMixDollIndex();

    /**
     * Shares the AllMixDollIndexResponse payload with getAllMixDollIndex above but posts to
     * /doll/getMixDollIndex with no fields. getNewAllMixDollIndex, below, reuses the
     * getAllMixDollIndex path with a pageNo field yet decodes FanqieComposeEntity, so that one
     * path is read as two types depending on which method is called.
     */
    @POST("/doll/getMixDollIndex")
    Observable<BaseResponse<AllMixDollIndexResponse>> getMixDollIndex();

    /**
     * 获取合成中爪娃
     */
    @FormUrlEncoded
    @POST("/doll/getAllMixDollIndex")
    Observable<BaseResponse<FanqieComposeEntity>> getNewAllMixDollIndex(@Field("pageNo") int pageNo);


    /**
     * Parameterless POST decoding a List<ButtonConfig>.
     */
    @POST("/homepage/getSingleButton")
    Observable<BaseResponse<List<ButtonConfig>>> getSingleButton();

    /**
     * initHome and newInitHome both decode HomeConfig from different paths, so callers pick the
     * endpoint by method while handling the same result type.
     */
    @POST("/homepage/init")
    Observable<BaseResponse<HomeConfig>> initHome();

    /**
     * Same empty-body POST shape as initHome; only the path, /homepage/newInit, differs.
     */
    @POST("/homepage/newInit")
    Observable<BaseResponse<HomeConfig>> newInitHome();

    /**
     * First of the /tree calls. rewardId is a String sent under the rewardId form key, and the
     * reply is a RewardListEntity; a null rewardId drops that key, leaving the form empty.
     */
    @FormUrlEncoded
    @POST("/tree/getReward")
    Observable<BaseResponse<RewardListEntity>> getReward(@Field("rewardId") String rewardId);


    /**
     * Reads the tree state as GetTreeData with no input; watering, below, returns the tree again
     * inside WateringData.
     */
    @POST("/tree/getTree")
    Observable<BaseResponse<GetTreeData>> getTree();

    /**
     * Takes no input. The reply's WateringData holds both the TreeInfoEntity (treeLv, nowExp,
     * nextLvExp) and the WateringInfoEntity (restFreeTurns, nextFreeTime, nextPayGold), so one
     * call refreshes the tree and the remaining watering allowance together.
     */
    @POST("/tree/watering")
    Observable<BaseResponse<WateringData>> watering();

    /**
     * 更新用户信息
     *
     * @param nickname 昵称
     * @param avatar   图像文件
     * @param sex      性别
     * @param birth    生日
     */
    @Multipart
    @POST("/my/updateUserInfo")
    Observable<BaseResponse<String>> updateUserInfo(@Part("nickname") RequestBody nickname, @Part MultipartBody.Part avatar, @Part("sex") RequestBody sex, @Part("birthday") RequestBody birth);

    /**
     * @param source 来源
     */
    @FormUrlEncoded
    @POST("/my/getUserInfo")
    Observable<BaseResponse<User>> getUserInfo(@Field("source") int source);


    /**
     * 获得弹窗
     */
    @POST("/homepage/getPop")
    Observable<BaseResponse<PopConfig>> getPop();

    /**
     * 获取商城banner
     */
    @POST("/mall/getBanner")
    Observable<BaseResponse<List<BannerEntity>>> getMallBanner();

    /**
     * 获取合成背景图
     */
    @POST("/doll/syntheticSm")
    Observable<BaseResponse<List<BannerEntity>>> syntheticSm();

    /**
     * 抓取记录分享成功
     */
    @FormUrlEncoded
    @POST("/catchrecord/sharesucc")
    Observable<BaseResponse> shareSuccess(@Field("catchRecordId") String catchRecordId);

    /**
     * 每日任务分享成功
     */
    @POST("/dailytask/sharesucc")
    Observable<BaseResponse> shareSuccess();


    /**
     * 获取地址列表
     */
    @GET("/my/getMyAddress")
    Observable<BaseResponse<List<DeliveryAddress>>> getDeliveryAddressList();

    /**
     * 保存、编辑地址
     */
    @FormUrlEncoded
    @POST("/my/saveAddress")
    Observable<BaseResponse> saveDeliveryAddress(@Field("id") String id, @Field("name") String name, @Field("mobile") String mobile, @Field("proviceCode") String provinceCode, @Field("cityCode") String cityCode, @Field("areaCode") String areaCode, @Field("area") String area, @Field("address") String adress, @Field("isDefault") int isDefault);


    /**
     * Sends only the int type. The raw BaseResponse declares no payload class, so callers get no
     * typed payload from this call.
     */
    @FormUrlEncoded
    @POST("/my/changePlayPay")
    Observable<BaseResponse> changePlayPay(@Field("type") int type);

    /**
     * Parameterless POST decoding a single Ad rather than a list.
     */
    @POST("/homepage/getAd")
    Observable<BaseResponse<Ad>> getAd();

    /**
     * Parameterless POST decoding a single BgmEntity; like getAd, it sends no form body.
     */
    @POST("/homepage/getBgm")
    Observable<BaseResponse<BgmEntity>> getBgm();

    /**
     * 分解娃娃
     */
    @FormUrlEncoded
    @POST("/doll/decomposeDoll")
    Observable<BaseResponse> decomposeDoll(@Field("recordId") String recordId);

    /**
     * 回购爪娃
     *
     * @param dollId 爪娃ID
     */
    @FormUrlEncoded
    @POST("/doll/buyBackDoll")
    Observable<BaseResponse<Integer>> buyBackDoll(@Field("id") String dollId);

    /**
     * 分解回购
     */
    @FormUrlEncoded
    @POST("/doll/buyBackScoreDoll")
    Observable<BaseResponse<Integer>> newbuyBackDoll(@Field("id") String dollId);

    /**
     * 更新昵称
     */
    @FormUrlEncoded
    @POST("/my/updateNickname")
    Observable<BaseResponse> updateNickname(@Field("nickname") String nickname);


    /**
     * 获取回购历史
     */
    @FormUrlEncoded
    @POST("/doll/getMyBuyBackRecord")
    Observable<BaseResponse<List<Doll>>> getMyBuyBackRecord(@Field("pageNo") int pageNo);

    /**
     * 发送错误报告
     */
    @FormUrlEncoded
    @POST("/error/sendErrorMsg")
    Observable<BaseResponse> sendErrorMsg(@Field("machineId") String machineId, @Field("errorId") String errorId);

    /**
     * 兑换历史记录
     */
    @FormUrlEncoded
    @POST("/mall/getMyExchangeRecord")
    Observable<BaseResponse<List<ScoreHistory>>> getMyExchangeRecord(@Field("pageNo") int pageNo);
}

package com.quavadex.doll3.support.event;

public enum EventEnum {
    FLOAT_VIEW,//显示或者隐藏小游戏状态浮窗
    REFRESH_ROOM_STATUS,//游戏中的房间状态变化
    PAY_SUCCESS,//支付完成
    BuyBack,
    HonorMessage,// 荣誉徽章解锁了
    RankMessage,// 开抓排行榜新消息
    PullFlowNotifyImMessage,//抓中娃娃
    RefreshComposeHome,// 刷新合成界面
    ShareSuccess,//分享成功
    GoldPoolSuccess,//金池领取成功
    GoldPool//金池倒计时
}

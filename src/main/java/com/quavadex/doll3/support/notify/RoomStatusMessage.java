/*
 * Room status notification (MSG_TYPE 105) that plays two roles chosen by resType: codes 0 to 2
 * report the machine state (maintenance, idle, playing), and codes 3 and 4 report a grab result.
 * The other fields carry the player, the room, the display state and the reward amounts. The
 * hand-written methods read only resType, turning it into display text or classifying it as a
 * refresh or a result message.
 */
package com.quavadex.doll3.support.notify;

import com.quavadex.doll3.support.util.gson.NonNullField;

import lombok.Data;

/**
 * Lombok generates getters and setters for every field; the three methods at the end are written
 * by hand and have no backing fields.
 */
@Data
public class RoomStatusMessage {

    /** Room status (refresh) message type. */
    public static final int MSG_TYPE = 105;
    /**
     * 抓取结果：3-失败
     */
    public static final int Failure = 3;
    /**
     * 抓取结果：4-成功
     */
    public static final int Success = 4;
    /**
     * 娃娃机状态：0-维护中
     */
    public static final int Checking = 0;
    /**
     * 娃娃机状态：1-空闲
     */
    public static final int Freeing = 1;
    /**
     * 娃娃机状态：2-游戏中
     */
    public static final int Playing = 2;

    /**
     * 消息类型
     */
    @NonNullField
    private int msgType;

    /**
     * 结果类型：0-维护中 1-空闲中 2-游戏中 3-抓取失败 4-抓取成功
     */
    @NonNullField
    private Integer resType;
    /**
     * 房间号
     */
    @NonNullField
    private String room_id;
    /**
     * 房间唯一ID
     */
    @NonNullField
    private String inviteNo;

    /**
     * 用户ID
     */
    @NonNullField
    private String userName;

    /**
     * 昵称
     */
    @NonNullField
    private String nickname;

    /**
     * 头像
     */
    @NonNullField
    private String avatar;

    /**
     * 娃娃机封面图
     */
    @NonNullField
    private String dollIcon;

    /**
     * 提示信息
     */
    @NonNullField
    private String content;

    /**
     * 状态分组号
     */
    @NonNullField
    private String groupId;
    /**
     * 状态信息：空闲中
     */
    @NonNullField
    private String groupState;

    /**
     * 状态信息颜色
     */
    @NonNullField
    private Integer groupStateColor;

    /**
     * 余额（运营币）
     */
    @NonNullField
    private Integer leftGold;

    /**
     * 会员名称
     */
    @NonNullField
    private String vipName;

    /**
     * 会员图标
     */
    @NonNullField
    private String vipIcon;

    @NonNullField
    private Integer vipLv;

    /**
     * 实付金额（运营币）
     */
    @NonNullField
    private Integer giftGold;

    /**
     * 赠送礼金
     */
    @NonNullField
    private Integer giftChip;

    /**
     * 积分
     */
    @NonNullField
    private Integer giftScore;

    /**
     * 经验值
     */
    @NonNullField
    private Integer exp;

    /**
     * 抓取记录id
     */
    @NonNullField
    private String catchRecordId;

    /**
     * 剩余分享次数
     */
    @NonNullField
    private Integer shareRest;

    /**
     * Maps each known resType code to its Chinese label, for example 3 gives the grab-failed text;
     * any other code yields an empty string.
     */
    public String getResTypeText() {
        // Switching on the Integer unboxes it, so resType must be set before calling, or a
        // NullPointerException is thrown; the same holds for the two checks below.
        switch (resType) {
            case 0: return "维护中";
            case 1: return "空闲中";
            case 2: return "游戏中";
            case 3: return "抓取失败";
            case 4: return "抓取成功";
            default: return "";
        }
    }

    /**
     * True for state codes 0, 1 and 2; for example resType 2 (playing) is a refresh, while 3 or 4
     * is not.
     */
    public boolean isRefreshType() {
        return resType == RoomStatusMessage.Checking
                || resType == RoomStatusMessage.Freeing
                || resType == RoomStatusMessage.Playing;
    }

    /**
     * True only for grab results 3 and 4; a code outside 0 to 4 is neither a result nor a refresh.
     */
    public boolean isResultType() {
        return resType == RoomStatusMessage.Failure
                || resType == RoomStatusMessage.Success;
    }
}

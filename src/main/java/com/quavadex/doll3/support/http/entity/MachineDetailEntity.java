/*
 * Holds the details of one machine as a serializable bean, along with a few readings derived from
 * its integer codes. Fields such as state, catchType, controlType and type are stored as raw
 * integers. The is-methods and getPoolType turn those codes into yes/no answers or a pool code.
 * getDollEntity copies the prize-related part of this record into a new Doll and links it back
 * through this object's id.
 */
package com.quavadex.doll3.support.http.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok builds equality, hashing and toString from every non-static field. So two details with
 * the same id but a different onlineusercount or restTime are not equal, and adding a field
 * changes both the hash code and the text output.
 */
@Data
@EqualsAndHashCode
@ToString
public class MachineDetailEntity implements Serializable{

    /**
     * 娃机检测的类型
     */
    public static final int Checking = 0;
    /**
     * 闲置状态
     */
    public static final int Freeing = 1;
    /**
     * 游戏中的状态
     */
    public static final int Playing = 2;

    private int gold;
    private int score;
    private String dollId;
    private String height;
    private String id;
    private String introduce;
    private String ip;
    private String length;
    private int onlineusercount;
    private String pushUrl;
    private String room_id;
    private String room_name;
    private String rtmpPullUrl;
    /**
     * Meant to be compared with the Checking, Freeing and Playing constants. A new object starts
     * at 0, which matches Checking.
     */
    private int state;
    private String themeIcon;
    private String themeName;
    private String username;
    private String width;
    /**
     * The setter stores and the getter returns the caller's list reference as is. Any change made
     * through a held list shows up here too.
     */
    private List<String> imageList;
    private List<String> tagList;
    private int backGold;
    private int backScore;
    private int sameNo;
    private String optAvatar;
    private String optNickname;
    private String optUsername;
    private String optInviteNo;
    private String vipName;
    private String vipIcon;
    private int vipLv;
    private String catchVipIcon;
    private int catchVipLv;
    /**
     * 抓取娃娃的控制类型, 2 为直播视频类型
     *  注意: 默认为1
     */
    private int controlType=1;
    /**
     * Defaults to 0, so a fresh object reports isCommonCatchType() as true. The value 1 matches
     * none of the four catch-type checks below, so all of them return false for it.
     */
    private int catchType;
    private double price;
    private double afterReducePrice;

    private long restTime;
    private int nowGoldPool;

    /**
     * 图文详情
     */
    private String detailImg="";
    /**
     * Starts at 1 and drives getPoolType. It is also copied into each Doll built by getDollEntity.
     */
    private int type=1;


    /**
     * Hand-written accessors like this one take the place of the ones Lombok would generate,
     * because Lombok skips any method that already exists in the class.
     */
    public double getAfterReducePrice() {
        return afterReducePrice;
    }

    public void setAfterReducePrice(double afterReducePrice) {
        this.afterReducePrice = afterReducePrice;
    }

    public int getBackGold() {
        return backGold;
    }

    public void setBackGold(int backGold) {
        this.backGold = backGold;
    }

    public int getBackScore() {
        return backScore;
    }

    public void setBackScore(int backScore) {
        this.backScore = backScore;
    }

    public int getSameNo() {
        return sameNo;
    }

    public void setSameNo(int sameNo) {
        this.sameNo = sameNo;
    }

    public String getOptAvatar() {
        return optAvatar;
    }

    public void setOptAvatar(String optAvatar) {
        this.optAvatar = optAvatar;
    }

    public String getOptNickname() {
        return optNickname;
    }

    public void setOptNickname(String optNickname) {
        this.optNickname = optNickname;
    }

    public String getOptUsername() {
        return optUsername;
    }

    public void setOptUsername(String optUsername) {
        this.optUsername = optUsername;
    }

    public String getOptInviteNo() {
        return optInviteNo;
    }

    public void setOptInviteNo(String optInviteNo) {
        this.optInviteNo = optInviteNo;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public int getVipLv() {
        return vipLv;
    }

    public void setVipLv(int vipLv) {
        this.vipLv = vipLv;
    }

    public String getCatchVipIcon() {
        return catchVipIcon;
    }

    public void setCatchVipIcon(String catchVipIcon) {
        this.catchVipIcon = catchVipIcon;
    }

    public int getCatchVipLv() {
        return catchVipLv;
    }

    public void setCatchVipLv(int catchVipLv) {
        this.catchVipLv = catchVipLv;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public int getCatchType() {
        return catchType;
    }

    public void setCatchType(int catchType) {
        this.catchType = catchType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getDollId() {
        return dollId;
    }

    public void setDollId(String dollId) {
        this.dollId = dollId;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public int getOnlineusercount() {
        return onlineusercount;
    }

    public void setOnlineusercount(int onlineusercount) {
        this.onlineusercount = onlineusercount;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getThemeIcon() {
        return themeIcon;
    }

    public void setThemeIcon(String themeIcon) {
        this.themeIcon = themeIcon;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public long getRestTime() {
        return restTime;
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
    }

    public int getNowGoldPool() {
        return nowGoldPool;
    }

    public void setNowGoldPool(int nowGoldPool) {
        this.nowGoldPool = nowGoldPool;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    /**
     * True only when controlType is 2. Because the field starts at 1, a detail whose control type
     * was never set is not treated as live video.
     */
    public boolean isLiveVideoType(){
        return controlType==2;
    }

    /**
     * Compares with 0, the default value of catchType.
     */
    public boolean isCommonCatchType(){
        return catchType==0;
    }

    /**
     * The score, buy and gold-pool checks each test one literal value, 2, 3 and 4, so at most one
     * of them is true at a time.
     */
    public boolean isScoreCatchType(){
        return catchType==2;
    }

    public boolean isBuyCatchType(){
        return catchType==3;
    }

    public boolean isGoldPoolCatchType(){
        return catchType==4;
    }

    /**
     * Compares with the literal 2, which equals the Playing constant. The other state constants
     * have no matching helper, so callers test getState() directly.
     */
    public boolean isPlayingState(){
        return state==2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 奖池类型: type 7 -> 2, type 8 -> 3, 其余为 1
     */
    public int getPoolType(){
        // Example: type 7 yields 2 and type 8 yields 3. Type 5 and every other value, including
        // the default 1, yield 1.
        switch (type){
            case 7:
                return 2;
            case 8:
                return 3;
            case 5:
                return 1;
            default:
                return 1;
        }
    }

    /**
     * The argument becomes the doll's own id, while this object's id is stored as its machine id,
     * so callers must pass the doll identifier, not the machine one. Score, price, state, catch
     * and control types, stream URLs and operator fields are not carried over.
     */
    public Doll getDollEntity(String id){
        Doll doll = new Doll();
        doll.setId(id);
        doll.setMachineId(this.id);
        doll.setBackGold(this.backGold);
        doll.setBackScore(this.backScore);
        doll.setGold(this.gold);
        // Passes along the list reference held by this object rather than building a new list.
        doll.setImageList(this.imageList);
        doll.setLength(length);
        doll.setWidth(width);
        doll.setHeight(height);
        doll.setThemeIcon(themeIcon);
        doll.setThemeName(themeName);
        doll.setIntroduce(introduce);
        // Copies the raw type code, not the mapped value from getPoolType.
        doll.setType(type);
        return doll;
    }
}

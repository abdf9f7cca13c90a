/*
 * Holds one machine's data (prize details, room and stream addresses, state and operator fields),
 * with accessors, equals, hashCode and toString from Lombok's @Data; getDollEntity derives a prize
 * record from it.
 */
package com.quavadex.zhuawawa.support.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DollMachineEntity implements Serializable {

    private int gold;
    private String height;
    private int id;
    private String introduce;
    private String ip;
    private String length;
    private int onlineusercount;
    private String pushUrl;
    private String room_id;
    private String room_name;
    private String rtmpPullUrl;
    private int state;
    private String themeIcon;
    private String themeName;
    private String username;
    private String width;
    private List<String> imageList;
    private List<String> tagList;
    private int backGold;
    private String optAvatar;
    private String optNickname;
    private String optUsername;

    /**
     * The new DollEntity's id is the given orderId, and this machine's id goes to machineId; only
     * the prize fields are copied, so room, stream, state and operator fields stay unset. Example:
     * orderId 57 on machine 3 gives id 57, machineId 3.
     */
    public DollEntity getDollEntity(int orderId) {
        DollEntity dollEntity = new DollEntity();
        dollEntity.setId(orderId);
        dollEntity.setMachineId(this.id);
        dollEntity.setBackGold(this.backGold);
        dollEntity.setGold(this.gold);
        dollEntity.setImageList(this.imageList);
        dollEntity.setLength(this.length);
        dollEntity.setWidth(this.width);
        dollEntity.setHeight(this.height);
        dollEntity.setThemeIcon(this.themeIcon);
        dollEntity.setThemeName(this.themeName);
        dollEntity.setIntroduce(this.introduce);
        return dollEntity;
    }

}

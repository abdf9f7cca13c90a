/*
 * Data holder for one machine item, with accessors, equals, hashCode and toString generated by
 * Lombok's @Data.
 */
package com.quavadex.doll3.support.http.entity;

import lombok.Data;

@Data
public class MachineItemEntity {
    
    private String id;
    private int state;
    private String themeIcon;
    private String themeName;
    private int gold;
    private int score;
    private String catchVipIcon;
    private String rtmpPullUrl;
    private String room_id;
    private int catchType;

    /**
     * Every String field starts empty rather than null; state, gold, score and catchType keep the
     * int default 0.
     */
    public MachineItemEntity() {
        id = "";
        themeIcon = "";
        themeName = "";
        catchVipIcon = "";
        rtmpPullUrl = "";
        room_id = "";
    }
}

/*
 * Carries a room id, username and online user count, with Lombok accessors.
 */
package com.quavadex.zhuawawa.support.entity;

import lombok.Data;

@Data
public class HallEntity {

    private int onlineusercount;
    private String room_id;
    private String username;

}

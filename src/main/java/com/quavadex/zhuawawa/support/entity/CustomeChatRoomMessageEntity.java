/*
 * Lombok @Data bean whose fields start non-null: the strings are empty and resType is 1 until set.
 */
package com.quavadex.zhuawawa.support.entity;

import lombok.Data;

@Data
public class CustomeChatRoomMessageEntity {
    private int resType = 1;
    private String room_id = "";
    private String nickname = "";
    private String avatar = "";
    private String username = "";
}

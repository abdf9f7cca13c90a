/*
 * Serializable Lombok bean for one room: its online user count, room id and a username, all marked
 * NonNullField.
 */
package com.quavadex.doll3.support.http.entity;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description: 房间
 */
@Data
@EqualsAndHashCode
@ToString
public class Hall implements Serializable {
    @NonNullField
    private int onlineusercount;
    @NonNullField
    private String room_id;
    @NonNullField
    private String username;

}

/*
 * Carries one record entry with its add time, avatar and nickname, a video link, an invite number,
 * an id and VIP name and icon.
 */
package com.quavadex.doll3.support.http.entity;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;

import lombok.Data;

@Data
public class Record implements Serializable {
    /**
     * addTime is held as a Time object while addTimeStr is a separate String, and nothing here
     * keeps the two in step.
     */
    @NonNullField
    private Time addTime;
    @NonNullField
    private String addTimeStr;
    @NonNullField
    private String avatar;
    @NonNullField
    private String nickname;
    @NonNullField
    private String videoLink;
    @NonNullField
    private String inviteNo;
    @NonNullField
    private int id;
    @NonNullField
    private String vipName;
    @NonNullField
    private String vipIcon;
}

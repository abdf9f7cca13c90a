/*
 * Holds a record's add time both as Time and as a string, plus avatar, nickname and video link.
 */
package com.quavadex.zhuawawa.support.entity;

import com.quavadex.doll3.support.http.entity.Time;

import lombok.Data;

@Data
public class RecordEntity {

    private Time addTime;
    private String addTimeStr;
    private String avatar;
    private String nickname;
    private String videoLink;
    private int id;

}

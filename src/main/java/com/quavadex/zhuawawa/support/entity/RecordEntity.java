package com.quavadex.zhuawawa.support.entity;

import lombok.Data;

@Data
public class RecordEntity {

    private TimeEntity addTime;
    private String addTimeStr;
    private String avatar;
    private String nickname;
    private String videoLink;
    private int id;

}

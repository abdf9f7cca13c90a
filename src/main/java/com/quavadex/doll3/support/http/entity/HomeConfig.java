/*
 * Holds the home screen setup the server sends; Lombok's @Data generates the accessors, equals and
 * hashCode from the five fields.
 */
package com.quavadex.doll3.support.http.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 首页配置：轮播图、快捷入口、默认娃娃机分组、大厅聊天室、娃娃机分类
 */
@Data
public class HomeConfig implements Serializable {
    private List<BannerEntity> banner;
    private List<ShortcutItem> quickEnter;
    private List<MachineGroup> defaultDollGroup;
    private Hall hallInfo;
    private List<MachineCategory> dollCategory;
}

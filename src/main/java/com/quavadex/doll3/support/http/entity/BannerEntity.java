package com.quavadex.doll3.support.http.entity;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 头部轮播图Entity
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BannerEntity implements Serializable {
    // 图片地址
    @NonNullField
    private String imagePath;
    // 点击后的链接地址
    @NonNullField
    private String link;
}

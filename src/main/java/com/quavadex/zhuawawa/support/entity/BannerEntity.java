/*
 * Lombok @Data bean holding a banner's id, image path and link.
 */
package com.quavadex.zhuawawa.support.entity;

import lombok.Data;

@Data
public class BannerEntity {
    private int id;
    private String imagePath;
    private String link;
}

/*
 * Describes one price option: gold amount, a double price, memo and image id.
 */
package com.quavadex.zhuawawa.support.entity;

import lombok.Data;

@Data
public class PriceEntity {

    private int gold;
    private int id;
    private String memo;
    private double price;
    private int imageId;

}

/*
 * Describes one gift: its amount bounds, score and gold values, total quantity and two integer
 * flags. Lombok generates the accessors, and Serializable lets instances be serialized.
 */
package com.quavadex.doll3.support.http.api;

import java.io.Serializable;

import lombok.Data;

@Data
public class Gift implements Serializable {
    private Integer id;
    private Integer type;
    private Integer minAmount;
    private Integer maxAmount;
    private String name;
    private String icon;
    private Integer score;
    private Integer gold;
    private Integer totalQty;
    private Integer isOpen;
    private Integer buyType;
}

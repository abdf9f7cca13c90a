/*
 * Lombok data class in which orderId starts empty and the numeric fields start at zero.
 */
package com.quavadex.doll3.support.http.api;

import lombok.Data;

@Data
public class StartGameEntity {
    private String orderId = "";
    private int gold;
    private int score;
    private double afterReducePrice;
    private int nowGoldPool;
}

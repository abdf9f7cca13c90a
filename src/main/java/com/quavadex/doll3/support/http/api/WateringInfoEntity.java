/*
 * Lombok bean for free waterings left, the next free time and the gold price; nextFreeTime is
 * typed Object, leaving its value type open.
 */
package com.quavadex.doll3.support.http.api;

import lombok.Data;

@Data
public class WateringInfoEntity {

    private int    restFreeTurns;

    private Object nextFreeTime;

    private int    nextPayGold;

}

/*
 * Lombok data holder wrapping one list of PartDollEntity named dollLimitList.
 */
package com.quavadex.doll3.support.http.api;

import java.util.List;

import lombok.Data;

@Data
public class FanqieComposeEntity {
    private List<PartDollEntity> dollLimitList;
}

/*
 * Holds three integer counts from a response, chip, silk and glue, with accessors generated by
 * Lombok.
 */
package com.quavadex.doll3.support.http.api;

import lombok.Data;

@Data
public class MixDollResponse {
    /**
     * 心券数量
     */
    private int chip;
    /**
     * 附加熟丝数量
     */
    private int silk;
    /**
     * 附加胶水数量
     */
    private int glue;
}

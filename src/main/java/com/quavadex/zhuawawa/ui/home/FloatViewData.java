/*
 * Pairs a name with an avatar string; Lombok generates accessors, equals, hashCode and toString.
 */
package com.quavadex.zhuawawa.ui.home;

import lombok.Data;

@Data
public class FloatViewData {

    private String name;
    private String avater;

    public FloatViewData(String name, String avater) {
        this.name = name;
        this.avater = avater;
    }
}

/*
 * Holds an icon, name, end time and end flag; Lombok @Data supplies accessors. The three-argument
 * constructor leaves isEnd at its default of false.
 */
package com.quavadex.doll3.ui.compose;

import lombok.Data;

@Data
public class ComposeProgressEntity {
    private String icon;
    private String name;
    private long endTime;
    private boolean isEnd;

    public ComposeProgressEntity(String icon, String name, long endTime) {
        this.icon = icon;
        this.name = name;
        this.endTime = endTime;
    }

    public ComposeProgressEntity(String icon, String name, long endTime, boolean isEnd) {
        this.icon = icon;
        this.name = name;
        this.endTime = endTime;
        this.isEnd = isEnd;
    }
}

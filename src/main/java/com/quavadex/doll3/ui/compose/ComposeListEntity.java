/*
 * Holds a name and data string pair; Lombok @Data supplies accessors, equals, hashCode and
 * toString.
 */
package com.quavadex.doll3.ui.compose;

import lombok.Data;

@Data
public class ComposeListEntity {
    private String name;
    private String data;

    public ComposeListEntity(String name, String data) {
        this.name = name;
        this.data = data;
    }
}

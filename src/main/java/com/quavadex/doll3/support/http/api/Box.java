/*
 * Lombok data holder with a name, an icon and an Integer amount that may be null.
 */
package com.quavadex.doll3.support.http.api;

import lombok.Data;

@Data
public class Box{
    private String name;

    private String icon;
    private Integer amount;
}

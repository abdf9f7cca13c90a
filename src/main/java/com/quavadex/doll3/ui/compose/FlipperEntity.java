/*
 * Lombok-backed value holder for an icon, a name and a time.
 */
package com.quavadex.doll3.ui.compose;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class FlipperEntity {
    private String icon;
    private String name;
    private long time;
}

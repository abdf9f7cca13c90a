/*
 * Lombok data holder with int image, name and num, plus an all-fields constructor.
 */
package com.quavadex.doll3.ui.mine;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PackageEntity {
    private int image;
    private String name;
    private int num;
}

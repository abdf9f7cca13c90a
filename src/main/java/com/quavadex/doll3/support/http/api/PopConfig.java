/*
 * Lombok data class holding a notice flag plus image and link strings.
 */
package com.quavadex.doll3.support.http.api;

import com.quavadex.doll3.support.util.gson.NonNullField;

import lombok.Data;

@Data
public class PopConfig {
    @NonNullField
    boolean hasNotice;
    @NonNullField
    String image;
    @NonNullField
    String link;
}

/*
 * Lombok data holder for a button's image path, link and memo text.
 */
package com.quavadex.doll3.support.http.api;

import lombok.Data;

@Data
public class ButtonConfig {

    private String imagePath;

    private String link;

    private String memo;

}

/*
 * Shortcut entry with an image path, link, memo, detailed memo and a hasPoint value.
 */
package com.quavadex.doll3.support.http.entity;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShortcutItem implements Serializable {
    @NonNullField
    private String imagePath;
    @NonNullField
    private String link;
    @NonNullField
    private String memo;
    @NonNullField
    private String detailMemo;
    /**
     * hasPoint is the only field without NonNullField; as an int it reads 0 when never set.
     */
    private int hasPoint;
}

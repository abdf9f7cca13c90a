/*
 * Carries one app version record, with every field marked NonNullField, and its feature-text
 * getter turns escaped line breaks into real ones.
 */
package com.quavadex.doll3.support.http.entity;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;

import lombok.Data;

@Data
public class Version implements Serializable {

    @NonNullField
    private int id;
    @NonNullField
    private int type;
    @NonNullField
    private int versionCode;
    @NonNullField
    private int forceUpdate;


    @NonNullField
    private String apkUrl;
    @NonNullField
    private String newFeature;
    @NonNullField
    private String version;

    /**
     * Replaces each literal backslash-n pair with a newline character, so newFeature must not be
     * null when this is called.
     */
    public String getNewFeature() {
        return newFeature.replace("\\n", "\n");
    }

}

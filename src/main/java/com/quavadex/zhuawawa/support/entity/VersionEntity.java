/*
 * Lombok bean describing an app version; its custom getter turns escaped newlines in the feature
 * text into real line breaks.
 */
package com.quavadex.zhuawawa.support.entity;

import lombok.Data;

@Data
public class VersionEntity {

    private int id;
    private int type;
    private int versionCode;
    private int forceUpdate;
    private String apkUrl = "";
    private String newFeature = "";
    private String version = "";

    /*把转义的换行符 "\n" 换成真正的换行*/
    public String getNewFeature() {
        // For example, the stored text a\nb with a literal backslash comes back as two lines, a
        // and b.
        return this.newFeature.replace("\\n", "\n");
    }
}

/*
 * Serializable honor notification payload carrying an icon and a playLv level, with MSG_TYPE 103
 * as the type value for this kind of message; Lombok generates accessors.
 */
package com.quavadex.doll3.support.notify;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;

import lombok.Data;

@Data
public class HonorMessage implements Serializable {

    /**
     * Honor message type.
     */
    public static final int MSG_TYPE = 103;

    @NonNullField
    private int msgType;
    @NonNullField
    private String icon;
    @NonNullField
    private Integer playLv;
}

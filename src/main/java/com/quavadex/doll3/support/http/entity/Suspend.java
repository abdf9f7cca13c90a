/*
 * Pairs a link with a suspendIcon string; Lombok's @Data generates the accessors and equality
 * methods.
 */
package com.quavadex.doll3.support.http.entity;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;

import lombok.Data;

@Data
public class Suspend implements Serializable {
    @NonNullField
    private String link;
    @NonNullField
    private String suspendIcon;
}

/*
 * Serializable Lombok data holder pairing a doll level number with its name.
 */
package com.quavadex.doll3.support.http.api;

import java.io.Serializable;

import lombok.Data;

@Data
public class DollLevelEntity implements Serializable {

    private String dollLvNo;
    private String dollLvName;

}

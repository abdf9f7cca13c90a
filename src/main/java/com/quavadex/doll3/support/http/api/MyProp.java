/*
 * Holds one prop owned by the user, with Lombok-generated accessors; it is Serializable so the
 * whole object can be stored or passed on.
 */
package com.quavadex.doll3.support.http.api;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: java类描述：个人道具
 */
@Data
public class MyProp implements Serializable {

    private Integer id;

    private Integer type;

    private String name;

    private String icon;

    private Integer score;

    private Integer gold;

    private Integer totalQty;

    private Integer isOpen;
}

/*
 * Holds a count alongside a list of Doll entries; Lombok's @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.quavadex.doll3.support.http.entity;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MyDolls implements Serializable {
    @NonNullField
    private int count;
    @NonNullField
    private List<Doll> result;
}

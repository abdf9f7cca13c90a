/*
 * Pairs a DollEntity list with a count that is set apart from the list's size.
 */
package com.quavadex.zhuawawa.support.entity;

import java.util.List;

import lombok.Data;

@Data
public class MyDolls {

    private int count;
    private List<DollEntity> result;

}

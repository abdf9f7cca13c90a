/*
 * A doll machine category as an id and a name; Lombok adds the accessors and both constructors.
 */
package com.quavadex.doll3.support.http.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 娃娃机分类
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MachineCategory implements Serializable {
    private String id;
    private String name;
}

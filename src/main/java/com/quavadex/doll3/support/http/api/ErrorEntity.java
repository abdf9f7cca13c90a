/*
 * Lombok error holder whose id and errorMsg fields are both marked NonNullField.
 */
package com.quavadex.doll3.support.http.api;

import com.quavadex.doll3.support.util.gson.NonNullField;

import lombok.Data;

@Data
public class ErrorEntity {
    @NonNullField
    private String id;
    @NonNullField
    private String errorMsg;
}

/*
 * Lombok data class with no fields, so instances carry no data.
 */
package com.quavadex.doll3.support.http.api;

import lombok.Data;

@Data
public class PartDollResponse {
}

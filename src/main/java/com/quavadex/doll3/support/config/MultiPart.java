/*
 * String constants: the multipart form-data media type and the value image.
 */
package com.quavadex.doll3.support.config;

public interface MultiPart {
    String MULTIPART_FORM_DATA = "multipart/form-data";
    String MULTIPART_FORM_DATA_IMAGE = "image";
}

/*
 * Holds one shared constant: the default page number, 1.
 */
package com.quavadex.doll3.support.config;

public class BaseConfig {
    public static final int DEFAULT_PAGE = 1;
}

/*
 * Three kinds of data load: the default load, a refresh, and loading more.
 */
package com.quavadex.doll3.support.config;

public enum LoadDataType {

    DEFAULT, REFRESH, LOADMORE
}

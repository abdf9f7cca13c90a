/*
 * Declares an empty class with no members or behavior.
 */
package com.quavadex.zhuawawa.support.helper;

public class NetEaseHelper {
}

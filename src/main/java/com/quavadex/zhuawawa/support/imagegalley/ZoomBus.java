/*
 * Declares an empty class that carries no state or behaviour.
 */
package com.quavadex.zhuawawa.support.imagegalley;

public class ZoomBus {
}

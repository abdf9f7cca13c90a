/*
 * Declares the CameraHelper type, with no fields or methods.
 */
package com.quavadex.zhuawawa.ui.my_doll;

public class CameraHelper {

}

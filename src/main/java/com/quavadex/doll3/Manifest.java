/*
 * Declares the app's custom message-receiving permission name as a string constant.
 */
package com.quavadex.doll3;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG = "com.tencent.tmgp.zhuawawa.permission.RECEIVE_MSG";
  }
}

package com.quavadex.doll3;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.tmgp.zhuawawa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "quanming";
  public static final int VERSION_CODE = 1529058631;
  public static final String VERSION_NAME = "5.1.6";
  public static final int ENV_TYPE = 2;
  public static final String QQ_ID = "YOUR_QQ_APP_ID";
  public static final String WX_ID = "YOUR_WX_APP_ID";
  public static final String WX_KEY = "YOUR_WX_APP_SECRET";
  public static final String BUGTAGS_KEY = "YOUR_BUGTAGS_KEY";
}

/*
 * Holds distinct int request codes, 1 through 7, that callers use to match permission requests
 * with their results.
 */
package com.quavadex.zhuawawa.support.helper;

/**
 * 权限请求码
 */
public class PermissionMgr {
    // 权限申请
    public static final int PERM_REQUEST_CAMERA = 1;                    // 使用相机
    public static final int PERM_REQUEST_WRITE_EXTERNAL_STORAGE = 2;   // 写外存
    public static final int PERM_REQUEST_RECORD_AUDIO = 3;              // 录音
    public static final int PERM_REQUEST_READ_CONTACTS = 4;             // 读通讯录
    public static final int PERM_REQUEST_READ_PHONE_STATE = 5;          // 读取手机状态
    public static final int PERM_REQUEST_ACCESS_FINE_LOCATION = 6;      // 获取精确定位
    public static final int PERM_REQUEST_ACCESS_COARSE_LOCATION = 7;    // 获取粗略定位
}

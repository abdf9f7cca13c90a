// Stand-in for NetEase NIM AVChat SDK (not served): network figures passed with a quality report (type only).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
}

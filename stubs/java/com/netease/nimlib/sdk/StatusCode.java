// Stand-in for NetEase NIM SDK (not served): the online states the app checks.
package com.netease.nimlib.sdk;

public enum StatusCode {
    LOGINED,
    KICKOUT,
    KICK_BY_OTHER_CLIENT,
    FORBIDDEN,
    PWD_ERROR
}

// Stand-in for NetEase NIM SDK (not served): the event observer the app registers with the observer services.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}

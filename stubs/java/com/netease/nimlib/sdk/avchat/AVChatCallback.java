// Stand-in for NetEase NIM AVChat SDK (not served): the result callback of an AVChat call.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}

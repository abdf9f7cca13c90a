// Stand-in for NetEase NIM SDK (not served): the pending result of an SDK call.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    /** The outcome reaches the callback on the main thread. */
    void setCallback(RequestCallback<T> callback);
}

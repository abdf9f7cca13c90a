// Stand-in for NetEase NIM SDK (not served): a pending SDK call that can be abandoned.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** Drops the outcome: callbacks not yet run are not called. */
    boolean abort();
}

// Stand-in for NetEase NIM SDK (not served): a settled SDK call whose outcome is handed to callbacks on the main thread.
package com.netease.nimlib.sdk;


final class StandInFuture<T> implements AbortableFuture<T> {
    private final T result;
    private final int failCode;
    private volatile boolean aborted;

    private StandInFuture(T result, int failCode) {
        this.result = result;
        this.failCode = failCode;
    }

    static <T> StandInFuture<T> success(T result) {
        return new StandInFuture<>(result, 0);
    }

    static <T> StandInFuture<T> failed(int code) {
        return new StandInFuture<>(null, code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        NimCore.post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                if (failCode == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(failCode);
                }
            }
        });
    }

    /**
     * Abort cannot undo the call, which has already taken effect, unlike the NIM SDK; it only
     * drops pending callbacks.
     */
    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}

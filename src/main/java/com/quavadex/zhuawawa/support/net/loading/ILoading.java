/*
 * Loading indicator contract; BaseTransformer checks isShowing before show and calls cancel when
 * done.
 */
package com.quavadex.zhuawawa.support.net.loading;

public interface ILoading {
    void show();
    void cancel();
    boolean isShowing();
}

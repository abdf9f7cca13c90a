// Stand-in for Tencent QQ SDK (not served): the listener of a QQ sign-in, profile or share request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}

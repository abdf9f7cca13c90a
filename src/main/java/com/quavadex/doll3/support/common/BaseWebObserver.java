package com.quavadex.doll3.support.common;

import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.exception.ApiException;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.ToastHelper;

import io.reactivex.disposables.Disposable;

/**
 * Subscriber of a server call. An answer with WebConfig.SUCCESS goes to onSuccess; any other code
 * becomes an ApiException with the server's code and message and goes, like a failed call, to
 * onFailure, which by default shows the message. Made with an activity, it shows the activity's
 * loading dialog while the call runs.
 */
public abstract class BaseWebObserver<T extends BaseResponse> extends BaseObserver<T> {

    private BaseActivity activity;

    public BaseWebObserver() {
    }

    public BaseWebObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (activity != null) {
            activity.showLoading();
        }
    }

    @Override
    public void onNext(T response) {
        if (response.getCode() == WebConfig.SUCCESS) {
            onSuccess(response);
        } else {
            onFailure(new ApiException(response.getCode(), response.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        LogUtil.printException(e);
        onFailure(e);
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    protected abstract void onSuccess(T response);

    protected void onFailure(Throwable e) {
        ToastHelper.toast(e.getMessage());
    }

    private void hideLoading() {
        if (activity != null) {
            activity.hideLoading();
        }
    }
}

package com.quavadex.doll3.support.common;

import com.quavadex.doll3.support.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer whose four callbacks all have a default, so a subscriber overrides only what it
 * needs; errors are logged.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.printException(e);
    }

    @Override
    public void onComplete() {
    }
}

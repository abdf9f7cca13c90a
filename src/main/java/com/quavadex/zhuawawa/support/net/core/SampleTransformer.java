/*
 * Applies only the provider's lifecycle binding, with no threading, throttling or loading UI,
 * unlike BaseTransformer.
 */
package com.quavadex.zhuawawa.support.net.core;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;

import rx.Observable;

/**
 *
 * Description:最简单的转移,带生命周期，不带加载框等操作
 */
public class SampleTransformer<T> implements Observable.Transformer<T, T> {
    private  LifecycleTransformer<T> transformer;

    public SampleTransformer(LifecycleProvider<?> rx) {
        // Bound once here, so each instance follows a single provider.
        this.transformer = rx.bindToLifecycle();
    }

    @Override
    public Observable<T> call(Observable<T> tObservable) {
        return tObservable.compose(transformer);
    }

}

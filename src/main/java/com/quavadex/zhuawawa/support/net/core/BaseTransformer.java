/*
 * Wraps an Observable with the plumbing a screen request needs. Only the first item in any one
 * second passes, and an optional ILoading is shown at subscribe time on the main thread. The
 * stream is bound to the Activity lifecycle, and the loading is cancelled on the first item, on
 * completion or on error before results are delivered on the main thread. All three constructors
 * end in the last one, which takes the lifecycle binding once, so an instance belongs to one
 * Activity.
 */
package com.quavadex.zhuawawa.support.net.core;

import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.net.loading.ILoading;
import com.quavadex.zhuawawa.support.utils.LogUtil;
import com.quavadex.zhuawawa.support.widget.LoadingDialog;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Description:RX的主要转移
 */
public class BaseTransformer<T> implements Observable.Transformer<T, T> {
    /**
     * Lifecycle binding taken from the Activity at construction and reused on every call to
     * call().
     */
    private  LifecycleTransformer<T> transformer;
    /**
     * Null means no loading UI; each callback below checks for null before touching it.
     */
    private ILoading loading;
    public BaseTransformer(final BaseActivity rx) {
        this(rx, true);
    }

    public BaseTransformer(final BaseActivity rx, boolean hasProgressDialog) {
        // true builds a LoadingDialog on the same activity; false passes null so nothing is shown.
        this(rx, hasProgressDialog ? new LoadingDialog(rx) : null);
    }



    public BaseTransformer(final BaseActivity rx, ILoading loading) {
        this.transformer = rx.bindToLifecycle();
        this.loading = loading;
    }

    @Override
    public Observable<T> call(Observable<T> tObservable) {
        // throttleFirst drops any item that arrives within one second after an item that passed.
        return tObservable
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(BaseScheduler.web())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe runs on the scheduler of the subscribeOn below it, the
                        // main thread, so show() happens there; the earlier subscribeOn moves the
                        // source work to BaseScheduler.web().
                        if (loading != null && !loading.isShowing()) {
                            loading.show();
                        }

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        if (loading != null) {
                            // A stream that completes with no items only reaches this path, so the
                            // loading still closes.
                            loading.cancel();
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable throwable) {
                        // Logs and closes the loading, then re-emits the same error so subscribers
                        // still get onError.
                        LogUtil.printException(throwable);
                        if (loading != null) {
                            loading.cancel();
                        }
                        return Observable.error(throwable);
                    }
                })
                .map(new Func1<T, T>() {
                    @Override
                    public T call(T t) {
                        // Also closes on the first item, so a stream that never completes still
                        // hides the loading; later items just call cancel again.
                        if (loading != null) {
                            loading.cancel();
                        }
                        return t;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}

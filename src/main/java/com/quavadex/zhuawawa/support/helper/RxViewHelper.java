/*
 * Connects view events to actions through RxBinding observables, adding throttling or grouping on
 * top. One shared instance is created lazily. Each method subscribes as soon as it is called.
 */
package com.quavadex.zhuawawa.support.helper;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Rxjava View 事件处理
 *
 */
public class RxViewHelper {

    private static RxViewHelper instance;
    private int doubleTimeout = 200;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static RxViewHelper getInstence() {
        if (instance == null) {
            instance = new RxViewHelper();
        }
        return instance;
    }

    /**
     * 普通点击
     */
    public void sampleClicks(View v, Action1<Void> action) {
        RxView.clicks(v).subscribe(action);
    }

    /**
     * 防重复点击，2秒内只响应第一次
     */
    public void clicks(View v, Action1<Void> action1) {
        // The first click passes and further clicks in the next two seconds are dropped. For
        // example, clicks at 0, 0.5 and 2.5 s fire the action at 0 and 2.5 s.
        RxView.clicks(v).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(action1);

    }

    /**
     * 长按
     */
    public void longClicks(View v, Action1<Void> action1) {
        RxView.longClicks(v).subscribe(action1);
    }

    /**
     * 连击，间隔不超过doubleTimeout毫秒的点击合并为一组
     */
    public void doubleClicks(View v, Action1<List<Void>> action1) {
        // share() lets the buffer and its debounce boundary use one subscription to the click
        // source.
        Observable<Void> voidObservable = RxView.clicks(v).share();
        // debounce emits after doubleTimeout ms with no click, which closes the current buffer.
        // For example, three clicks 100 ms apart give one list of size 3. observeOn brings the
        // result back to the main thread.
        voidObservable.buffer(voidObservable.debounce(doubleTimeout, TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1);
    }
}

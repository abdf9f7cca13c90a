/*
 * Subscribes consumers to RxBinding click and long-click streams of a view, plain or throttled.
 */
package com.quavadex.doll3.ui.video;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RxViewHelper {

    public static void sampleClicks(View view, Consumer<Object> consumer) {
        RxView.clicks(view).subscribe(consumer);
    }

    private static int doubleTimeout = 200;

    /**
     * Only the first click in each 2-second window reaches the consumer. For taps at 0 s, 1 s and
     * 2.5 s, the 0 s and 2.5 s taps pass.
     */
    public static void clicks(View view, Consumer<Object> consumer) {
        RxView.clicks(view).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(consumer);
    }

    public static void longClicks(View view, Consumer<Object> consumer){
        RxView.longClicks(view).subscribe(consumer);
    }

    public static void doubleClicks(View view, Consumer<List<Object>> consumer){
    }

}

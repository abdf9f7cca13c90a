/*
 * Emits a countdown from time to 0, one value per second on the main thread, starting at once. For
 * time 3 it emits 3, 2, 1, 0 and completes; negative input is treated as 0, emitting only 0.
 */
package com.quavadex.doll3.ui.video;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RxCountDown {
  public static Observable<Integer> countdown(int time) {
    if (time < 0) time = 0;
    final int countTime = time;
    return Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Function<Long, Integer>() {
              @Override
              public Integer apply(Long increaseTime) throws Exception {
                return countTime - increaseTime.intValue();
              }
            })
            .take(time + 1);
  }
}

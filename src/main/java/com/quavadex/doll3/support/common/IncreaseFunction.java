/*
 * An RxJava mapping function that repeats a list's contents a fixed number of times, returning a
 * new list and leaving the input unchanged.
 */
package com.quavadex.doll3.support.common;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class IncreaseFunction<T> implements Function<List<T>, List<T>> {

    private int count = 1;

    public IncreaseFunction(int count) {
        this.count = count;
    }

    @Override
    public List<T> apply(List<T> list) {
        List<T> newList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            newList.addAll(list);
        }

        return newList;
    }
}

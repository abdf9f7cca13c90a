package com.quavadex.doll3.ui.mine;

import com.quavadex.doll3.support.base.BaseActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler, delivers its result on the main thread and ends it when
 * the activity is destroyed.
 */
public class ActivityTransformer<T> implements ObservableTransformer<T, T> {

	private BaseActivity activity;

	public ActivityTransformer(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public ObservableSource<T> apply(Observable<T> upstream) {
		return upstream.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
	}
}

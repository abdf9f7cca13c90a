package com.quavadex.doll3.ui.mine;

import com.quavadex.doll3.support.base.BaseFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler, delivers its result on the main thread and ends it when
 * the fragment's view is destroyed, so no result reaches unbound views.
 */
public class FragmentTransformer<T> implements ObservableTransformer<T, T> {

	private BaseFragment fragment;

	public FragmentTransformer(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public ObservableSource<T> apply(Observable<T> upstream) {
		return upstream.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(fragment.<T>bindUntilEvent(FragmentEvent.DESTROY_VIEW));
	}
}

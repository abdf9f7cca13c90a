/*
 * Ends the pull-to-refresh or load-more state of a SmartRefreshLayout once the wrapped Observable
 * completes, errors or is disposed. Unlike ProgressTransformer, it does nothing at subscribe time.
 */
package com.quavadex.doll3.ui.mine;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RefreshTransformer<T> implements ObservableTransformer<T, T> {

	/**
	 * A null value turns all three hooks into no-ops.
	 */
	private SmartRefreshLayout refresh;

	public RefreshTransformer(SmartRefreshLayout refresh) {
		this.refresh = refresh;
	}

	@Override
	public ObservableSource<T> apply(Observable<T> upstream) {
		return upstream.doOnDispose(new Action() {
			@Override
			public void run() throws Exception {
				// Refreshing is checked first, so if both states were reported only finishRefresh
				// runs. If neither state is active, nothing is called.
				if (refresh != null && refresh.isRefreshing()) {
					refresh.finishRefresh();
				} else if (refresh != null && refresh.isLoading()) {
					refresh.finishLoadmore();
				}
			}
		}).doOnComplete(new Action() {
			@Override
			public void run() throws Exception {
				if (refresh != null && refresh.isRefreshing()) {
					refresh.finishRefresh();
				} else if (refresh != null && refresh.isLoading()) {
					refresh.finishLoadmore();
				}
			}
		}).doOnError(new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				if (refresh != null && refresh.isRefreshing()) {
					refresh.finishRefresh();
				} else if (refresh != null && refresh.isLoading()) {
					refresh.finishLoadmore();
				}
			}
		});
	}
}

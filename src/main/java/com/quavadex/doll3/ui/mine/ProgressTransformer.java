/*
 * Wraps an Observable so that a LoadingDialog appears when the stream is subscribed and is
 * cancelled when it completes, errors or is disposed. Apply it with compose() on a request chain.
 */
package com.quavadex.doll3.ui.mine;

import com.quavadex.doll3.support.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ProgressTransformer<T> implements ObservableTransformer<T, T> {

	/**
	 * May be null, in which case every hook does nothing.
	 */
	private LoadingDialog loadingDialog;

	public ProgressTransformer(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	@Override
	public ObservableSource<T> apply(Observable<T> upstream) {
		return upstream.doOnSubscribe(new Consumer<Disposable>() {
			@Override
			public void accept(Disposable disposable) throws Exception {
				// The dialog is shown only if it is not already visible, so several subscriptions
				// sharing one dialog don't call show() twice.
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
		}).doOnDispose(new Action() {
			@Override
			public void run() throws Exception {
				// doOnDispose fires only when the subscriber disposes early; completion and errors
				// are caught by the next two hooks, so every exit closes the dialog.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
			}
		}).doOnComplete(new Action() {
			@Override
			public void run() throws Exception {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
			}
		}).doOnError(new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
			}

		});
	}
}

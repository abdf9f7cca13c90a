/*
 * Dialog offering two choices, taking a photo or picking from the album, and reporting the choice
 * through a separate PublishSubject for each. A click closes the dialog and emits 1. The emitted
 * value carries no meaning; subscribers learn the choice only from which subject fired.
 */
package com.quavadex.doll3.ui.person;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.ui.video.RxViewHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class PhotoSelectDialog extends BaseDialog {
	@BindView(R.id.take_photo)
	TextView takePhoto;
	@BindView(R.id.select_photo)
	TextView selectPhoto;

	private Context context;
	/**
	 * A PublishSubject delivers only to observers subscribed when it emits, so callers must
	 * subscribe before the user clicks.
	 */
	private PublishSubject takePhotoSubject = PublishSubject.create();
	private PublishSubject albumSubject = PublishSubject.create();

	public PhotoSelectDialog(@NonNull Context context) {
		super(context);
	}

	public PublishSubject getTakePhotoSubject() {
		return takePhotoSubject;
	}

	public PublishSubject getAlbumSubject() {
		return albumSubject;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_photoselect);
		ButterKnife.bind(this);
		initListener();
	}

	private void initListener() {
		RxViewHelper.clicks(takePhoto, new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				// cancel runs before onNext, so the dialog is already closing when the subscriber
				// launches the next screen.
				cancel();
				takePhotoSubject.onNext(1);
			}
		});
		RxViewHelper.clicks(selectPhoto, new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				cancel();
				albumSubject.onNext(1);
			}
		});
	}

	@Override
	public boolean ifNeedBottom() {
		return true;
	}

	@Override
	public boolean ifNeedFullScreen() {
		return true;
	}
}

/*
 * Lets the user break down a doll. The dialog shows the doll's image and chip amount and asks for
 * confirmation in a NewConfirmDialog, then calls the decomposeDoll endpoint. On success both
 * dialogs close and an UnpackSuccessDialog opens. Cancelling that success dialog posts a BuyBack
 * event on the default EventBus.
 */
package com.quavadex.doll3.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.Doll;
import com.quavadex.doll3.ui.video.RxViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class UnpackDialog extends BaseDialog {
	@BindView(R.id.close)
	ImageView close;
	@BindView(R.id.image)
	ImageView image;
	@BindView(R.id.price)
	TextView price;
	@BindView(R.id.confirm)
	TextView confirm;
	private final Doll doll;

	public UnpackDialog(@NonNull Context context, Doll doll) {
		super(context);
		this.doll = doll;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_doll_unpack);
		ButterKnife.bind(this);
		ImageLoaderManager.setImageWithDoll(image, doll.getThemeIcon());
		// Appending "" turns the value into text. If the value is an int, passing it directly
		// would pick setText(int), which treats the number as a resource id.
		price.setText(doll.getDismantleChip() + "");
		RxViewHelper.clicks(close, o -> cancel());
		RxViewHelper.clicks(confirm, o -> {
			showConfirmDialog();
		});
	}

	private void showConfirmDialog() {
		NewConfirmDialog dialog = new NewConfirmDialog(getContext());
		dialog.show();
		dialog.setMessage("确定分解该娃娃吗？");
		dialog.setConfirmText("确认分解");
		// Cancel only closes the confirmation. Confirm hands the same dialog on so that it is
		// closed after the request succeeds.
		dialog.setCallBack(new NewConfirmDialog.CallBack() {
			@Override
			public void onCancel() {
				dialog.cancel();
			}
			@Override
			public void onConfirm() {
				UnpackDialog.this.confirm(dialog);
			}
		});
	}

	private void confirm(NewConfirmDialog dialog) {
		WebApi3 service = WebServerManager.getInstance()
				.getService(WebConfig.API3, WebApi3.class);
		// The id is sent as a string. The call runs on the IO scheduler and its result is
		// delivered on the main thread, where the dialogs are changed.
		service.decomposeDoll(doll.getId() + "")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseWebObserver<BaseResponse>() {
					@Override
					protected void onSuccess(BaseResponse response) {
						dialog.cancel();
						UnpackDialog.this.cancel();
						UnpackDialog.this.showBuyBackSuccessDialog();
					}
				});
	}

	private void showBuyBackSuccessDialog() {
		UnpackSuccessDialog dialog = new UnpackSuccessDialog(getContext(), doll);
		dialog.show();
		// An OnCancelListener fires on cancel(), a back press or an outside touch, but not on a
		// plain dismiss(). BuyBack is therefore posted only when the success dialog is cancelled.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				EventBus.getDefault().post(new EventWrapper<>(EventEnum.BuyBack));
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

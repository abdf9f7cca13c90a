/*
 * Shows the signed-in user's avatar, nickname, sex and birthday and lets each be edited in place.
 * init fills the rows from the application's current user and gives each row a click handler. For
 * nickname, sex and birthday, a dialog or picker gathers the new value and a request to the API3
 * service sends it off the main thread. Only the success callback, which runs on the main thread,
 * updates the row and writes the changed field back to the stored user. Avatar changes go through
 * a separate activity whose result arrives in onActivityResult and is uploaded by setAvatarFile,
 * while the address row opens another fragment.
 */
package com.quavadex.doll3.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.ObjectUtils;
import com.jph.takephoto.model.TImage;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment;
import com.quavadex.doll3.support.common.BaseObserver;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonFragment extends BaseSettingTitleFragment {
	@BindView(R.id.avatar_key)
	TextView avatarKey;
	@BindView(R.id.avatar_value)
	ImageView
			avatarValue;
	@BindView(R.id.avatar_arrow)
	ImageView
			avatarArrow;
	@BindView(R.id.name_key)
	TextView nameKey;
	@BindView(R.id.name_value)
	TextView nameValue;
	@BindView(R.id.name_arrow)
	ImageView nameArrow;
	@BindView(R.id.sex_key)
	TextView sexKey;
	@BindView(R.id.sex_value)
	TextView sexValue;
	@BindView(R.id.sex_arrow)
	ImageView sexArrow;
	@BindView(R.id.birthday_key)
	TextView birthdayKey;
	@BindView(R.id.birthday_value)
	TextView birthdayValue;
	@BindView(R.id.birthday_arrow)
	ImageView birthdayArrow;
	@BindView(R.id.address_key)
	TextView addressKey;
	@BindView(R.id.address_arrow)
	ImageView addressArrow;
	@BindView(R.id.avatar)
	RelativeLayout avatar;
	@BindView(R.id.name)
	RelativeLayout name;
	@BindView(R.id.sex)
	RelativeLayout sex;
	@BindView(R.id.birthday)
	RelativeLayout birthday;
	@BindView(R.id.address)
	RelativeLayout address;

	/**
	 * Shared by the first display and the birthday callback, so both show a four-digit year and
	 * two-digit month and day joined by hyphens.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public void init() {
		super.init();
		setTilte("个人信息");
		User user = BaseApplication.getInstance().getCurrentUser();
		ImageLoaderManager.setImageWithAvatar(avatarValue, user.getAvatar());
		nameValue.setText(user.getNickname());
		sexValue.setText(user.getSexText());
		birthdayValue.setText(simpleDateFormat.format(user.getBirthday()));
		// Each click builds a fresh dialog and subscribes to both of its subjects. Either choice
		// launches the photo activity with an 800 by 800 crop and request code 1, which
		// onActivityResult matches.
		avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoSelectDialog dialog = new PhotoSelectDialog(getBaseActivity());
				dialog.show();
				dialog.getAlbumSubject().subscribe(new BaseObserver() {
					@Override
					public void onNext(Object o) {
						Intent intent = new Intent(getBaseActivity(), MyTakePhotoActivity.class);
						intent.putExtra("flag", "FLAG_TAKE_ALBUM");
						intent.putExtra("cropWidth", 800);
						intent.putExtra("cropHeight", 800);
						startActivityForResult(intent, 1);
					}
				});
				dialog.getTakePhotoSubject().subscribe(new BaseObserver() {
					@Override
					public void onNext(Object o) {
						Intent intent = new Intent(getBaseActivity(), MyTakePhotoActivity.class);
						intent.putExtra("flag", "FLAG_TAKE_PHOTO");
						intent.putExtra("cropWidth", 800);
						intent.putExtra("cropHeight", 800);
						startActivityForResult(intent, 1);
					}
				});


			}
		});
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateNameDialog dialog = new UpdateNameDialog
						(getBaseActivity(), "新名称");
				dialog.show();
				dialog.setContent(user.getNickname());
				dialog.getConfirmSubject().
						subscribe(new BaseObserver<String>() {

							@Override
							public void onNext(String nickname) {
								// An empty nickname returns before cancel, so the dialog stays
								// open for another try and no request is sent.
								if (ObjectUtils.isEmpty(nickname)) {
									ToastHelper.toast("昵称不能为空");
									return;
								}
								dialog.cancel();
								// The request runs on the io scheduler and reports on the main
								// thread. bindToLifecycle ties it to this fragment's lifecycle,
								// and BaseWebObserver hands a successful response to onSuccess.
								WebServerManager.getInstance().getService(WebConfig
										.API3, WebApi3.class)
										.updateNickname(nickname)
										.subscribeOn(Schedulers.io())
										.observeOn(AndroidSchedulers.mainThread())
										.compose(bindToLifecycle())
										.subscribe(new
												   BaseWebObserver<BaseResponse>(getBaseActivity()) {
													   @Override
													   protected void onSuccess(BaseResponse
																						response) {
														   // The row and the stored user change only after the
														   // server accepts, so a failed request leaves both
														   // showing the old name.
														   nameValue.setText(nickname);
														   User currentUser = BaseApplication
																   .getInstance().getCurrentUser();
														   currentUser.setNickname(nickname);
														   BaseApplication.getInstance()
																   .setCurrentUser(currentUser);
													   }
												   });
							}
						});
			}
		});
		sex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateSexDialog dialog = new UpdateSexDialog(getBaseActivity());
				dialog.show();
				dialog.setContent(user.getSexText());
				dialog.getSexSubject().subscribe(new BaseObserver<Integer>() {
					@Override
					public void onNext(Integer integer) {
						dialog.cancel();
						// The chosen value travels as its decimal text in the third form part, so
						// 2 becomes "2"; the other three parts are passed as null.
						RequestBody i = RequestBody.create(MediaType.parse("multipart/form-data"),
								integer + "");
						WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
								.updateUserInfo(null, null, i, null)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.compose(bindToLifecycle())
								.subscribe(new BaseWebObserver<BaseResponse>(getBaseActivity()) {
									@Override
									protected void onSuccess(BaseResponse response) {
										// Only 1 selects the first label; every other value, such
										// as 0 or 2, shows the second.
										if (integer == 1) {
											sexValue.setText("男");
										} else {
											sexValue.setText("女");
										}
										User currentUser = BaseApplication.getInstance()
												.getCurrentUser();
										currentUser.setSex(integer);
										BaseApplication.getInstance().setCurrentUser(currentUser);
									}
								});
					}
				});

			}
		});
		birthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker enables the first three of its six columns (year, month and day), so
				// no time of day is chosen. The remaining builder calls style the cancel and
				// submit buttons and the background.
				TimePickerView pvTime = new TimePickerView.Builder(getBaseActivity(), new
						TimePickerView
								.OnTimeSelectListener() {

					@Override
					public void onTimeSelect(Date date, View v) {
						// The picked day is sent as epoch milliseconds, written as decimal text,
						// in the fourth form part.
						long time = date.getTime();
						RequestBody t = RequestBody.create(MediaType.parse("multipart/form-data"),
								time + "");
						WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
								.updateUserInfo(null, null, null, t)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.compose(bindToLifecycle())
								.subscribe(new BaseWebObserver<BaseResponse>(getBaseActivity()) {
									@Override
									protected void onSuccess(BaseResponse response) {
										// format receives the long boxed as a Long, which
										// DateFormat reads as epoch milliseconds, so the row and
										// the stored birthday come from the same value.
										birthdayValue.setText(simpleDateFormat.format(time));
										User currentUser = BaseApplication.getInstance()
												.getCurrentUser();
										currentUser.setBirthday(time);
										BaseApplication.getInstance().setCurrentUser(currentUser);
									}
								});

					}
				}).setType(new boolean[]{true, true, true, false, false, false}).setCancelText
						("取消").setSubmitText("确定").setCancelColor(0xFF999999).setSubmitColor(
						0xFFF3BA00)
						.setTitleBgColor(0xFFFFFFFF).setBgColor(0xFFFFFFFF).setContentSize(20)
						.build();
				// The picker opens on today's date, not on the stored birthday.
				pvTime.setDate(Calendar.getInstance());
				pvTime.show();
			}
		});
		address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start(new AddressListFragment());
			}
		});
	}

	@Override
	protected int createContentId() {
		return R.layout.fragment_person;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				List<TImage> images = (ArrayList<TImage>) data.getSerializableExtra
						("images");
				// A null or empty list shows a toast and stops here, so images.get(0) is never
				// reached on an empty list.
				if (images == null || images.size() < 1) {
					ToastHelper.toast("图片返回失败");
					return;
				}
				String filePath = images.get(0).getOriginalPath();
				setAvatarFile(filePath);
			}
		}
	}

	/**
	 * Returns without a request when the path is empty or no file exists at that path.
	 */
	private void setAvatarFile(String filePath) {
		if (ObjectUtils.isEmpty(filePath)) {
			return;
		}
		File file = new File(filePath);
		if (file == null || !file.exists()) {
			return;
		}
		RequestBody requestFile =
				RequestBody.create(MediaType.parse("image/*"), file);
		MultipartBody.Part picture = MultipartBody.Part.createFormData("avatar", file.getName(),
				requestFile);
		WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
				.updateUserInfo(null, picture, null, null)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(bindToLifecycle())
				.subscribe(new BaseWebObserver<BaseResponse<String>>(getBaseActivity()) {
					@Override
					protected void onSuccess(BaseResponse<String> response) {
						// The response data is the new avatar URL. An empty URL leaves the stored
						// user and the image unchanged, while a non-empty one updates the stored
						// user first and then reloads the image.
						String url = response.getData();
						LogUtil.print("url=" + url);
						if (!ObjectUtils.isEmpty(url)) {
							User currentUser = BaseApplication
									.getInstance().getCurrentUser();
							currentUser.setAvatar(url);
							BaseApplication.getInstance()
									.setCurrentUser(currentUser);
							ImageLoaderManager.setImageWithAvatar(avatarValue, url);
						}
					}
				});
	}


}

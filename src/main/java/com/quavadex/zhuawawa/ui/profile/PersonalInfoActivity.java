/*
 * Displays and edits the current user's avatar, nickname, sex and birthday, and opens the address
 * list. The user object cached in BaseApplication is the shared source: onResume redraws every
 * field from it. Each edit takes the same path: a dialog or picker, then an AccountInterface
 * request, then, on success, an update of the matching view and a write of the changed user back
 * through setCurrentUser. The avatar path is longer: a dialog launches MyTakePhotoActivity with
 * request code 1, onActivityResult takes the first returned image, and setAvatarFile uploads it as
 * multipart data.
 */
package com.quavadex.zhuawawa.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.dto.api.AccountInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.helper.ToastHelper;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.BaseTransformer;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.quavadex.zhuawawa.support.takephoto.MyTakePhotoActivity;
import com.quavadex.zhuawawa.support.takephoto.model.TImage;
import com.quavadex.zhuawawa.support.utils.DateUtil;
import com.quavadex.zhuawawa.support.utils.GlideUtils;
import com.quavadex.zhuawawa.ui.profile.dialog.DialogPhotoSelect;
import com.quavadex.zhuawawa.ui.profile.dialog.DialogUpdName;
import com.quavadex.zhuawawa.ui.profile.dialog.DialogUpdSex;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class PersonalInfoActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.personal_info_avatar)
    ImageView personalInfoAvatar;
    @BindView(R.id.personal_avatar_layout)
    RelativeLayout personalAvatarLayout;
    @BindView(R.id.personal_nickname_tv)
    TextView personalNicknameTv;
    @BindView(R.id.personal_nickname_layout)
    RelativeLayout personalNicknameLayout;
    @BindView(R.id.personal_sex_tv)
    TextView personalSexTv;
    @BindView(R.id.personal_sex_layout)
    RelativeLayout personalSexLayout;
    @BindView(R.id.personal_birthday_tv)
    TextView personalBirthdayTv;
    @BindView(R.id.personal_birthday_layout)
    RelativeLayout personalBirthdayLayout;
    @BindView(R.id.personal_address_layout)
    RelativeLayout personalAddressLayout;

    /**
     * Holds the last image file picked for upload and is set in onActivityResult before the upload
     * starts.
     */
    private File file_avatar;
    /**
     * Carries the confirmed nickname from the dialog callback into setNickname and its success
     * callback, which writes it to both the view and the cached user.
     */
    private String str_nickName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_v3);
        ButterKnife.bind(this);
        // Fields are not filled here. setViewInfo runs in onResume, which also follows onCreate,
        // so the first draw and every return from another screen both read the cached user.
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        setViewInfo();
    }

    /**
     * When no user is cached, the views keep their layout values. Sex 0 and 2 have their own
     * labels, and every other value, 1 included, takes the third label.
     */
    private void setViewInfo() {
        UserEntity entity = BaseApplication.getInstance().getCurrentUser();
        if (entity != null) {
            GlideUtils.setRoundImageView(this, entity.getAvatar(), R.drawable.default_avatar, personalInfoAvatar);
            personalNicknameTv.setText(entity.getNickname());
            if (entity.getSex() == 0)
                personalSexTv.setText("保密");
            else if (entity.getSex() == 2)
                personalSexTv.setText("女");
            else personalSexTv.setText("男");

            // The birthday is kept as epoch milliseconds, the same form setBirthday writes, and is
            // shown as year-month-day.
            personalBirthdayTv.setText(DateUtil.Time2Date(entity.getBirthday(), "yyyy-MM-dd"));
        }
    }


    private void initListener() {
        RxViewHelper.getInstence().clicks(back, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        RxViewHelper.getInstence().clicks(personalAvatarLayout, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doShowPhotoDialog();
            }
        });
        RxViewHelper.getInstence().clicks(personalNicknameLayout, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doShowUpdNickNameDialog();
            }
        });
        RxViewHelper.getInstence().clicks(personalSexLayout, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doShowUpdSexDialog();
            }
        });
        RxViewHelper.getInstence().clicks(personalBirthdayLayout, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doShowDateDialog();
            }
        });
        RxViewHelper.getInstence().clicks(personalAddressLayout, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // This uses plain startActivity because address changes are handled inside
                // AddressListActivity, so no result comes back here.
                Intent intent = new Intent(PersonalInfoActivity.this, AddressListActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * The picker's callback sends the chosen date to the server, and nothing changes locally until
     * that request succeeds.
     */
    private void doShowDateDialog() {
        // The type flags show only the year, month and day wheels, so the picked Date carries the
        // chosen day with no time picked by the user.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                setBirthday(date);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleBgColor(Color.parseColor("#FFF9E3"))//标题背景颜色
                .setCancelText("") //取消按钮文字
                .setCancelColor(Color.parseColor("#FFF9E3"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#D19500"))//确定按钮文字颜色
                .setBgColor(Color.parseColor("#FFF9E3"))//滚轮背景颜色
                .build();
        // Preselects the current moment each time the picker opens, not the stored birthday.
        pvTime.setDate(Calendar.getInstance());//弹出时选中当前时间
        pvTime.show();
    }

    private void doShowUpdSexDialog() {
        final DialogUpdSex dialogUpdSex = new DialogUpdSex(this);
        dialogUpdSex.show();
        // The subscription is made after show. Each emitted value is sent at once and the dialog
        // is cancelled, so one choice closes it.
        dialogUpdSex.getSexSubject().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                setSexTask(integer);
                dialogUpdSex.cancel();
            }
        });
    }


    private void doShowUpdNickNameDialog() {
        final DialogUpdName dialogUpdName = new DialogUpdName(this);
        dialogUpdName.show();
        UserEntity entity = BaseApplication.getInstance().getCurrentUser();
        // The dialog is prefilled with the current nickname only when a user is cached.
        if (entity != null) {
            dialogUpdName.setContent(entity.getNickname());
        }
        dialogUpdName.getConfirmSubject().subscribe(new Action1<String>() {
            @Override
            public void call(String nickName) {
                // Null or empty text shows a toast and leaves the dialog open for another try.
                // Text made only of spaces has a length of at least 1 and passes.
                if (nickName == null || nickName.length() < 1) {
                    ToastHelper.toast("昵称不能为空");
                } else {
                    // The field must be set before setNickname runs, because that method reads it
                    // rather than taking a parameter.
                    str_nickName = nickName;
                    dialogUpdName.dismiss();
                    setNickname();
                }
            }
        });
    }


    private void doShowPhotoDialog() {
        final DialogPhotoSelect dialogPhotoSelect = new DialogPhotoSelect(this);
        dialogPhotoSelect.show();
        // Both choices start MyTakePhotoActivity with a flag string, an 800 by 800 crop size and
        // request code 1, so onActivityResult handles album and camera results the same way.
        dialogPhotoSelect.getAlbumSubject().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                Intent intent = new Intent(PersonalInfoActivity.this, MyTakePhotoActivity.class);
                intent.putExtra("flag", "FLAG_TAKE_ALBUM");
                intent.putExtra("cropWidth", 800);
                intent.putExtra("cropHeight", 800);
                startActivityForResult(intent, 1);
                dialogPhotoSelect.cancel();
            }
        });

        // Same request as the album branch except for the flag value.
        dialogPhotoSelect.getTakePhotoSubject().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                Intent intent = new Intent(PersonalInfoActivity.this, MyTakePhotoActivity.class);
                intent.putExtra("flag", "FLAG_TAKE_PHOTO");
                intent.putExtra("cropWidth", 800);
                intent.putExtra("cropHeight", 800);

                startActivityForResult(intent, 1);
                dialogPhotoSelect.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The picker returns its images as a serializable list under "images", and only the
            // first one's original path is used.
            List<TImage> result = (ArrayList<TImage>) data.getSerializableExtra("images");
            if (result != null && result.size() >= 1) {
                String path = result.get(0).getOriginalPath();
                file_avatar = new File(path);
                // A path that does not point at an existing file is dropped without a message.
                // Only a missing or empty list shows the toast.
                if (file_avatar != null && file_avatar.exists())
                    setAvatarFile(file_avatar);
            } else
                ToastHelper.toast("图片返回失败");
        }
    }

    /**
     * Sends only the avatar part, under form name "avatar" with the file's own name. The other
     * three updateUserInfo arguments are null.
     */
    private void setAvatarFile(final File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), requestBody);
        NetClient.getInstance().getService(AccountInterface.class).updateUserInfo(null, body, null, null)
                .compose(new BaseTransformer<BaseResponse<String>>(this))
                .subscribe(new BaseSubscriber<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(final BaseResponse<String> response) {
                        // The response data is the new avatar value, which is stored in the cached
                        // user and loaded again. With null data, neither the cache nor the view
                        // changes.
                        if (response.getData() != null) {
                            UserEntity tmp = BaseApplication.getInstance().getCurrentUser();
                            tmp.setAvatar(response.getData());
                            BaseApplication.getInstance().setCurrentUser(tmp);
                            // The current picture is cleared first, so the old image is gone
                            // before Glide loads the new value.
                            personalInfoAvatar.setImageBitmap(null);
                            personalInfoAvatar.setImageDrawable(null);
                            personalInfoAvatar.refreshDrawableState();
                            GlideUtils.setRoundImageView(PersonalInfoActivity.this, tmp.getAvatar(),
                                    R.drawable.default_avatar, personalInfoAvatar);
                        }
                    }
                });
    }


    /**
     * On success, the view and the cached user are updated from str_nickName as it stands when the
     * response arrives.
     */
    private void setNickname() {
        NetClient.getInstance().getService(AccountInterface.class).updateNickname(str_nickName)
                .compose(new BaseTransformer<BaseResponse>(this))
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        personalNicknameTv.setText(str_nickName);

                        UserEntity tmp = BaseApplication.getInstance().getCurrentUser();
                        tmp.setNickname(str_nickName);
                        BaseApplication.getInstance().setCurrentUser(tmp);
                    }
                });
    }

    private void setSexTask(final int sex) {
        // The sex value travels as its decimal text in the third updateUserInfo slot; for example,
        // 2 becomes "2".
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "" + sex + "");
        NetClient.getInstance().getService(AccountInterface.class).updateUserInfo(null, null, requestBody, null)
                .compose(new BaseTransformer<BaseResponse<String>>(this))
                .subscribe(new BaseSubscriber<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // Only 1 and 2 relabel the view here. The cached user takes any value, and
                        // the next setViewInfo labels it by its own rule.
                        if (sex == 1) {
                            personalSexTv.setText("男");
                        } else if (sex == 2) {
                            personalSexTv.setText("女");
                        }
                        UserEntity tmp = BaseApplication.getInstance().getCurrentUser();
                        tmp.setSex(sex);
                        BaseApplication.getInstance().setCurrentUser(tmp);
                    }
                });
    }

    private void setBirthday(final Date date) {
        // The date is sent as epoch milliseconds in the fourth slot, and the same number is
        // cached, which matches how setViewInfo reads it back.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "" + date.getTime() + "");
        NetClient.getInstance().getService(AccountInterface.class).updateUserInfo(null, null, null, requestBody)
                .compose(new BaseTransformer<BaseResponse<String>>(this))
                .subscribe(new BaseSubscriber<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        String time = DateUtil.date2Str(date, "yyyy-MM-dd");
                        personalBirthdayTv.setText(time);

                        UserEntity tmp = BaseApplication.getInstance().getCurrentUser();
                        tmp.setBirthday(date.getTime());
                        BaseApplication.getInstance().setCurrentUser(tmp);
                    }
                });
    }
}

/*
 * Shows a full-screen dialog with three account rows (phone, WeChat and QQ) and reports which
 * account type the user asks to bind. The caller shows the dialog first: onCreate inflates the
 * layout and binds the row views. The caller then passes the bind list and the logged-in user to
 * setData, and setViewInfo fills the rows, putting the login account type on the first row. A
 * row-button click reads that row's label, turns it back into a source code (1 phone, 2 WeChat, 3
 * QQ) and pushes the code through bindSubject, which the caller gets from getBindSubject.
 */
package com.quavadex.zhuawawa.ui.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.zhuawawa.support.entity.BindEntity;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.doll3.support.util.CheckUtil;

import java.util.List;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class DialogBindAccount extends Dialog {

    /**
     * Carries the source code of the row whose button was pressed. A BehaviorSubject replays its
     * latest value to each new subscriber, so a subscription made after a click still receives
     * that click's code.
     */
    private BehaviorSubject<Integer> bindSubject = BehaviorSubject.create();

    public BehaviorSubject<Integer> getBindSubject() {
        return bindSubject;
    }


    private Context context;
    /**
     * Set by setData and null before that; the source of each entry decides which row the entry
     * fills.
     */
    private List<BindEntity> bindList;
    /**
     * Its source decides which account type takes the first row, and for WeChat or QQ logins its
     * nickname is shown there.
     */
    private UserEntity currentUser;//当前登录账号信息

    @BindView(R.id.doll_detail_cancel)
    ImageView dollDetailCancel;

    /**
     * The first row is filled with the account type the user logged in with.
     */
    @BindView(R.id.binding_account_source_img)
    ImageView bindingAccountSourceImg;
    @BindView(R.id.binding_account_source_name)
    TextView bindingAccountSourceName;
    @BindView(R.id.binding_account_source_user_name)
    TextView bindingAccountSourceUserName;
    @BindView(R.id.binding_account_source_btn)
    TextView bindingAccountSourceBtn;

    /**
     * The second and third rows hold the other two account types, in an order that depends on the
     * login source.
     */
    @BindView(R.id.binding_account_source_img_2)
    ImageView bindingAccountSourceImg2;
    @BindView(R.id.binding_account_source_name_2)
    TextView bindingAccountSourceName2;
    @BindView(R.id.binding_account_source_user_name_2)
    TextView bindingAccountSourceUserName2;
    @BindView(R.id.binding_account_source_btn_2)
    TextView bindingAccountSourceBtn2;

    @BindView(R.id.binding_account_source_img_3)
    ImageView bindingAccountSourceImg3;
    @BindView(R.id.binding_account_source_name_3)
    TextView bindingAccountSourceName3;
    @BindView(R.id.binding_account_source_user_name_3)
    TextView bindingAccountSourceUserName3;
    @BindView(R.id.binding_account_source_btn_3)
    TextView bindingAccountSourceBtn3;


    /**
     * Centred and full screen with the top animation. The decor view's padding is zeroed so that
     * the MATCH_PARENT width and height reach the window edges.
     */
    public DialogBindAccount(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.TopAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * The row views are bound only in onCreate, so call this after the dialog has been created,
     * for example after show(); before that the fields are null. A repeat call rewrites only the
     * rows that have a matching entry.
     */
    public void setData(List<BindEntity> bindList, UserEntity currentUser) {
        this.bindList = bindList;
        this.currentUser = currentUser;
        setViewInfo();//设置显示
    }

    /**
     * The views must be bound before initListener runs, because the click handlers are attached to
     * the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_account);
        ButterKnife.bind(this);
        initListener();
    }

    /**
     * 设置三行的显示情况；
     * 根据当前登录的账号有三种情况，
     */
    private void setViewInfo() {
        // Nothing changes when the user or the list is missing, when the list is empty, or when
        // the user's source is not 1, 2 or 3; the rows then keep whatever the layout or an earlier
        // call left there.
        if (currentUser != null && bindList != null && bindList.size() > 0) {
            // Phone login puts phone on row 1, WeChat on row 2 and QQ on row 3. Entries are
            // matched by source, so list order does not matter, but a later entry with the same
            // source overwrites an earlier one.
            if (currentUser.getSource() == 1) {//phone
                for (BindEntity bindEntity : bindList) {
                    if (bindEntity.getSource() == 1) {//手机号码
                        bindingAccountSourceImg.setBackgroundResource(R.drawable.ic_phone_3x);
                        bindingAccountSourceName.setText("手机号码");
                        // A phone login shows the entry's account on the first row, whereas the
                        // WeChat and QQ branches show the user's nickname.
                        bindingAccountSourceUserName.setText(bindEntity.getAccount());
                        bindingAccountSourceBtn.setText("已绑定");
                        bindingAccountSourceBtn.setEnabled(false);
                    } else if (bindEntity.getSource() == 2) {//微信
                        bindingAccountSourceImg2.setBackgroundResource(R.drawable.ic_wx_3x);
                        bindingAccountSourceName2.setText("微信");
                        // The account line is shown only when CheckUtil.isValidate accepts the
                        // account; otherwise it is set to GONE and takes no space.
                        if (CheckUtil.isValidate(bindEntity.getAccount())) {
                            bindingAccountSourceUserName2.setVisibility(View.VISIBLE);
                            bindingAccountSourceUserName2.setText(bindEntity.getAccount());
                        } else {
                            bindingAccountSourceUserName2.setVisibility(View.GONE);
                        }
                        // An isBind value of 1 means the account is already bound, so the button
                        // reads 已绑定 (bound) and is disabled. Any other value shows 绑定 (bind) and
                        // enables the button.
                        if (bindEntity.getIsBind() == 1) {
                            bindingAccountSourceBtn2.setText("已绑定");
                            bindingAccountSourceBtn2.setEnabled(false);
                        } else {
                            bindingAccountSourceBtn2.setText("绑定");
                            bindingAccountSourceBtn2.setEnabled(true);
                        }
                    }


                    // Each entry has only one source, so at most one of the three branches runs
                    // for each entry.
                    if (bindEntity.getSource() == 3) {//qq
                        bindingAccountSourceImg3.setBackgroundResource(R.drawable.ic_qq_3x);
                        bindingAccountSourceName3.setText("QQ");
                        if (CheckUtil.isValidate(bindEntity.getAccount())) {
                            bindingAccountSourceUserName3.setVisibility(View.VISIBLE);
                            bindingAccountSourceUserName3.setText(bindEntity.getAccount());
                        } else {
                            bindingAccountSourceUserName3.setVisibility(View.GONE);
                        }
                        if (bindEntity.getIsBind() == 1) {
                            bindingAccountSourceBtn3.setText("已绑定");
                            bindingAccountSourceBtn3.setEnabled(false);
                        } else {
                            bindingAccountSourceBtn3.setText("绑定");
                            bindingAccountSourceBtn3.setEnabled(true);
                        }
                    }
                }
            } else if (currentUser.getSource() == 2) {
                for (BindEntity bindEntity : bindList) {
                    if (bindEntity.getSource() == 2) {//微信
                        bindingAccountSourceImg.setBackgroundResource(R.drawable.ic_wx_3x);
                        bindingAccountSourceName.setText("微信");
                        bindingAccountSourceUserName.setText(currentUser.getNickname());
                        bindingAccountSourceBtn.setText("已绑定");
                        bindingAccountSourceBtn.setEnabled(false);
                    } else if (bindEntity.getSource() == 1) {//手机号码
                        bindingAccountSourceImg2.setBackgroundResource(R.drawable.ic_phone_3x);
                        bindingAccountSourceName2.setText("手机号码");
                        if (CheckUtil.isValidate(bindEntity.getAccount())) {
                            bindingAccountSourceUserName2.setVisibility(View.VISIBLE);
                            bindingAccountSourceUserName2.setText(bindEntity.getAccount());
                        } else {
                            bindingAccountSourceUserName2.setVisibility(View.GONE);
                        }
                        if (bindEntity.getIsBind() == 1) {
                            bindingAccountSourceBtn2.setText("已绑定");
                            bindingAccountSourceBtn2.setEnabled(false);
                        } else {
                            bindingAccountSourceBtn2.setText("绑定");
                            bindingAccountSourceBtn2.setEnabled(true);
                        }
                    }

                    if (bindEntity.getSource() == 3) {//qq
                        bindingAccountSourceImg3.setBackgroundResource(R.drawable.ic_qq_3x);
                        bindingAccountSourceName3.setText("QQ");
                        if (CheckUtil.isValidate(bindEntity.getAccount())) {
                            bindingAccountSourceUserName3.setVisibility(View.VISIBLE);
                            bindingAccountSourceUserName3.setText(bindEntity.getAccount());
                        } else {
                            bindingAccountSourceUserName3.setVisibility(View.GONE);
                        }
                        if (bindEntity.getIsBind() == 1) {
                            bindingAccountSourceBtn3.setText("已绑定");
                            bindingAccountSourceBtn3.setEnabled(false);
                        } else {
                            bindingAccountSourceBtn3.setText("绑定");
                            bindingAccountSourceBtn3.setEnabled(true);
                        }
                    }
                }
            } else if (currentUser.getSource() == 3) {
                for (BindEntity bindEntity : bindList) {
                    if (bindEntity.getSource() == 3) {//qq
                        bindingAccountSourceImg.setBackgroundResource(R.drawable.ic_qq_3x);
                        bindingAccountSourceName.setText("QQ");
                        bindingAccountSourceUserName.setText(currentUser.getNickname());
                        bindingAccountSourceBtn.setText("已绑定");
                        bindingAccountSourceBtn.setEnabled(false);
                    } else if (bindEntity.getSource() == 1) {//手机号码
                        bindingAccountSourceImg2.setBackgroundResource(R.drawable.ic_phone_3x);
                        bindingAccountSourceName2.setText("手机号码");
                        if (CheckUtil.isValidate(bindEntity.getAccount())) {
                            bindingAccountSourceUserName2.setVisibility(View.VISIBLE);
                            bindingAccountSourceUserName2.setText(bindEntity.getAccount());
                        } else {
                            bindingAccountSourceUserName2.setVisibility(View.GONE);
                        }
                        if (bindEntity.getIsBind() == 1) {
                            bindingAccountSourceBtn2.setText("已绑定");
                            bindingAccountSourceBtn2.setEnabled(false);
                        } else {
                            bindingAccountSourceBtn2.setText("绑定");
                            bindingAccountSourceBtn2.setEnabled(true);
                        }
                    }

                    if (bindEntity.getSource() == 2) {//微信
                        bindingAccountSourceImg3.setBackgroundResource(R.drawable.ic_wx_3x);
                        bindingAccountSourceName3.setText("微信");
                        if (CheckUtil.isValidate(bindEntity.getAccount())) {
                            bindingAccountSourceUserName3.setVisibility(View.VISIBLE);
                            bindingAccountSourceUserName3.setText(bindEntity.getAccount());
                        } else {
                            bindingAccountSourceUserName3.setVisibility(View.GONE);
                        }
                        if (bindEntity.getIsBind() == 1) {
                            bindingAccountSourceBtn3.setText("已绑定");
                            bindingAccountSourceBtn3.setEnabled(false);
                        } else {
                            bindingAccountSourceBtn3.setText("绑定");
                            bindingAccountSourceBtn3.setEnabled(true);
                        }
                    }
                }
            }

        }
    }

    /**
     * Each row handler recovers the source from its row's label text, so the labels set in
     * setViewInfo must match these comparisons exactly.
     */
    private void initListener() {

        RxViewHelper.getInstence().clicks(dollDetailCancel, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Closes the dialog without emitting anything on bindSubject.
                cancel();
            }
        });

        RxViewHelper.getInstence().clicks(bindingAccountSourceBtn, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The label 手机号码 maps to 1, QQ to 3 and 微信 to 2; a label that matches none of
                // these emits nothing.
                if (bindingAccountSourceName.getText().equals("手机号码")) {
                    bindSubject.onNext(1);
                } else if (bindingAccountSourceName.getText().equals("QQ")) {
                    bindSubject.onNext(3);
                } else if (bindingAccountSourceName.getText().equals("微信")) {
                    bindSubject.onNext(2);
                }
            }
        });

        // Uses the same mapping for the second row; on a phone login this row holds 微信 and emits
        // 2.
        RxViewHelper.getInstence().clicks(bindingAccountSourceBtn2, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (bindingAccountSourceName2.getText().equals("手机号码")) {
                    bindSubject.onNext(1);
                } else if (bindingAccountSourceName2.getText().equals("QQ")) {
                    bindSubject.onNext(3);
                } else if (bindingAccountSourceName2.getText().equals("微信")) {
                    bindSubject.onNext(2);
                }
            }
        });

        // Uses the same mapping for the third row; on a WeChat login this row holds QQ and emits
        // 3.
        RxViewHelper.getInstence().clicks(bindingAccountSourceBtn3, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (bindingAccountSourceName3.getText().equals("手机号码")) {
                    bindSubject.onNext(1);
                } else if (bindingAccountSourceName3.getText().equals("QQ")) {
                    bindSubject.onNext(3);
                } else if (bindingAccountSourceName3.getText().equals("微信")) {
                    bindSubject.onNext(2);
                }
            }
        });
    }
}

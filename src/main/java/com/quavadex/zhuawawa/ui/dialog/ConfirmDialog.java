/*
 * Modal yes/no dialog showing an optional title and a message, with image buttons that close the
 * dialog and then emit on a confirm or a cancel PublishSubject. Title and message are held in
 * fields and copied into the views only in onCreate. A PublishSubject delivers only to subscribers
 * present at the time of the click, so callers should subscribe before the user can tap.
 */
package com.quavadex.zhuawawa.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;

import rx.subjects.PublishSubject;

public class ConfirmDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    private String title = "";
    private String msg = "";
    private PublishSubject confirmSubject = PublishSubject.create();
    private PublishSubject cancelSubject = PublishSubject.create();

    public ConfirmDialog(@NonNull Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    public ConfirmDialog(@NonNull Context context, String title, String msg) {
        super(context);
        this.title = title;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ButterKnife.bind(this);

        tvTitle.setText(title);
        tvMsg.setText(msg);

        // TextUtils.isEmpty treats null like an empty string, so the one-argument constructor or a
        // null title gives the message 16sp. When a title is present, the message drops to 14sp.
        if (TextUtils.isEmpty(title)){
            tvMsg.setTextSize(16);
        }else {
            tvMsg.setTextSize(14);
        }

        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing first means subscribers reacting to the emission run with the dialog
                // already cancelled.
                cancel();
                confirmSubject.onNext(1);
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                cancelSubject.onNext(1);
            }
        });
    }

    /**
     * ivCancel is bound in onCreate, so this must be called after the dialog has been created, for
     * example after show().
     */
    public void hideCancelButton() {
        ivCancel.setVisibility(View.GONE);
    }

    /**
     * Only the field changes; once onCreate has run, the visible text stays as it was, and the
     * same holds for setTitle.
     */
    public void setMessage(String msg) {
        this.msg = msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PublishSubject getConfirmSubject() {
        return confirmSubject;
    }

    public PublishSubject getCancelSubject() {
        return cancelSubject;
    }
}

/*
 * A confirmation dialog with an optional title, a message, and cancel and confirm buttons whose
 * taps are passed to a CallBack the caller supplies. Views are bound in onCreate, so the text
 * setters and hideCancelButton work only after the dialog has been created. setCallBack must be
 * called before the user taps a button.
 */
package com.quavadex.doll3.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.ui.video.RxViewHelper;

public class NewConfirmDialog extends BaseDialog {


    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.message)
    TextView message;

    @BindView(R.id.cancel)
    TextView cancel;

    @BindView(R.id.confirm)
    TextView confirm;

    private CallBack callBack;
    private String title;

    public NewConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public NewConfirmDialog(@NonNull Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_new);
        ButterKnife.bind(this);

        // A null or empty title hides the title view rather than showing a blank line.
        if (ObjectUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        // Neither handler dismisses the dialog; closing it is left to the CallBack.
        RxViewHelper.clicks(cancel, (o) -> {
            callBack.onCancel();
        });
        RxViewHelper.clicks(confirm, (o) -> {
            callBack.onConfirm();
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    public void setConfirmText(String text) {
        confirm.setText(text);
    }

    public void setCancelText(String text) {
        cancel.setText(text);
    }

    public void hideCancelButton() {
        cancel.setVisibility(View.GONE);
    }

    /**
     * The caller implements this to react to the two buttons.
     */
    public interface CallBack {
        void onConfirm();

        void onCancel();
    }
}

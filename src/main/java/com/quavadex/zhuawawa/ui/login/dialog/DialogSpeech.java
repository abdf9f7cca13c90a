/*
 * Shows a centered, full-width confirmation dialog with cancel and OK labels. The constructor
 * sizes and animates the window, and onCreate inflates the layout, binds both labels and attaches
 * the click handlers. Cancel closes the dialog. OK only pushes 1 into okSubject, so callers
 * subscribed through getOkSubject must react and dismiss it themselves.
 */
package com.quavadex.zhuawawa.ui.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class DialogSpeech extends Dialog {

    @BindView(R.id.dialog_cancel)
    TextView dialogCancel;
    @BindView(R.id.dialog_ok)
    TextView dialogOk;

    /**
     * A BehaviorSubject replays its latest value to new subscribers, so a subscriber added after
     * an OK click still receives 1.
     */
    private BehaviorSubject okSubject = BehaviorSubject.create();

    public BehaviorSubject getOkSubject() {
        return okSubject;
    }

    public DialogSpeech(@NonNull Context context) {
        super(context, R.style.BaseDialog);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.BottomAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_speech_code_layout);
        ButterKnife.bind(this);
        // The back key no longer dismisses the dialog, so from the user's side only the cancel
        // label closes it.
        setCancelable(false);
        initListener();
    }

    private void initListener() {
        RxViewHelper.getInstence().clicks(dialogCancel, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                cancel();
            }
        });
        RxViewHelper.getInstence().clicks(dialogOk, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                okSubject.onNext(1);
            }
        });
    }
}

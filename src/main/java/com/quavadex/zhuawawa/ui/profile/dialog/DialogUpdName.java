/*
 * Shows a bottom dialog for entering a new name and emits the entered text when the user confirms.
 * onCreate binds the input and confirm views and starts two listeners. One copies the input text
 * into data after each change; the other emits data on confirmSubject when the confirm view is
 * clicked. Callers prefill the input with setContent and read the result from getConfirmSubject.
 */
package com.quavadex.zhuawawa.ui.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.quavadex.doll3.R;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;

import rx.subjects.BehaviorSubject;

public class DialogUpdName extends Dialog {

    private Context context;

    private BehaviorSubject confirmSubject = BehaviorSubject.create();
    /**
     * Holds the latest text reported by the change listener and is null until that listener first
     * reports; a confirm click emits this value.
     */
    private String data;

    @BindView(R.id.enter)
    TextView enter;
    @BindView(R.id.new_name)
    EditText newName;

    public DialogUpdName(Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public BehaviorSubject<String> getConfirmSubject() {
        return confirmSubject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upd_name);
        ButterKnife.bind(this);
        initListener();
    }


    private void initListener() {
        RxViewHelper.getInstence().clicks(enter, aVoid -> {
            // Emits the stored copy rather than reading newName, so the value matches the last
            // change event.
            confirmSubject.onNext(data);
        });

        RxTextView.afterTextChangeEvents(newName)
                .subscribe((TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) -> {
                    data = textViewAfterTextChangeEvent.editable().toString();
                });
    }

    /**
     * Needs onCreate to have run, because newName is bound there. The cursor moves to the end of
     * the text: for "abc" it goes to 3. Null or empty content skips the selection.
     */
    public void setContent(String content) {
        newName.setText(content);
        if (content != null && content.length() > 0) {
            newName.setSelection(content.length());
        }
    }
}

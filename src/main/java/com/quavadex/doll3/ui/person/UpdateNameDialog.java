/*
 * Shows a bottom, full-screen dialog asking for a new name. The field's text is tracked after
 * every change and pushed to a PublishSubject when confirm is tapped; cancel only dismisses.
 * Callers subscribe through getConfirmSubject and may prefill the field with setContent once the
 * dialog is created.
 */
package com.quavadex.doll3.ui.person;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.ui.video.RxViewHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class UpdateNameDialog extends BaseDialog {

    @BindView(R.id.enter)
    TextView enter;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.new_name)
    EditText newName;

    /**
     * A raw PublishSubject: subscribers get only values emitted after they subscribe, so subscribe
     * before the user can confirm.
     */
    private PublishSubject confirmSubject = PublishSubject.create();
    /**
     * Latest field text, refreshed by the after-change subscription; this is the value confirm
     * emits.
     */
    private String data;
    private String hint;

    public PublishSubject<String> getConfirmSubject() {
        return confirmSubject;
    }

    /**
     * Uses the bound field, so call it only after onCreate. Setting the text fires the change
     * subscription, which updates data as well.
     */
    public void setContent(String str) {
        newName.setText(str);
    }

    /**
     * The hint is only stored here; it is applied in onCreate once the field exists.
     */
    public UpdateNameDialog(@NonNull Context context, String hint) {
        super(context);
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_name);
        // Binding has to come before initListener and setHint, since both use the bound views.
        ButterKnife.bind(this);
        initListener();
        newName.setHint(hint);
    }

    private void initListener() {
        RxViewHelper.clicks(enter, o -> confirmSubject.onNext(data));
        RxViewHelper.clicks(cancel, o -> cancel());

        RxTextView.afterTextChangeEvents(newName).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {

                data = textViewAfterTextChangeEvent.editable().toString();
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

/*
 * Shows a bottom, full-screen dialog for choosing between two options, stored as code 1 or 2 in
 * cur. Tapping either option text selects it and deselects the other. Confirm emits the current
 * code through sexSubject, and cancel dismisses. setContent lets the caller preselect from a
 * display string after the dialog is created.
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

public class UpdateSexDialog extends BaseDialog {

    @BindView(R.id.enter)
    TextView enter;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.nan_text)
    TextView nanText;
    @BindView(R.id.nv_text)
    TextView nvText;

    /**
     * Confirm emits only to subscribers present at the time of the tap.
     */
    private PublishSubject<Integer> sexSubject = PublishSubject.create();
    private String data;

    public PublishSubject<Integer> getSexSubject() {
        return sexSubject;
    }

    public UpdateSexDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_sex);
        ButterKnife.bind(this);
        initListener();
    }

    /**
     * Starts at 1 even though neither option view starts selected; only setContent or a tap marks
     * a view.
     */
    int cur = 1;

    /**
     * Matches the two exact labels only: any other string leaves cur and the selection unchanged,
     * and a null string throws from the switch. It uses the bound views, so call it after
     * onCreate.
     */
    public void setContent(String str) {

        switch (str) {
            case "男":
                cur = 1;
                nanText.setSelected(true);
                nvText.setSelected(false);
                break;
            case "女":
                cur = 2;
                nanText.setSelected(false);
                nvText.setSelected(true);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        // Emits whatever cur holds at the tap, so confirming without a choice sends 1.
        RxViewHelper.clicks(enter, o -> sexSubject.onNext(cur));
        RxViewHelper.clicks(cancel, o -> cancel());
        RxViewHelper.clicks(nanText, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                cur = 1;
                nanText.setSelected(true);
                nvText.setSelected(false);
            }
        });
        RxViewHelper.clicks(nvText, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                cur = 2;
                nanText.setSelected(false);
                nvText.setSelected(true);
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

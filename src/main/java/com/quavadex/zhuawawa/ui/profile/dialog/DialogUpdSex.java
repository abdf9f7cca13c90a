/*
 * Bottom-anchored dialog for picking a sex code. The constructor pins the window to the bottom
 * edge at full width. onCreate inflates the layout and binds the two text views. Each click pushes
 * a fixed code into a BehaviorSubject, which callers get through getSexSubject and subscribe to.
 */
package com.quavadex.zhuawawa.ui.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

public class DialogUpdSex extends Dialog {

    @BindView(R.id.nan_text)
    TextView nanText;
    @BindView(R.id.nv_text)
    TextView nvText;
    private Context context;
    private String data;
    /**
     * Being a BehaviorSubject, it replays the latest code to anyone who subscribes after a click.
     */
    private BehaviorSubject<Integer> sexSubject = BehaviorSubject.create();

    public BehaviorSubject<Integer> getSexSubject() {
        return sexSubject;
    }

    public DialogUpdSex(Context context) {
        super(context, R.style.BaseDialog);
        this.context=context;
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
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
        setContentView(R.layout.dialog_update_sex);
        // Binding must come before initListener, or both text view fields are still null when the
        // click handlers are attached.
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        // nanText emits 1 and nvText emits 2. Nothing here dismisses the dialog after a choice.
        RxViewHelper.getInstence().clicks(nanText, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                sexSubject.onNext(1);
            }
        });
        RxViewHelper.getInstence().clicks(nvText, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                sexSubject.onNext(2);
            }
        });
    }


}

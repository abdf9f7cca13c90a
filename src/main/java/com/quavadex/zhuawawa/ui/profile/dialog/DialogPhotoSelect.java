/*
 * Shows a full-width dialog at the bottom of the screen with two choices, take a photo or pick one
 * from the album. Each choice is reported through its own subject. onCreate inflates the layout,
 * binds both text views and attaches a click handler to each. Callers subscribe to
 * getTakePhotoSubject or getAlbumSubject and decide what each choice does.
 */
package com.quavadex.zhuawawa.ui.profile.dialog;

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

public class DialogPhotoSelect extends Dialog {


    private Context context;
    @BindView(R.id.take_photo)
    TextView takePhoto;
    @BindView(R.id.select_photo)
    TextView selectPhoto;

    /**
     * A raw BehaviorSubject, which replays the last click to each new subscriber, so a late
     * subscription still sees that click.
     */
    private BehaviorSubject takePhotoSubject = BehaviorSubject.create();

    public BehaviorSubject getTakePhotoSubject() {
        return takePhotoSubject;
    }

    public DialogPhotoSelect(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
        Window window = this.getWindow();
        // Anchored to the bottom with the bottom animation, at full width and only as tall as its
        // content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private BehaviorSubject albumSubject = BehaviorSubject.create();

    public BehaviorSubject getAlbumSubject() {
        return albumSubject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photoselect);
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        RxViewHelper.getInstence().clicks(takePhoto, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A Void value can only be null, so subscribers get an event that carries no data.
                takePhotoSubject.onNext(aVoid);
            }
        });
        RxViewHelper.getInstence().clicks(selectPhoto, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                albumSubject.onNext(aVoid);
            }
        });
    }
}

/*
 * Custom FrameLayout that inflates a title-switch layout into itself and binds its image views. It
 * exposes a position value that starts at 1 and a BehaviorSubject for observers. A BehaviorSubject
 * hands its most recent item, if there is one, to each new subscriber.
 */
package com.quavadex.zhuawawa.ui.doll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;

import rx.subjects.BehaviorSubject;

public class SwitchTitleLayout extends FrameLayout {

    @BindView(R.id.switch_tv_wei)
    ImageView switchTvWei;
    @BindView(R.id.switch_tv_yi)
    ImageView switchTvYi;
    @BindView(R.id.switch_tv_ji_1)
    ImageView switchTvJi1;
    @BindView(R.id.switch_tv_ji_2)
    ImageView switchTvJi2;
    @BindView(R.id.switch_tv_song_1)
    ImageView switchTvSong1;
    @BindView(R.id.switch_tv_song_2)
    ImageView switchTvSong2;
    @BindView(R.id.switch_title_slide_module)
    ImageView switchTitleSlideModule;
    @BindView(R.id.switch_title_root_layout)
    RelativeLayout switchTitleRootLayout;
    /**
     * Private and only read through getPosition in this class.
     */
    private int position=1;
    private boolean isSliding=true;
    private BehaviorSubject switchSubject=BehaviorSubject.create();

    public int getPosition() {
        return position;
    }

    /**
     * The two-argument constructor lets the view be created from XML; inflation with attachToRoot
     * true adds the layout's views as children of this layout before ButterKnife.bind looks them
     * up, so that order is required.
     */
    public SwitchTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_view_switch_title, this, true);
        ButterKnife.bind(this);
    }

    public BehaviorSubject getSwitchSubject() {
        return switchSubject;
    }

    private void initView() {
        switchTitleRootLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isSliding&&motionEvent.getX()>=switchTitleSlideModule.getX()){

                }
                return false;
            }
        });
    }
}

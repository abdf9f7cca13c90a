/*
 * Shows a dialog with a spinning image that closes when its root view is tapped; NewUserDialog
 * opens it after its own root is tapped. The spin starts at the end of onCreate, after the layout
 * is inflated and the fields are bound, because before that rotate is null.
 */
package com.quavadex.doll3.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;

public class NewUserSuccessDialog extends BaseDialog {


    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.rotate)
    ImageView rotate;


    public NewUserSuccessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_user_success);
        ButterKnife.bind(this);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        rotate(rotate);

    }

    /**
     * Rotates the view 360 degrees around its centre every 25 seconds. The linear interpolator
     * keeps the speed at 14.4 degrees per second, and repeat count -1 with RESTART makes it loop
     * without end.
     */
    public void rotate(View rotate) {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setAnimation(rotateAnimation);
        rotateAnimation.setDuration(25000);   // 持续时长
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotate.startAnimation(rotateAnimation);


    }

}

/*
 * Shows a dialog with a continuously spinning image and the user's gift text. Tapping the root
 * layout closes it and opens FanqieNewUserSuccessDialog for the same user. That user is fixed at
 * construction and is read in onCreate for the gift memo.
 */
package com.quavadex.doll3.ui.fanqie;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.http.entity.User;

public class FanqieNewUserDialog extends BaseDialog {
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.rotate)
    ImageView rotate;
    @BindView(R.id.num)
    TextView num;
    private final User user;

    public FanqieNewUserDialog(@NonNull Context context, User user) {
        super(context);
        this.user = user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanqie_dialog_new_user);
        // Binding must come after setContentView, because the fields are looked up among the views
        // it creates.
        ButterKnife.bind(this);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                FanqieNewUserSuccessDialog dialog = new FanqieNewUserSuccessDialog(getContext(),user);
                dialog.show();
            }
        });
        num.setText(user.getGiftMemo());
        rotate(rotate);
    }

    /**
     * Spins the view about its own centre from 0 to 360 degrees once every 25 seconds and repeats
     * forever. The linear interpolator keeps the speed constant, so there is no easing at each
     * turn.
     */
    public void rotate(View targetView) {
        RotateAnimation mRotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        targetView.setAnimation(mRotateAnimation);
        mRotateAnimation.setDuration(25 * 1000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        targetView.startAnimation(mRotateAnimation);
    }
}

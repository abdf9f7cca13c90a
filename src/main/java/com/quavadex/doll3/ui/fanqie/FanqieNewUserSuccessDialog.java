/*
 * Shows the user's chip, gold and score totals in a dialog that the commit view closes. Each total
 * is printed with its unit word appended; for example, 5 chips reads 5碎片.
 */
package com.quavadex.doll3.ui.fanqie;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.http.entity.User;

public class FanqieNewUserSuccessDialog extends BaseDialog {

    @BindView(R.id.commit)
    View commit;
    @BindView(R.id.gold)
    TextView gold;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.patch)
    TextView patch;
    private final User user;

    public FanqieNewUserSuccessDialog(@NonNull Context context, User user) {
        super(context);
        this.user = user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanqie_dialog_new_user_success);
        ButterKnife.bind(this);
        setNeedCancelable(true);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // These values come from the User given at construction, not from a fresh fetch, so they
        // show what that object held when the dialog was made.
        patch.setText(user.getChip()+"碎片");
        gold.setText(user.getGold()+"金币");
        score.setText(user.getScore()+"积分");
    }

    @Override
    public boolean ifNeedFullScreen() {
        return true;
    }

}

/*
 * Shows the points returned by a doll's buyback, using the doll's back score, and closes when
 * confirm is tapped. The cancel that this tap triggers is what BuyBackDialog listens for before
 * posting its BuyBack event.
 */
package com.quavadex.doll3.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.http.entity.Doll;
import com.quavadex.doll3.ui.video.RxViewHelper;

public class BuyBackSuccessDialog extends BaseDialog {
    @BindView(R.id.gold)
    TextView gold;
    @BindView(R.id.confirm)
    TextView confirm;
    private final Doll doll;

    public BuyBackSuccessDialog(@NonNull Context context, Doll doll) {
        super(context);
        this.doll = doll;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buyback_success);
        ButterKnife.bind(this);
        RxViewHelper.clicks(confirm, v -> cancel());
        // The value shown is the doll's back score, not the score total the server returned.
        gold.setText(doll.getBackScore() + "");
    }
}

/*
 * Shows the chips gained from dismantling a doll. onCreate inflates the layout, binds views with
 * Butter Knife, makes the confirm button cancel the dialog and writes the doll's dismantle chip
 * value into the gold text.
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

public class UnpackSuccessDialog extends BaseDialog {
    private final Doll doll;
    @BindView(R.id.gold)
    TextView gold;
    @BindView(R.id.confirm)
    TextView confirm;

    public UnpackSuccessDialog(@NonNull Context context, Doll dool) {
        super(context);
        this.doll = dool;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_unpack_success);
        // Binding must come after setContentView so that gold and confirm resolve to views in this
        // layout.
        ButterKnife.bind(this);
        RxViewHelper.clicks(confirm,(view -> {
            cancel();
        }));
        // Concatenating the value with a string turns it into text, so setText receives characters
        // rather than a number.
        gold.setText(doll.getDismantleChip()+"");

    }

}

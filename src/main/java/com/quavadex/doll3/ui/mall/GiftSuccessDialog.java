/*
 * Dialog shown after a gift purchase succeeds. It displays the gift's image and name, and on
 * confirm it closes itself and emits 1 on confirmRelay.
 */
package com.quavadex.doll3.ui.mall;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxrelay2.PublishRelay;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.http.api.Gift;

public class GiftSuccessDialog extends BaseDialog {


    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView name;

    private final Gift prop;

    /**
     * No past values are replayed, so listeners must subscribe before the user confirms;
     * GiftDetailFragment does so right after show().
     */
    PublishRelay confirmRelay = PublishRelay.create();

    public PublishRelay getConfirmRelay() {
        return confirmRelay;
    }

    public GiftSuccessDialog(@NonNull Context context, Gift bean) {
        super(context);
        prop = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_success);
        ButterKnife.bind(this);
        ImageLoaderManager.setImageWithDoll(image, prop.getIcon());
        name.setText(prop.getName());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing happens before the emission, so a listener that pops the screen runs
                // with the dialog already gone.
                cancel();
                confirmRelay.accept(1);
            }
        });
    }
}

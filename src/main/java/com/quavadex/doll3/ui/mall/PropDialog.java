/*
 * Confirmation dialog for a prop purchase, showing the prop's icon and name, the quantity and the
 * total score. Tapping buy closes the dialog and emits once on publishRelay. Whoever subscribes to
 * the relay carries out the purchase.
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
import com.quavadex.doll3.support.http.api.MyProp;

public class PropDialog extends BaseDialog {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.num)
    TextView tvNum;
    @BindView(R.id.prop)
    TextView tvProp;
    @BindView(R.id.buy)
    TextView buy;
    private final MyProp scoreBean;
    private final int num;
    /**
     * A PublishRelay passes values only to observers already subscribed, so callers must subscribe
     * before the buy button is tapped.
     */
    PublishRelay publishRelay = PublishRelay.create();

    public PublishRelay getPublishRelay() {
        return publishRelay;
    }

    public PropDialog(@NonNull Context context, MyProp scoreBean, int num) {
        super(context);
        this.scoreBean = scoreBean;
        this.num = num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prop);
        ButterKnife.bind(this);

        ImageLoaderManager.setImageWithDoll(image, scoreBean.getIcon());
        name.setText(scoreBean.getName());
        tvNum.setText(num + "");
        // Total score is num times the unit score; for example, 3 of a prop with score 20 shows
        // 60.
        tvProp.setText(num * scoreBean.getScore() + "");
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, then the relay emits 1. The subscriber in
                // PropDetailFragment ignores the value.
                cancel();
                publishRelay.accept(1);
            }
        });
    }
}

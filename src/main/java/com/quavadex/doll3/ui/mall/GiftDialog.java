/*
 * Purchase confirmation dialog for a Gift and a quantity. It shows the image, name, count and
 * total cost, where the total is count times the unit gold. On buy it closes itself and emits 1 on
 * its PublishRelay to whoever subscribed.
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

public class GiftDialog extends BaseDialog {


    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.num)
    TextView tvNum;
    @BindView(R.id.prop)
    TextView tvProp;

    private final Gift scoreBean;
    private final int num;

    /**
     * Emits only on buy clicks and never completes. A PublishRelay keeps no past values, so a
     * subscriber must attach before the click to see it.
     */
    PublishRelay publishRelay = PublishRelay.create();

    public PublishRelay getPublishRelay() {
        return publishRelay;
    }

    public GiftDialog(@NonNull Context context, Gift bean, int num) {
        super(context);
        scoreBean = bean;
        this.num = num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift);
        // Binding comes after setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        ImageLoaderManager.setImageWithDoll(image, scoreBean.getIcon());
        name.setText(scoreBean.getName());
        tvNum.setText(""+num);
        tvProp.setText(""+num*scoreBean.getGold());
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the event goes out, so subscribers run with it already
                // dismissed.
                cancel();
                publishRelay.accept(1);
            }
        });

    }
}

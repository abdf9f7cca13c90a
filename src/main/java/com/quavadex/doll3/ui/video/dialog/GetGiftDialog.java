/*
 * The dialog is built with a box result and, in onCreate, shows its icon and one line with its
 * name and amount, for example "Coin x20". The confirm button only dismisses the dialog.
 */
package com.quavadex.doll3.ui.video.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.http.api.Box;
import com.quavadex.doll3.ui.video.RxViewHelper;

/**
 * 开盒结果：礼盒里开出的东西和数量
 */
public class GetGiftDialog extends BaseDialog {
    @BindView(R.id.gift_icon)
    ImageView icon;
    @BindView(R.id.gift_name)
    TextView name;
    @BindView(R.id.gift_confirm)
    TextView confirm;
    private final Box box;

    public GetGiftDialog(Activity activity, Box box) {
        super(activity);
        this.box = box;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_gift);
        ButterKnife.bind(this);
        // box must be non-null, as its fields are read here without a check.
        ImageLoaderManager.setImage(icon, box.getIcon());
        name.setText(box.getName() + " x" + box.getAmount());
        RxViewHelper.clicks(confirm, v -> cancel());
    }
}

/*
 * Shows the dialog_update layout with an icon, a text, a confirm view and a close view, and Butter
 * Knife fills their fields once the layout is set.
 */
package com.quavadex.doll3.ui.video.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;

public class UpdateDialog extends BaseDialog {
    @BindView(R.id.icon)
    ImageView             icon;
    @BindView(R.id.content)
    TextView              content;
    @BindView(R.id.confirm)
    TextView              confirm;
    @BindView(R.id.close)
    ImageView             close;

    private String        text;

    public UpdateDialog(@NonNull Context context, String s) {
        super(context);
        text = s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // Must follow setContentView, because the binding searches the window's views for these
        // ids.
        ButterKnife.bind(this);
        content.setText(text);
    }
}

package com.quavadex.doll3.ui.video.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.http.api.Box;

/**
 * 开盒结果：礼盒里开出的东西和数量
 */
public class GetGiftDialog extends BaseDialog {

    private final Box box;

    public GetGiftDialog(Activity activity, Box box) {
        super(activity);
        this.box = box;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_gift);
        ImageView icon = (ImageView) findViewById(R.id.gift_icon);
        TextView name = (TextView) findViewById(R.id.gift_name);
        ImageLoaderManager.setImage(icon, box.getIcon());
        name.setText(box.getName() + " x" + box.getAmount());
        findViewById(R.id.gift_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}

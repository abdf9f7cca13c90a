package com.quavadex.doll3.ui.video.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.http.api.MyProp;

/**
 * 打开礼盒：显示礼盒，确认后由调用方去开盒
 */
public class OpenBoxDialog extends BaseDialog {

    private final MyProp prop;
    private final CallBack callBack;

    public OpenBoxDialog(Activity activity, MyProp prop, CallBack callBack) {
        super(activity);
        this.prop = prop;
        this.callBack = callBack;
    }

    public interface CallBack {
        void onConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_box);
        ImageView icon = (ImageView) findViewById(R.id.box_icon);
        TextView name = (TextView) findViewById(R.id.box_name);
        ImageLoaderManager.setImage(icon, prop.getIcon());
        name.setText(prop.getName());
        findViewById(R.id.box_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.box_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                callBack.onConfirm();
            }
        });
    }
}

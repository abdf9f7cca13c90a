/*
 * The dialog shows the prop's icon and name. The cancel button only dismisses, while the open
 * button dismisses and then calls onConfirm, leaving the opening itself to the caller.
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
import com.quavadex.doll3.support.http.api.MyProp;
import com.quavadex.doll3.ui.video.RxViewHelper;

/**
 * 打开礼盒：显示礼盒，确认后由调用方去开盒
 */
public class OpenBoxDialog extends BaseDialog {
    @BindView(R.id.box_icon)
    ImageView icon;
    @BindView(R.id.box_name)
    TextView name;
    @BindView(R.id.box_cancel)
    TextView cancel;
    @BindView(R.id.box_open)
    TextView open;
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
        ButterKnife.bind(this);
        ImageLoaderManager.setImage(icon, prop.getIcon());
        name.setText(prop.getName());
        // The field cancel and the method cancel() both exist here. The call with parentheses is
        // the dialog's own cancel method, not the TextView.
        RxViewHelper.clicks(cancel, v -> cancel());
        RxViewHelper.clicks(open, v -> {
            // Dismissing before the callback means this dialog is already gone when the caller's
            // code runs.
            cancel();
            callBack.onConfirm();
        });
    }
}

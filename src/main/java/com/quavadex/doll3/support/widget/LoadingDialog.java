package com.quavadex.doll3.support.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;

/**
 * A spinner shown while a request runs; it does not close by itself or on a tap outside.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}

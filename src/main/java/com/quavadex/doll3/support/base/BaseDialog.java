package com.quavadex.doll3.support.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quavadex.doll3.R;

/**
 * Base of the app's dialogs: no title and a transparent window, so the layout draws the whole
 * dialog. A subclass can ask for the full screen width and for the bottom of the screen.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onStart() { // after the subclass's onCreate has set the content, which resets the window's size
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (ifNeedFullScreen()) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            if (ifNeedBottom()) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * Whether back and a tap outside close the dialog.
     */
    public void setNeedCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public boolean ifNeedBottom() {
        return false;
    }

    public boolean ifNeedFullScreen() {
        return false;
    }
}

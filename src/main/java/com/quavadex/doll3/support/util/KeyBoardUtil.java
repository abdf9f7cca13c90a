/*
 * Shows or hides the soft keyboard for an activity through the input method service, acting on the
 * view that currently has focus.
 */
package com.quavadex.doll3.support.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 打开、关闭软键盘
 */
public class KeyBoardUtil {

    public static void openKeybord(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Showing needs a focused view to receive the input, so with no focus nothing happens.
        if (view != null && imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeybord(Activity activity) {
        View view = activity.getCurrentFocus();
        // Hiding only needs a window token, so with no focused view the window's decor view
        // supplies one.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

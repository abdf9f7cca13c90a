/*
 * An observer for a Boolean permission result. True calls the subclass's onSuccess, while false or
 * an error goes to onFailure, which by default shows a dialog offering to open this app's system
 * settings page. The activity passed in hosts the dialog and launches the settings screen with
 * REQUEST_SETTING, so the return from settings arrives in that activity's result callback.
 */
package com.quavadex.doll3.support.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.quavadex.doll3.support.util.LogUtil;

public abstract class PermisssionObserver extends BaseObserver<Boolean> {

    private Activity activity;

    /**
     * The request code used to launch the settings screen; compare against it when handling the
     * activity's result.
     */
    public static final int REQUEST_SETTING = 200;

    public PermisssionObserver(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged and then treated like a denial, so the user still sees the settings
        // prompt.
        LogUtil.printException(e);
        onFailure();
    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            onSuccess();
        } else {
            onFailure();
        }
    }


    public abstract void onSuccess();

    /**
     * Subclasses can override this to replace the settings prompt with their own handling of a
     * denial.
     */
    public void onFailure() {
        showSettingDialog();
    }


    private void showSettingDialog() {
        new AlertDialog.Builder(activity)
                .setMessage("您没有授权该权限，请在设置中打开授权")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        gotoSettting();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gotoCancel();
            }
        }).show();
    }

    /**
     * Opens the system app-details screen for this package, where the user can grant the
     * permission by hand.
     */
    private void gotoSettting() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, REQUEST_SETTING);
    }

    /**
     * A hook that does nothing by default. It runs after the user dismisses the prompt with the
     * negative button.
     */
    public void gotoCancel() {
    }
}

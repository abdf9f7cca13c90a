/*
 * Static helpers shared across screens. They open an app route link (/app/...) by ARouter and any
 * other link in the web page screen with the url and hasHeader extras, set a room or group state
 * on a view, run frame animations, build a
 * device id from build properties, and check whether a package is installed. No method keeps
 * state, so they can be called in any order.
 */
package com.quavadex.doll3.support.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.ui.webpage.WebPageActivity;

import java.util.UUID;

public class CommonHelper {



    //根据状态显示房间状态图标
    public static void showState(ImageView ivState,int state){

        // States 0, 1 and 2 each choose one of three status drawables. Any other value matches no
        // case and leaves the image the view already shows.
        switch (state){
            case 0:
                ivState.setImageResource(R.drawable.content_status_maintaining3x);
                break;
            case 1:
                ivState.setImageResource(R.drawable.content_status_free3x);
                break;
            case 2:
                ivState.setImageResource(R.drawable.content_status_gaming3x);
                break;

        }

    }

    public static void gotoLink( Context activity, String uri){

        // Uses false for hasHeader.
        gotoLink(activity,uri,false);

    }

    public static void gotoLink( Context activity, String uri,boolean hasHeader){

        if (null == uri || TextUtils.isEmpty(uri)) {

            return;
        }
        if (uri.startsWith("/app/")) {
            ARouter.getInstance().build(uri).navigation(activity);
            return;
        }
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra(
                "url", uri);
        intent.putExtra("hasHeader",hasHeader);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens the link in the web page screen with its header, from the foreground activity.
     */
    public static void gotoLink(String uri) {
        gotoLink(uri, true);
    }

    public static void gotoLink(String uri, boolean hasHeader) {
        Context context = BaseApplication.getInstance().getActivityLifecycle().getCurrentActivity();
        gotoLink(context != null ? context : BaseApplication.getInstance(), uri, hasHeader);
    }


    public static String getUniquePsuedoID() {
        // Builds a 15-character string: "35" followed by 13 digits, each digit being one Build
        // field's length modulo 10. For example, a 7-character BRAND adds 7 and a 12-character
        // MODEL adds 2.
        String m_szDevIDShort = "35" +

                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +

                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +

                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +

                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +

                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +

                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +

                (Build.USER.length() % 10); //13



        String serial = null;

        try {

            // SERIAL is read through reflection. Any exception goes to the catch block, including
            // toString failing on a null value.
            serial = Build.class.getField("SERIAL").get(null).toString();



            // Both int hash codes are widened to long with sign extension to form the UUID's high
            // and low halves. The same build digits and serial therefore always give the same
            // string.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();

        } catch (Exception e) {

            // After a failure the literal "serial" is hashed, so the id then depends only on the
            // build digits.
            serial = "serial";

        }



        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();

    }

    /**
     * 检测指定包名的应用是否已安装
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;

        try {

            // Flag 0 asks for no extra package details, because only the lookup's success matters.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // An unknown package throws NameNotFoundException, which leaves packageInfo null and the
        // result false.
        return packageInfo != null;

    }

    /**
     * The state of a machine as a label: 0 maintaining, 1 free, 2 gaming. Any other value leaves
     * the view as it is.
     */
    public static void showState(TextView stateView, int state) {
        switch (state) {
            case 0:
                stateView.setText(R.string.machine_state_maintaining);
                stateView.setBackgroundResource(R.drawable.shape_state_maintaining);
                break;
            case 1:
                stateView.setText(R.string.machine_state_free);
                stateView.setBackgroundResource(R.drawable.shape_state_free);
                break;
            case 2:
                stateView.setText(R.string.machine_state_gaming);
                stateView.setBackgroundResource(R.drawable.shape_state_gaming);
                break;
        }
    }

    /**
     * The background of a machine group's state label, by the colour index the server sends.
     */
    public static void showGroupState(TextView stateView, int color) {
        switch (color) {
            case 1:
                stateView.setBackgroundResource(R.drawable.shape_state_gaming);
                break;
            case 2:
                stateView.setBackgroundResource(R.drawable.shape_state_maintaining);
                break;
            default:
                stateView.setBackgroundResource(R.drawable.shape_state_free);
                break;
        }
    }

    /**
     * Shows the frame animation animRes in the view and starts it.
     */
    public static void startAnim(ImageView view, @DrawableRes int animRes) {
        view.setImageResource(animRes);
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * Stops the frame animation the view shows.
     */
    public static void stopAnim(ImageView view, @DrawableRes int animRes) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    /**
     * The title icon of a gold pool list: 1 gold, 2 score, 3 coupon.
     */
    @DrawableRes
    public static int getDjxdIcon(int poolType) {
        switch (poolType) {
            case 2:
                return R.drawable.djxd_title_score;
            case 3:
                return R.drawable.djxd_title_coupon;
            case 1:
            default:
                return R.drawable.djxd_title_gold;
        }
    }

    /**
     * True when the item at position is in the last row of a grid of spanCount columns.
     */
    public static boolean isBottom(int position, int spanCount, int itemCount) {
        int lastRowCount = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;
        return position >= itemCount - lastRowCount;
    }
}

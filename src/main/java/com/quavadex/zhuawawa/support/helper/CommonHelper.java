/*
 * Static helpers shared across screens. They start the doll room and web page activities by
 * putting arguments into intent extras, set a room state icon, build a device id from build
 * properties, make image views for a list of URLs, and check whether a package is installed. No
 * method keeps state, so they can be called in any order. Every method that opens a screen does so
 * through the passed context's startActivity.
 */
package com.quavadex.zhuawawa.support.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.entity.DollMachineEntity;
import com.quavadex.zhuawawa.support.utils.GlideUtils;
import com.quavadex.zhuawawa.ui.game.DollRoomActivity;
import com.quavadex.zhuawawa.ui.webpage.TransparentWebPageActivity;
import com.quavadex.zhuawawa.ui.webpage.WebPageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CommonHelper {


    /**
     * Puts the entity into the intent under the key "doll" and starts DollRoomActivity from the
     * given context.
     */
    public static void gotoDollHome(Context context, DollMachineEntity dollEntity){

        Intent in =new Intent(context,DollRoomActivity.class);

        in.putExtra("doll",dollEntity);

        context.startActivity(in);

    }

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

    public static void gotoTransparentLink(Context activity, String uri){
        // A null or empty URL returns without starting anything.
        if (null == uri || TextUtils.isEmpty(uri)) {

            return;
        }
        Intent intent = new Intent(activity, TransparentWebPageActivity.class);
        intent.putExtra(
                "url", uri);
        // The header flag is always false here, while gotoLink lets the caller choose it.
        intent.putExtra("hasHeader",false);

        activity.startActivity(intent);
    }
    public static void gotoLink( Context activity, String uri){

        // Uses false for hasHeader.
        gotoLink(activity,uri,false);

    }

    public static void gotoLink( Context activity, String uri,boolean hasHeader){

        if (null == uri || TextUtils.isEmpty(uri)) {

            return;
        }
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra(
                "url", uri);
        intent.putExtra("hasHeader",hasHeader);
        activity.startActivity(intent);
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

    public static List<View> createImageViews(final Context context, List<String> data) {
        List<View> views = new ArrayList<>();
        // Null or empty input returns an empty list, never null.
        if (null == data || data.isEmpty()) return views;
        for (String url : data) {
            ImageView imageView = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);

            // Each view fills the parent's width with wrap-content height and is loaded by
            // GlideUtils with default_avatar passed as the resource. The list keeps the URL order.
            GlideUtils.setImageViewByThumb(context, url, R.drawable.default_avatar, imageView);

            views.add(imageView);
        }
        return views;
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
}

/*
 * Shares a web page link to WeChat, either to a chat or to the timeline. Each public perform
 * method first checks that WeChat is installed and recent enough. It then checks that the link,
 * title and description are all non-empty, showing a toast and stopping at the first failure. Next
 * it builds the request lazily in an Observable on an io thread and sets the scene in a map step.
 * Finally it sends the request from the main thread through the shared wxApi. The bitmap and
 * transaction helpers behave like the ones in ShareHelper.
 */
package com.quavadex.doll3.ui.webpage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.common.BaseObserver;
import com.quavadex.doll3.support.util.DensityUtil;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareUtil {


    /**
     * Read once when the class is initialised, so the BaseApplication instance must exist before
     * any member of this class is first used.
     */
    public static IWXAPI wxApi = BaseApplication.getInstance().getWeChatApi();

    public static void performWeixin(String target, String title, String desc) {
        // The app checks run before the field checks, so when WeChat is missing the user sees only
        // that toast, even if the fields are also empty.
        if (checkWeixinApp())
            return;
        if (checkShareFiled(target, title, desc)) {
            return;
        }
        // Nothing runs until subscribe; the thumbnail decoding and compression then happen on an
        // io thread, and sendReq runs on the main thread.
        buildShareRequest(target, title, desc)
                .map(new Function<SendMessageToWX.Req, SendMessageToWX.Req>() {
                    @Override
                    public SendMessageToWX.Req apply(SendMessageToWX.Req req) throws Exception {
                        // Only the scene differs from performPengyouQuan; WXSceneSession sends to
                        // a chat.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        return req;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SendMessageToWX.Req>() {
                    @Override
                    public void onNext(SendMessageToWX.Req req) {
                        wxApi.sendReq(req);
                    }
                });

    }

    public static void performPengyouQuan(String target, String title, String desc) {
        if (checkWeixinApp())
            return;
        if (checkShareFiled(target, title, desc)) {
            return;
        }
        buildShareRequest(target, title, desc)
                .map(new Function<SendMessageToWX.Req, SendMessageToWX.Req>() {
                    @Override
                    public SendMessageToWX.Req apply(SendMessageToWX.Req req) throws Exception {
                        // WXSceneTimeline posts to the timeline instead of a chat.
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        return req;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SendMessageToWX.Req>() {
                    @Override
                    public void onNext(SendMessageToWX.Req req) {
                        wxApi.sendReq(req);
                    }
                });
    }

    /**
     * Returns true when sharing must stop, after a toast that names the first empty field in the
     * order link, title, description.
     */
    private static boolean checkShareFiled(String target, String title, String desc) {
        if (TextUtils.isEmpty(target)) {
            ToastHelper.toast("链接地址不能为空！");
            return true;
        }
        if (TextUtils.isEmpty(title)) {
            ToastHelper.toast("分享标题不能为空");
            return true;
        }
        if (TextUtils.isEmpty(desc)) {
            ToastHelper.toast("分享描述不能为空");
            return true;
        }
        return false;
    }

    /**
     * Returns true, after a toast, when WeChat is not installed or does not support the SDK API;
     * the callers then abort.
     */
    private static boolean checkWeixinApp() {
        if (!wxApi.isWXAppInstalled()) {
            ToastHelper.toast("没有安装微信客户端");
            return true;
        }
        if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
            ToastHelper.toast("当前微信版本过低");
            return true;
        }
        return false;
    }


    public static Observable<SendMessageToWX.Req> buildShareRequest(final String target, final String title, final String desc) {
        return Observable.create(new ObservableOnSubscribe<SendMessageToWX.Req>() {
            @Override
            public void subscribe(ObservableEmitter<SendMessageToWX.Req> e) throws Exception {
                // Skips building the request if the subscriber was already disposed.
                if (e.isDisposed()) return;

                try {
                    LogUtil.print("target=" + target
                            + "\ttitle=" + title
                            + "\tdesc=" + desc);
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = target;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = desc;

                    // The thumbnail always comes from the bundled logo drawable, never from the
                    // shared page.
                    Bitmap thumbBmp = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), com.quavadex.doll3.R.drawable.logo_fanqie_180);
                    msg.thumbData = getBitmapBytes(thumbBmp);
                    thumbBmp.recycle();

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // Emits one request and then completes; an exception while building goes to
                    // onError instead, and no request is delivered.
                    e.onNext(req);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        });
    }

    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        // A blocking download, like ShareHelper.loadBitmap; call it off the main thread and expect
        // null on any failure.
        try {
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static byte[] getBitmapBytes(Bitmap bitmap) {
        // Recycles the passed bitmap as well as the scaled copy; the bytes are PNG if small
        // enough, otherwise JPEG.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, DensityUtil.dp2px(BaseApplication.getInstance(), 80), DensityUtil.dp2px(BaseApplication.getInstance(), 60), true);
        byte[] thumbData = compressBitmap(thumb, 30);
        bitmap.recycle();
        thumb.recycle();
        return thumbData;
    }

    public static byte[] compressBitmap(Bitmap source, int maxSizeKB) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        source.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Size is compared in whole kilobytes, so up to 1023 extra bytes pass; the first JPEG
        // attempt uses quality 100, and each later round lowers it by 10.
        while (baos.toByteArray().length / 1024 > maxSizeKB) {
            baos.reset();
            source.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }

    public static String buildTransaction(final String type) {
        // For "webpage" this gives "webpage" followed by the current milliseconds, so two requests
        // made in the same millisecond get the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}

/*
 * Static helpers for sharing to QQ, Qzone and WeChat. QQ and Qzone shares save a bitmap to a cache
 * file, then start TencentCallActivity with an action string and extras. WeChat shares instead
 * build an SDK request and send it through the application's IWXAPI. The bitmap helpers shrink an
 * image to a thumbnail and compress it under a size limit, recycling the bitmap they are given.
 */
package com.quavadex.doll3.ui.webpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.common.AppFileMgr;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.threelogin.TencentCallActivity;
import com.quavadex.doll3.support.util.DensityUtil;
import com.quavadex.doll3.support.util.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareHelper {

    public static String convertUrl(String url) {
        // Turns the placeholder words back into URL syntax at every occurrence; for example
        // "pagewenhaoiddenghao5" becomes "page?id=5".
        url = url.replace("wenhao", "?");
        url = url.replace("denghao", "=");
        return url;
    }

    public static String getValue(String shareUrl, String prefix) {
        // Replaces prefix plus "?value=" with WebPageConfig.invitePrefix; with prefix "p",
        // "p?value=42" becomes invitePrefix followed by "42", and a URL without the pattern comes
        // back unchanged.
        return shareUrl.replace(prefix + "?value=", WebPageConfig.invitePrefix);
    }

    public static String getValueByName(String url, String name) {
        Uri uri = Uri.parse(url);
        // Gives the decoded value of the named query parameter, or null when the URL has no such
        // parameter.
        return uri.getQueryParameter(name);
    }

    /**
     * 分享到qq
     *
     * @param ctx
     * @param shareUrl
     * @param shareTitle
     */
    public static void shareToQQ(Context ctx, String shareUrl, String shareTitle) {
        Intent sendIntent = new Intent(ctx, TencentCallActivity.class);
        // The action extra tells TencentCallActivity which share to run; the bundle below carries
        // its parameters.
        sendIntent.putExtra("TencentCallActivity", "FLAG_SHARE_URL_QQ");

        Bundle shareParams = new Bundle();
        shareParams.putInt("req_type", 1);
        String name = "全民抓娃娃";
        shareParams.putString("title", name);
        shareParams.putString("summary", shareTitle);
        shareParams.putString("targetUrl", shareUrl);
        // The logo is decoded and written to the cache on every call so that a local image path
        // exists before the activity starts.
        shareParams.putString("imageLocalUrl", createLocalLogoUrl(ctx));

        sendIntent.putExtras(shareParams);
        ctx.startActivity(sendIntent);
    }

    public static void shareToQzone(Context ctx, Bitmap shareBitmap) {
        String imageFilePath = AppFileMgr.getInstance().saveBitmap2CacheFile(System.currentTimeMillis() + ".jpg", shareBitmap);
        // Saving can give null or an empty path; the share is then dropped with no feedback to the
        // user.
        if (imageFilePath == null || imageFilePath.length() <= 0) {
            return;
        }

        Intent sendIntent = new Intent(ctx, TencentCallActivity.class);
        sendIntent.putExtra("TencentCallActivity", "FLAG_SHARE_IMAGE_2_QZONE");
        sendIntent.putExtra("filePath", imageFilePath);
        ctx.startActivity(sendIntent);
    }

    public static void shareToQQ(Context ctx, Bitmap shareBitmap) {
        String imageFilePath = AppFileMgr.getInstance().saveBitmap2CacheFile(System.currentTimeMillis() + ".jpg", shareBitmap);
        if (imageFilePath == null || imageFilePath.length() <= 0) {
            return;
        }

        Intent sendIntent = new Intent(ctx, TencentCallActivity.class);
        sendIntent.putExtra("TencentCallActivity", "FLAG_SHARE_IMAGE_2_QQ");
        sendIntent.putExtra("filePath", imageFilePath);
        ctx.startActivity(sendIntent);
    }

    public static String createLocalLogoUrl(Context context) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_192);
        String ret = AppFileMgr.getInstance().saveBitmap2CacheFile("ic_launcher.png", logo);
        return ret;
    }

    public static void share2Wx(boolean toSession, Bitmap shareBitmap) {
        BaseApplication application = BaseApplication.getInstance();
        IWXAPI api = application.getWeChatApi();

        WXImageObject imageObj = new WXImageObject(shareBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;

        // 设置缩略图
        byte[] thumbData = getBitmapBytes(shareBitmap);
        // getBitmapBytes has recycled shareBitmap by this point, so it must not be drawn again.
        msg.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // toSession true sends to a chat and false posts to the timeline; the result of sendReq is
        // only logged, not returned.
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        boolean ret = api.sendReq(req);
        LogUtil.print("sendReq=" + ret);
    }

    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        // A blocking network read, so it must run off the main thread; any failure, including data
        // that cannot be decoded, gives null.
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
        // Scales to 80 by 60 dp converted to pixels, with filtering, then compresses to about 30
        // KB; both the input and the scaled copy are recycled, so callers must not use the input
        // afterwards.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, DensityUtil.dp2px(BaseApplication.getInstance(), 80), DensityUtil.dp2px(BaseApplication.getInstance(), 60), true);
        byte[] thumbData = compressBitmap(thumb, 30);
        bitmap.recycle();
        thumb.recycle();
        return thumbData;
    }

    public static byte[] compressBitmap(Bitmap source, int maxSizeKB) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // Lossless PNG is tried first, and the loop switches to JPEG only if that is too large.
        source.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The integer division lets up to 1023 extra bytes pass, so at 30 KB a 31743-byte result
        // is kept; a 50000-byte PNG (48 KB) is re-encoded as JPEG at quality 100, then 90, 80 and
        // so on while still too large.
        while (baos.toByteArray().length / 1024 > maxSizeKB) {
            baos.reset();
            source.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }

    public static String buildTransaction(final String type) {
        // Returns the type followed by the current milliseconds, for example "img" plus the time;
        // a null type gives the time alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}

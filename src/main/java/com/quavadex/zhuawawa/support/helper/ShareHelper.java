/*
 * Builds WeChat SendMessageToWX requests and sends them through the API object held by
 * BaseApplication. The public methods send a given bitmap as an image, either to a chat or to
 * Moments. The private methods build webpage messages that use the launcher icon as their
 * thumbnail. Every path scales a thumbnail to WX_THUMB_SIZE, converts it to bytes with
 * MyAppUtil.bmpToByteArray, wraps the message in a request with a scene and calls sendReq.
 */
package com.quavadex.zhuawawa.support.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.utils.MyAppUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 分享帮助类
 *
 */
public class ShareHelper {

    /**
     * Thumbnails are scaled to a 240×240 square whatever the source's aspect ratio, so a
     * non-square image is stretched.
     */
    public static final int WX_THUMB_SIZE = 240;

    /**
     * 分享图片给微信好友
     */
    public void doShareImage2WX(Bitmap imageBmp) {

        WXImageObject imgObj = new WXImageObject(imageBmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The full bitmap goes in as the image object, and a filtered scaled copy becomes the
        // preview thumbnail.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(imageBmp, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
        msg.thumbData = MyAppUtil.bmpToByteArray(thumbBmp, true);


        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.message = msg;

        // WXSceneSession sends to a chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;


        // The WeChat API must already be set up in BaseApplication before any share method is
        // called.
        BaseApplication.getInstance().getWeChatApi().sendReq(req);
    }

    /**
     * 分享图片到朋友圈
     */
    public void doShareImage2Moment(Bitmap imageBmp) {

        WXImageObject imgObj = new WXImageObject(imageBmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(imageBmp, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
        msg.thumbData = MyAppUtil.bmpToByteArray(thumbBmp, true);


        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.message = msg;

        // WXSceneTimeline posts to Moments. The rest of the method is the same as doShareImage2WX.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;


        BaseApplication.getInstance().getWeChatApi().sendReq(req);

    }


    private void shareURL2WX() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "网页标题";

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "标题";
        msg.description = "描述";

        Bitmap thumb = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.ic_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
        // The decoded icon is recycled once its scaled copy exists, because only the copy is used
        // afterwards.
        thumb.recycle();
        msg.thumbData = MyAppUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        BaseApplication.getInstance().getWeChatApi().sendReq(req);
    }

    private void shareURL2Moment() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "";

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "";
        msg.description = "";

        Bitmap thumb = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.ic_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = MyAppUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        BaseApplication.getInstance().getWeChatApi().sendReq(req);
    }
}

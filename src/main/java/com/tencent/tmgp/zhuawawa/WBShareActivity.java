/*
 * Shares a local image file or a text link to Weibo through the Weibo SDK's WbShareHandler,
 * choosing from intent extras in onCreate. The result comes back as a new intent to this activity,
 * which onNewIntent passes to the handler; the handler then calls one of the WbShareCallback
 * methods here, each of which deletes the image file and closes the activity.
 */
package com.tencent.tmgp.zhuawawa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.util.ToastHelper;
import com.blankj.utilcode.util.FileUtils;

public class WBShareActivity extends BaseActivity implements WbShareCallback{
    private WbShareHandler shareHandler;
    public static final String FLAG_SHARE_IMAGE = "FLAG_SHARE_IMAGE";
    private String flag = "";
    private String filePath;
    private String link;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerApp runs before any shareMessage call; both share methods rely on it.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();

        flag = getIntent().getStringExtra("flag");
        filePath = getIntent().getStringExtra("filePath");
        link = getIntent().getStringExtra("link");
        // An image path wins over a link; with neither extra, no share is started.
        if (filePath != null && filePath.length() >0) {
            shareImage();
        } else if (link != null && link.length() > 0) {
            shareLink();
        }
    }

    private void shareLink() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        // The link is posted as plain text, not as a web-page object.
        textObject.text = link;
        weiboMessage.textObject = textObject;
        shareHandler.shareMessage(weiboMessage, false);
    }

    public void shareImage(){
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        // The file is decoded fully into memory; the SDK gets the bitmap, not the path.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        imageObject.setImageObject(bitmap);
        weiboMessage.imageObject = imageObject;

        shareHandler.shareMessage(weiboMessage, false);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This activity is passed as the callback that receives the parsed share result.
        shareHandler.doResultIntent(intent,this);
    }

    @Override
    public void onWbShareSuccess() {
        ToastHelper.toast("分享成功");
        // The file is deleted on success, cancel and failure alike, so it never outlives the share
        // attempt.
        FileUtils.delete(filePath);
        finish();
    }

    @Override
    public void onWbShareCancel() {
        ToastHelper.toast("分享取消");
        FileUtils.delete(filePath);
        finish();
    }

    @Override
    public void onWbShareFail() {
        ToastHelper.toast("分享失败");
        FileUtils.delete(filePath);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

/*
 * Opens a doll details dialog in one of three modes: single-doll share, doll detail with buy-back,
 * or multi-doll share. Each channel button's emitted View is routed to a share method. The share
 * methods render that View into a Bitmap once per dialog and keep it in shareContentBmp, so later
 * channels reuse the same image. WeChat and Moments pass the Bitmap to ShareHelper, while QQ,
 * QZone and Weibo write it to a cache file and start another activity with the path. Buy-back
 * calls the account API and updates the stored user's gold.
 */
package com.quavadex.zhuawawa.ui.home.delegate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.dto.api.AccountInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.DollEntity;
import com.quavadex.zhuawawa.support.entity.MyDolls;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.helper.ShareHelper;
import com.quavadex.zhuawawa.support.helper.StatisticsHelper;
import com.quavadex.zhuawawa.support.helper.ToastHelper;
import com.quavadex.zhuawawa.support.mgr.AppFileMgr;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.BaseTransformer;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.quavadex.zhuawawa.support.utils.MyAppUtil;
import com.quavadex.zhuawawa.ui.doll.dialog.DialogDollDetails;
import com.tencent.tmgp.zhuawawa.TencentCallActivity;
import com.tencent.tmgp.zhuawawa.WBShareActivity;

import java.util.HashMap;

import rx.functions.Action1;

public class ShareDelegate {
    /**
     * Serves as the dialog context, the Intent source for launching share activities, and the
     * argument to BaseTransformer.
     */
    private BaseActivity activity;

    /** 截屏生成的bitmap */
    private Bitmap shareContentBmp = null;
    private ShareHelper shareHelper = new ShareHelper();

    public ShareDelegate(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    /**
     * Unlike the other two modes, single-doll sharing records a SuccessClickShare statistics event
     * before each share.
     */
    public void shareSingleDoll(DollEntity dollEntity){
        DialogDollDetails dialog = new DialogDollDetails(activity);
        dialog.show();
        dialog.initShowSingleShare(dollEntity);
        // Clearing the cache makes the first share from this new dialog capture its own View
        // instead of reusing the image from an earlier dialog.
        shareContentBmp = null;
        dialog.getShareQQSubject().subscribe(bmp ->{
            HashMap<String, String> map = new HashMap<String, String>();
            // The ShareWay codes used here are 1 for QQ, 2 for QZone, 3 for Moments, 4 for WeChat
            // and 5 for Weibo.
            map.put("ShareWay", "1");
            StatisticsHelper.onEvent("SuccessClickShare", map);
            shareQQ(bmp);
        });
        dialog.getShareQZONESubject().subscribe(bmp ->{
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ShareWay", "2");
            StatisticsHelper.onEvent("SuccessClickShare", map);
            shareQZONE(bmp);
        });
        dialog.getShareMomentsSubject().subscribe(bmp ->{
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ShareWay", "3");
            StatisticsHelper.onEvent("SuccessClickShare", map);
                shareMoments(bmp);
        });
        dialog.getShareWxSubject().subscribe(bmp ->{
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ShareWay", "4");
            StatisticsHelper.onEvent("SuccessClickShare", map);
            shareWX(bmp);
        });
        dialog.getShareWeiBoSubject().subscribe(bmp ->{
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ShareWay", "5");
            StatisticsHelper.onEvent("SuccessClickShare", map);
            shareWeiBo(bmp);
        });
    }

    public void showDollDetail(DollEntity dollEntity) {
        DialogDollDetails dialog = new DialogDollDetails(activity);
        dialog.show();
        dialog.initShowDollDetail(dollEntity);
        shareContentBmp = null;
        // The buy-back request is started and the dialog is cancelled at once, without waiting for
        // the server response.
        dialog.getBuyBackSubject().subscribe(doll ->{
            doBuyBack(doll);
            dialog.cancel();});
        dialog.getShareWxSubject().subscribe(new Action1<View>() {
            @Override
            public void call(View bmp) {
                shareWX(bmp);
            }
        });
        dialog.getShareQQSubject().subscribe(bmp ->{
            shareQQ(bmp);
        });
        dialog.getShareQZONESubject().subscribe(bmp ->{
            shareQZONE(bmp);
        });
        dialog.getShareWeiBoSubject().subscribe(bmp ->{
            shareWeiBo(bmp);
        });
        dialog.getShareMomentsSubject().subscribe(bmp ->{
            shareMoments(bmp);
        });
    }

    public void shareMultiDolls(MyDolls myDoll) {
        DialogDollDetails dialog = new DialogDollDetails(activity);
        dialog.show();
        dialog.initShowMultiShare(myDoll);
        shareContentBmp = null;
        // Sharing in this mode records no statistics event.
        dialog.getShareWxSubject().subscribe(bmp -> shareWX(bmp));
        dialog.getShareQQSubject().subscribe(bmp -> shareQQ(bmp));
        dialog.getShareQZONESubject().subscribe(bmp -> shareQZONE(bmp));
        dialog.getShareWeiBoSubject().subscribe(bmp -> shareWeiBo(bmp));
        dialog.getShareMomentsSubject().subscribe(bmp -> shareMoments(bmp));
    }


    private void shareWX(View shareView) {
        //1 截屏
        if (shareContentBmp == null) {
            // For example, tapping WeChat and then QQ in the same dialog renders the View once for
            // WeChat, and QQ reuses that Bitmap.
            shareContentBmp = MyAppUtil.createViewBitmap(shareView);
        }
        // When no Bitmap could be produced, the WeChat share is skipped.
        if (shareContentBmp != null) {
            //2 微信分享
            shareHelper.doShareImage2WX(shareContentBmp);
        }
    }

    /**
     * Passes the cached image, if there is one, to MyAppUtil.recycleBitMap.
     */
    public void releaseBitmap() {
        if (shareContentBmp != null) {
            MyAppUtil.recycleBitMap(shareContentBmp);
        }
    }

    private void shareQQ(View shareView) {
        if (shareContentBmp == null) {
            shareContentBmp = MyAppUtil.createViewBitmap(shareView);
        }
        // The file name comes from the current time in milliseconds plus .jpg, such as
        // 123456789.jpg. Each tap writes a new file even when the Bitmap itself is reused.
        String path = AppFileMgr.getInstance().saveBitmap2CacheFile(System.currentTimeMillis() + ".jpg", shareContentBmp);
        if (path != null && path.length() > 0) {
            // The activity is launched only when saving returned a non-empty path.
            Intent intent = new Intent(activity, TencentCallActivity.class);
            // The extra keyed TencentCallActivity selects the QQ image action, and filePath
            // carries the saved image location.
            intent.putExtra("TencentCallActivity", "FLAG_SHARE_IMAGE_2_QQ");
            intent.putExtra("filePath", path);
            activity.startActivity(intent);
        }
    }

    private void shareQZONE(View shareView) {
        if (shareContentBmp == null) {
            shareContentBmp = MyAppUtil.createViewBitmap(shareView);
        }
        String path = AppFileMgr.getInstance().saveBitmap2CacheFile(System.currentTimeMillis() + ".jpg", shareContentBmp);
        if (path != null && path.length() > 0) {
            Intent intent = new Intent(activity, TencentCallActivity.class);
            // The same Tencent activity is used as for QQ, but with the QZone flag value.
            intent.putExtra("TencentCallActivity", "FLAG_SHARE_IMAGE_2_QZONE");
            intent.putExtra("filePath", path);
            activity.startActivity(intent);
        }
    }

    private void shareWeiBo(View shareView) {
        if (shareContentBmp == null) {
            shareContentBmp = MyAppUtil.createViewBitmap(shareView);
        }
        String path = AppFileMgr.getInstance().saveBitmap2CacheFile(System.currentTimeMillis() + ".jpg", shareContentBmp);
        if (path != null && path.length() > 0) {
            // Weibo uses its own activity and reads the action from the extra keyed flag instead
            // of TencentCallActivity.
            Intent intent = new Intent(activity, WBShareActivity.class);
            intent.putExtra("flag", "FLAG_SHARE_IMAGE");
            intent.putExtra("filePath", path);
            activity.startActivity(intent);
        }
    }

    private void shareMoments(View shareView) {
        //1 截屏
        if (shareContentBmp == null) {
            shareContentBmp = MyAppUtil.createViewBitmap(shareView);
        }
        // As with WeChat, the Moments share is skipped when no Bitmap exists.
        if (shareContentBmp != null) {
            //2 朋友圈分享
            shareHelper.doShareImage2Moment(shareContentBmp);
        }
    }

    /**
     * The doll id is sent to the account API as a string, and BaseTransformer wraps the call with
     * the activity.
     */
    private void doBuyBack(DollEntity doll){
        NetClient.getInstance().getService(AccountInterface.class)
                .buyBackDoll(doll.getId() + "")
                .compose(new BaseTransformer<>(activity))
                .subscribe(new BaseSubscriber<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(BaseResponse<Integer> result) {
                        // The server's Integer data replaces the current user's gold, and the
                        // changed user is written back to the application.
                        UserEntity currentUser = BaseApplication.getInstance().getCurrentUser();
                        currentUser.setGold(result.getData());
                        BaseApplication.getInstance().setCurrentUser(currentUser);
                        ToastHelper.toast("回购成功");
                        // After a successful buy-back, the hosting activity is closed, not just
                        // the dialog.
                        getBaseActivity().finish();
                    }
                });
    }
}

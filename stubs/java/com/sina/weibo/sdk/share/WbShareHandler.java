// Stand-in for the Weibo SDK WbShareHandler (not served): hands a post over and reads the result intent it comes back with.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * There is no Weibo client here. shareMessage answers the way the client would: it brings the sharing activity back
 * to the top with a result intent (delivered to its onNewIntent), which doResultIntent turns into the callback.
 * A post is accepted when the app was registered and the post has text or a picture.
 */
public class WbShareHandler {
    static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    static final int ERR_OK = 0;
    static final int ERR_CANCEL = 1;
    static final int ERR_FAIL = 2;

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        int code = registered && message != null && message.checkArgs() ? ERR_OK : ERR_FAIL;
        Intent result = new Intent(activity, activity.getClass());
        result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        result.putExtra(EXTRA_ERR_CODE, code);
        activity.startActivity(result);
    }

    /** Reads a result intent from shareMessage; an intent without a result is ignored. */
    public boolean doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        switch (intent.getIntExtra(EXTRA_ERR_CODE, ERR_FAIL)) {
            case ERR_OK:
                callback.onWbShareSuccess();
                break;
            case ERR_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
        return true;
    }
}

// Stand-in for Tencent QQ SDK (not served): reads the QQ profile of the user a token belongs to.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    /** Error code of a request whose token belongs to no signed-in QQ user. */
    private static final int CODE_BAD_TOKEN = 100030;

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Answers {ret, nickname, figureurl_qq_2, gender} on the main thread, or an error for a foreign token. */
    public void getUserInfo(final IUiListener listener) {
        JSONObject profile;
        try {
            profile = Tencent.standInProfile(token);
        } catch (JSONException e) {
            profile = null;
        }
        final JSONObject answer = profile;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    listener.onComplete(answer);
                } else {
                    listener.onError(new UiError(CODE_BAD_TOKEN, "token is not valid", null));
                }
            }
        });
    }
}

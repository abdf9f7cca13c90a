// Stand-in for Tencent QQ SDK (not served): QQ sign-in and share, answered for the user a test names with standInUser.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * There is no QQ client here: the QQ user who signs in is the one given to standInUser. Answers reach the listener
 * on the main thread. One instance per app id, so a logout reaches the session every screen sees.
 */
public class Tencent {
    /** Lifetime, in seconds, of a token handed out at sign-in. */
    private static final String TOKEN_LIFETIME = "7776000";

    private static final Map<String, Tencent> instances = new HashMap<>();
    private static StandInUser user;
    private static Bundle lastShare;

    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent() {
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = instances.get(appId);
        if (tencent == null) {
            tencent = new Tencent();
            instances.put(appId, tencent);
        }
        return tencent;
    }

    /**
     * Test hook: the QQ user who signs in from now on (openId null: nobody, so sign-in is cancelled).
     * Also clears the sessions held and the last share.
     */
    public static synchronized void standInUser(String openId, String accessToken, String nickname, String avatarUrl) {
        user = openId == null ? null : new StandInUser(openId, accessToken, nickname, avatarUrl);
        instances.clear();
        lastShare = null;
    }

    /** Test hook: the parameters of the last shareToQQ, or null. */
    public static synchronized Bundle lastShare() {
        return lastShare;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expiresAt = System.currentTimeMillis() + seconds * 1000L;
    }

    public String getOpenId() {
        return openId;
    }

    public QQToken getQQToken() {
        return new QQToken(openId, accessToken);
    }

    public boolean isSessionValid() {
        return openId != null && accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    /** Signs in the stand-in user, else the openid/token already set; with neither, the sign-in is cancelled. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        String id;
        String token;
        String expires;
        synchronized (Tencent.class) {
            if (user != null) {
                id = user.openId;
                token = user.accessToken;
                expires = TOKEN_LIFETIME;
            } else if (openId != null && accessToken != null) {
                id = openId;
                token = accessToken;
                expires = String.valueOf(Math.max(0, (expiresAt - System.currentTimeMillis()) / 1000L));
            } else {
                id = null;
                token = null;
                expires = null;
            }
        }
        if (id == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
            return 0;
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", id);
            response.put("access_token", token);
            response.put("expires_in", expires);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresAt = 0;
    }

    /** Records the share parameters and reports the share as done. */
    public int shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        synchronized (Tencent.class) {
            lastShare = params == null ? new Bundle() : new Bundle(params);
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    /** Nothing is started for a result here (answers come straight to the listener), so no result is handled. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Used by the UserInfo stand-in: the stand-in user's profile if the token is that user's, else null. */
    public static synchronized JSONObject standInProfile(QQToken token) throws JSONException {
        if (user == null || token == null || !user.openId.equals(token.getOpenId())
                || user.accessToken == null || !user.accessToken.equals(token.getAccessToken())) {
            return null;
        }
        JSONObject profile = new JSONObject();
        profile.put("ret", 0);
        profile.put("nickname", user.nickname);
        profile.put("figureurl_qq_2", user.avatarUrl);
        profile.put("gender", "");
        return profile;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class StandInUser {
        final String openId;
        final String accessToken;
        final String nickname;
        final String avatarUrl;

        StandInUser(String openId, String accessToken, String nickname, String avatarUrl) {
            this.openId = openId;
            this.accessToken = accessToken;
            this.nickname = nickname;
            this.avatarUrl = avatarUrl;
        }
    }
}

// The backend stand-in's paths for the login area (see Backend.java): the start-up checks (update, splash ad) and
// the phone login (SMS/voice code, login with the code).
package com.quavadex.doll3.host.routes;

import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.support.http.api.Ad;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.http.entity.Version;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginRoutes {
    private static final String VERSION = "login.version";
    private static final String AD = "login.ad";
    private static final String CODES = "login.codes";
    private static final Random RANDOM = new Random();

    private LoginRoutes() {
    }

    public static void register(Backend backend) {
        // The latest published version of the app (type 1 = Android); the app compares its code.
        backend.route("/homepage/getUpgrade", call -> latestVersion(backend));
        // The splash ad, or no data when none is running.
        backend.route("/homepage/getAd", call -> backend.state.get(AD));
        // Sends a code by SMS (msgType 1) or voice call (2); the key is the MD5 of "streamer" + mobile.
        backend.route("/login/sendMsg", call -> {
            String mobile = call.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new Backend.Fail(Backend.FAILURE, "手机号格式不正确");
            }
            if (!md5("streamer" + mobile).equalsIgnoreCase(call.param("msgSecretKey"))) {
                throw new Backend.Fail(Backend.FAILURE, "签名错误");
            }
            int type = call.intParam("msgType", 0);
            if (type != 1 && type != 2) {
                throw new Backend.Fail(Backend.FAILURE, "不支持的发送方式");
            }
            codes(backend).put(mobile, String.format("%06d", RANDOM.nextInt(1_000_000)));
            return null;
        });
        // Logs in with the last code sent to the phone; the first login of a phone creates its user.
        backend.route("/login/mobileLogin", call -> {
            String mobile = call.param("mobile");
            String code = codes(backend).get(mobile);
            if (code == null || !code.equals(call.param("code"))) {
                throw new Backend.Fail(Backend.FAILURE, "验证码错误");
            }
            codes(backend).remove(mobile);
            for (User user : backend.users.values()) {
                if (mobile.equals(user.getMobile())) {
                    return user;
                }
            }
            return backend.newUser(mobile);
        });
    }

    /** Back to the start: version 1 published, no ad running, no code sent. */
    public static void reset(Backend backend) {
        publishVersion(backend, 1, false, "");
        runAd(backend, null, null);
        codes(backend).clear();
    }

    /** Publishes a version of the app: what /homepage/getUpgrade answers from now on. */
    public static void publishVersion(Backend backend, int versionCode, boolean force, String apkUrl) {
        Version version = new Version();
        version.setType(1);
        version.setVersionCode(versionCode);
        version.setForceUpdate(force ? 1 : 0);
        version.setApkUrl(apkUrl);
        version.setVersion(String.valueOf(versionCode));
        version.setNewFeature("");
        backend.state.put(VERSION, version);
    }

    /** Runs a splash ad (image and link), or none with a null image. */
    public static void runAd(Backend backend, String imagePath, String link) {
        if (imagePath == null) {
            backend.state.remove(AD);
            return;
        }
        Ad ad = new Ad();
        ad.setImagePath(imagePath);
        ad.setLink(link);
        ad.setMemo("");
        ad.setDetailMemo("");
        backend.state.put(AD, ad);
    }

    /** The code the server last sent to the phone, or null. */
    public static String codeFor(Backend backend, String mobile) {
        return codes(backend).get(mobile);
    }

    private static Version latestVersion(Backend backend) {
        Version version = (Version) backend.state.get(VERSION);
        if (version == null) {
            publishVersion(backend, 1, false, "");
            version = (Version) backend.state.get(VERSION);
        }
        return version;
    }

    private static Map<String, String> codes(Backend backend) {
        return backend.keep(CODES, ConcurrentHashMap::new);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}

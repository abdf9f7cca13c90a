/*
 * Holds the process-wide configuration as a static facade over a single ConfigStore. A static
 * block builds device tags from general ("common") to specific (manufacturer, model, board and
 * their '#' joins). It also builds four named ConfigOrigins, three of which share a DeviceSource
 * given those tags and ConfigKeys.valueConverter. init must run first: it creates the store once
 * and adds the local file, the remote URL and CompatConfig as sources, and loadRemote and
 * loadOverrides can add more later. All getters are synchronized and fall back to false, a default
 * or null while no store exists.
 */
package com.netease.nrtc.utility.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.netease.nrtc.utility.config.source.ConfigLoader;
import com.netease.nrtc.utility.config.source.ConfigOrigin;
import com.netease.nrtc.utility.config.store.ConfigStore;
import com.netease.nrtc.utility.config.parser.ConfigParser;
import com.netease.nrtc.utility.config.parser.DeviceSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NrtcConfigManager {
    private static ConfigStore store;
    private static final List<String> deviceTags = new ArrayList<>();
    private static final ConfigParser deviceSource;
    private static final ConfigOrigin localSource;
    private static final ConfigOrigin remoteCustomSource;
    private static final ConfigOrigin remoteSource;
    private static final ConfigOrigin sdkSource;

    static {
        deviceTags.add("common");
        deviceTags.add(Build.MANUFACTURER);
        deviceTags.add(Build.MODEL);
        deviceTags.add(Build.BOARD);
        deviceTags.add(Build.MANUFACTURER + "#" + Build.BOARD);
        deviceTags.add(Build.BOARD + "#" + Build.MODEL);
        deviceTags.add(Build.MANUFACTURER + "#" + Build.BOARD + "#" + Build.MODEL);
        deviceSource = new DeviceSource(deviceTags, ConfigKeys.valueConverter);
        localSource = new ConfigOrigin("local", 0, deviceSource);
        remoteCustomSource = new ConfigOrigin("remote.custom", 1, deviceSource);
        remoteSource = new ConfigOrigin("remote.nrtc", 2, deviceSource);
        // The sdk origin has no parser; the one source built on it here, CompatConfig, fills its
        // map in code and screens values itself.
        sdkSource = new ConfigOrigin("sdk", 3, null);
    }

    public static void init(Context context, String remoteUrl) {
        // Double-checked: the outer test skips the lock once a store exists, and the inner test
        // stops two threads that both saw null from each building a store.
        if (store == null) {
            synchronized (NrtcConfigManager.class) {
                if (store == null) {
                    store = new ConfigStore();
                    // getExternalFilesDir returns null when external storage is unavailable. In
                    // that case, or when config/nrtc.cfg is missing or is not a regular file, no
                    // local source is added.
                    File dir = context.getExternalFilesDir("config");
                    String localLocation = null;
                    if (dir != null) {
                        File file = new File(dir, "nrtc.cfg");
                        if (file.exists() && file.isFile()) {
                            localLocation = file.getAbsolutePath();
                        }
                    }
                    if (!TextUtils.isEmpty(localLocation)) {
                        store.addSource(ConfigLoader.load(localLocation, localSource));
                    }
                    // An empty remoteUrl skips the remote source. Otherwise the loader gets the
                    // directory chosen by getConfigDir.
                    if (!TextUtils.isEmpty(remoteUrl)) {
                        store.addSource(ConfigLoader.load(remoteUrl, getConfigDir(context), remoteSource));
                    }
                    // Added on every init, after the local and remote sources.
                    store.addSource(new CompatConfig(sdkSource));
                }
            }
        }
    }

    public synchronized static void loadRemote(Context context, String remoteCT) {
        // Only strings beginning with "http" pass, which includes "https". Before init, or after
        // reset, the call does nothing.
        if (!TextUtils.isEmpty(remoteCT) && (remoteCT.startsWith("http") || remoteCT.startsWith("https"))) {
            if (store != null) {
                store.addSource(ConfigLoader.load(remoteCT, getConfigDir(context), remoteCustomSource));
            }
        }
    }

    /**
     * Loads the given path under the same local origin as nrtc.cfg. Empty paths and calls made
     * before init are ignored.
     */
    public synchronized static void loadOverrides(String overridePath) {
        if (TextUtils.isEmpty(overridePath)) {
            return;
        }
        if (store != null) {
            store.addSource(ConfigLoader.load(overridePath, localSource));
        }
    }

    public synchronized static boolean contains(ConfigKeys.Key key) {
        return store != null && store.contains(key.name);
    }

    /**
     * A missing store, a missing key or a stored null all read as false. A stored value that is
     * not a Boolean fails the cast here.
     */
    public synchronized static boolean getBoolean(ConfigKeys.Key key) {
        if (store == null) {
            return false;
        }
        Boolean value = store.get(key.name);
        return value != null && value;
    }

    /**
     * Example: with no entry for audioMode, getInt(audioMode, 3) returns 3; a stored value of 2
     * returns 2.
     */
    public synchronized static int getInt(ConfigKeys.Key key, int defaultValue) {
        if (store == null) {
            return defaultValue;
        }
        Integer value = store.get(key.name);
        return value == null ? defaultValue : value;
    }

    /**
     * Only clears the reference. The next init builds a fresh store and reads every source again,
     * and until then the getters return their defaults.
     */
    public synchronized static void reset() {
        store = null;
    }

    /**
     * Unchecked cast: a wrong T shows up as a ClassCastException at the caller's assignment, not
     * inside this method.
     */
    public synchronized static <T> T get(ConfigKeys.Key key) {
        return store == null ? null : (T)store.get(key.name);
    }

    public synchronized static <T> List<T> getList(ConfigKeys.Key key) {
        return store == null ? null : (List<T>)store.getList(key.name);
    }

    /**
     * Falls back to the internal cache directory when external storage is unavailable.
     */
    private static String getConfigDir(Context context) {
        File config = context.getExternalFilesDir("config");
        if (config == null) {
            config = context.getCacheDir();
        }
        return config.getAbsolutePath();
    }
}

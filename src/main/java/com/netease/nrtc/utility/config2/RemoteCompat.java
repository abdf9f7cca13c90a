/*
 * Serves remote configuration from a per-URL cache file holding a long Last-Modified value, a UTF
 * ETag and a serialized value map. The constructor loads that cache synchronously. It then starts
 * a background thread that, when the cache is missing or older than the refresh interval, sends a
 * conditional HTTP request and, on a 200 response, parses the body and rewrites the cache. A
 * static per-URL lock keeps cache reads and rewrites for the same URL from overlapping, across all
 * instances.
 */
package com.netease.nrtc.utility.config2;

import android.os.SystemClock;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.IoUtils;
import com.netease.nrtc.base.util.CacheFileName;
import com.netease.nrtc.utility.config.parser.ConfigParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 远端配置文件数据源，缓存更新策略：
 * * ETag  - 响应头字段
 * * If-Modified-Since - 请求头字段
 * * If-None-Match - 请求头字段
 * * 启动时若存在可读的本地缓存文件，先加载缓存
 * * 缓存文件不存在或超过更新时间（15min）时，后台线程向服务端同步：
 * 服务器端返回304（not modified）表示缓存可用，返回200时解析并覆盖缓存文件
 */
public final class RemoteCompat extends ConfigSource {
    /**
     * 加载中的url id
     */
    private static final Map<String, Object> loadingKeys = new HashMap<String, Object>(4);

    /**
     * Marker value stored under a URL while that URL is locked. Only key presence matters.
     */
    private static final Object loadingMarker = new Object();

    /**
     * Spin lock keyed by URL that polls every 300 ms until no entry exists. It is not reentrant:
     * each acquire must be paired with releaseLock, and acquiring twice from one thread waits
     * forever.
     */
    private static void acquireLock(String s) {
        while (true) {
            synchronized (loadingKeys) {
                if (loadingKeys.get(s) == null) {
                    loadingKeys.put(s, loadingMarker);
                    return;
                }
            }

            // The sleep happens outside the synchronized block so that a holder can release in the
            // meantime.
            SystemClock.sleep(300L);
        }
    }

    /**
     * Removing a key that is not held has no effect.
     */
    private static void releaseLock(String s) {
        synchronized (loadingKeys) {
            loadingKeys.remove(s);
        }
    }

    private final String url;
    private final String cacheDir;
    private final long refreshIntervalMs;

    private final ConfigParser parser;

    RemoteCompat(String url, String cacheDir, ConfigOrigin compatInfo) {
        super(compatInfo);
        this.url = url;
        this.cacheDir = cacheDir;
        // 900000 ms, the age after which the cache file is resynced.
        refreshIntervalMs = 15 * 60 * 1000L;    // 15 min

        parser = compatInfo.parser;

        boolean checkUrl = (this.url != null && !this.url.isEmpty());
        boolean checkCacheDir = (this.cacheDir != null && !this.cacheDir.isEmpty());

        // A missing URL, cache directory or parser skips both the cache load and the background
        // sync, leaving the map empty.
        if (!checkUrl || !checkCacheDir || parser == null) {
            return;
        }

        // Locking here stops another instance's background thread from rewriting this cache file
        // mid-read.
        acquireLock(this.url);

        // With no readable cache, these defaults of 0 and null mean no conditional headers are
        // sent, so the server returns the full document.
        long lastModified = 0;
        String etag = null;

        File cacheFile = new File(cacheDir, CacheFileName.of(this.url));
        if (cacheFile.exists() && cacheFile.isFile() && cacheFile.canRead()) {
            ObjectInputStream is = null;
            try {
                long start = System.currentTimeMillis();
                is = new ObjectInputStream(new FileInputStream(cacheFile));
                long version = is.readLong();
                String cachedEtag = is.readUTF();
                // Any failure while reading the cache is caught and logged. The version and ETag
                // are only kept once the values have loaded.
                Map<String, Object> values = (Map<String, Object>) is.readObject();
                putAll(values);
                lastModified = version;
                etag = cachedEtag;
                long end = System.currentTimeMillis();
                Trace.i("RemoteCompat", "remote config file parsed with local cache: " + (end - start) + "ms");
            } catch (Exception e) {
                e.printStackTrace();
                Trace.e("RemoteCompat", e.getMessage());
            } finally {
                IoUtils.closeQuietly(is);
            }
        }

        // The lock is released before the thread starts, because the thread acquires the same lock
        // itself.
        releaseLock(this.url);

        final long finalTime = lastModified;
        final String finalEtag = etag;

        new Thread(new Runnable() {
            @Override
            public void run() {
                acquireLock(url);
                try {
                // Staleness is measured from the cache file's local modification time, not from
                // the stored Last-Modified. For example, a file written 10 minutes ago is skipped
                // (600000 < 900000), while one written 20 minutes ago is synced.
                boolean needSync = !cacheFile.exists() || !cacheFile.isFile();
                if (!needSync && refreshIntervalMs > 0) {
                    long lastModified = cacheFile.lastModified();
                    long curTimeMs = System.currentTimeMillis();
                    needSync = (curTimeMs - lastModified >= refreshIntervalMs);
                }

                if (needSync) {
                    Trace.i("RemoteCompat", "start sync remote config: " + url);
                    ObjectOutputStream os = null;
                    HttpURLConnection connection = null;
                    InputStream in = null;
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        // Both conditional headers come from the cache loaded above. A 304 leaves
                        // the cache file untouched, so its age keeps growing and the next
                        // construction syncs again.
                        connection.setIfModifiedSince(finalTime);
                        if (finalEtag != null && finalEtag.length() > 0) {
                            connection.setRequestProperty("If-None-Match", finalEtag);
                        }

                        int responseCode = connection.getResponseCode();
                        // Any code other than 200 is only logged and leaves the cache as it was.
                        if (responseCode != 200) {
                            if (responseCode == 304) {
                                Trace.i("RemoteCompat", "finish sync remote config: not modified");
                            } else {
                                Trace.i("RemoteCompat", "finish sync remote config: error->" + responseCode);
                            }
                        } else {
                            // The fresh values go only to the cache file. A source's map receives
                            // them when a later instance loads that cache.
                            in = connection.getInputStream();
                            Map<String, Object> values = parser.parse(in);
                            connection.disconnect();

                            if (!cacheFile.exists() || cacheFile.delete()) {
                                os = new ObjectOutputStream(new FileOutputStream(cacheFile));
                                // Stores the server's Last-Modified value and ETag for the next
                                // conditional request. A missing ETag becomes an empty string,
                                // because writeUTF needs a non-null value, and an empty ETag later
                                // suppresses If-None-Match.
                                os.writeLong(connection.getLastModified());
                                String nextEtag = connection.getHeaderField("ETag");
                                nextEtag = nextEtag != null ? nextEtag : "";
                                os.writeUTF(nextEtag);
                                os.writeObject(values);
                                os.flush();

                                Trace.i("RemoteCompat", "finish sync remote config: updated");
                            } else {
                                Trace.i("RemoteCompat", "finish sync remote config: flush error");
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        Trace.e("RemoteCompat", "sync remote config file error: " + e.getMessage());
                    } finally {
                        IoUtils.closeQuietly(os);
                        IoUtils.closeQuietly(in);
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                } finally {
                    // The lock is released on every path, including an uncaught exception.
                    releaseLock(url);
                }
            }
        }).start();
    }
}

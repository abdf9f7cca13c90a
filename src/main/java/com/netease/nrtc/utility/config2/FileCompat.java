/*
 * Loads a local configuration file into the source map, entirely within the constructor. It
 * prefers a cache file in the same directory, holding a Java-serialized long version and then the
 * value map. The cache is used only when that version equals the configuration file's modification
 * time. Otherwise the file is parsed with the origin's parser and the cache is rewritten. Failures
 * are logged and leave the map empty.
 */
package com.netease.nrtc.utility.config2;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.IoUtils;
import com.netease.nrtc.base.util.CacheFileName;
import com.netease.nrtc.utility.config.parser.ConfigParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * 本地配置文件数据源
 */
public final class FileCompat extends ConfigSource {

    private final String path;

    private final ConfigParser parser;

    FileCompat(String path, ConfigOrigin info) {
        super(info);
        this.path = path;
        parser = info.parser;

        // A null or empty path only logs an error, and the source stays empty.
        if (this.path != null && this.path.length() > 0) {
            long start = System.currentTimeMillis();
            File configFile = new File(this.path);
            // 文件不存在或者不可读，直接忽略
            if (!configFile.exists() || !configFile.isFile() || !configFile.canRead()) {
                Trace.e("FileCompat", "Could not parse local config file: " + this.path);
            }
            // 若存在的Java序列化格式可读缓存文件，直接使用
            else {
                // 缓存文件名
                File cacheDir = configFile.getParentFile();
                // The cache name is derived from the full path and placed next to the
                // configuration file.
                String cacheName = CacheFileName.of(this.path);
                File cacheFile = new File(cacheDir, cacheName);

                if (cacheFile.exists() && cacheFile.isFile() && cacheFile.canRead()) {
                    ObjectInputStream is = null;
                    try {
                        is = new ObjectInputStream(new FileInputStream(cacheFile));
                        long version = is.readLong();

                        // If the file was edited after the cache was written, its modification
                        // time no longer matches. Control then falls through to a fresh parse.
                        if (configFile.lastModified() == version) // version equal
                        {
                            Map<String, Object> values = (Map<String, Object>) is.readObject();
                            putAll(values);
                            // Returning skips both the parse and the load-time log. The finally
                            // block still closes the stream.
                            return;
                        }
                    } catch (IOException | ClassNotFoundException e) {
                        // A corrupt or unreadable cache is not fatal. Control continues to the
                        // parse below.
                        e.printStackTrace();
                        Trace.e("FileCompat", "Could not parse local config file: " + this.path);
                    } finally {
                        IoUtils.closeQuietly(is);
                    }
                }

                // 执行解析工作
                if (parser != null) {
                    ObjectOutputStream os = null;
                    try {
                        Map<String, Object> values = parser.parse(this.path);
                        // The values are stored before the cache write, so a failed write still
                        // leaves them loaded.
                        putAll(values);
                        // 覆盖更新原始缓存文件
                        if (!cacheFile.exists() || cacheFile.delete()) {
                            os = new ObjectOutputStream(new FileOutputStream(cacheFile));
                            // The file's current modification time becomes the version checked on
                            // the next load.
                            os.writeLong(configFile.lastModified());
                            os.writeObject(values);
                            os.flush();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Trace.e("FileCompat", "parse local config file error: " + e.getMessage());
                    } finally {
                        IoUtils.closeQuietly(os);
                    }
                }

                long end = System.currentTimeMillis();

                Trace.i("FileCompat", "local config file loaded: " + (end - start) + "ms");
            }
        }// path invalid
        else {
            Trace.e("FileCompat", "local config file path error");
        }
    }

}

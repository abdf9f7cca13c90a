/*
 * Lazily created singleton that manages a directory named after the package on external storage,
 * with "cache" and "take_photo" subfolders made on demand. initAppFileDir must run first: until
 * appDir exists, the folder helpers and getTakePhotoFile return null. saveBitmap2CacheFile writes
 * a JPEG into the cache folder and returns its path.
 */
package com.quavadex.doll3.support.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppFileMgr {
    private static AppFileMgr instance = null;
    private File appDir;
    private Context context;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized AppFileMgr getInstance() {
        if (null == instance) {
            instance = new AppFileMgr();
        }
        return instance;
    }

    public void initAppFileDir(Context context) {
        this.context = context;
        // A package named "a.b" gives the directory a.b directly under external storage root.
        appDir = new File(Environment.getExternalStorageDirectory(), getAppName(context));
        if (appDir != null) {
            if (!appDir.exists()) {
                // mkdirs also creates any missing parent folders.
                appDir.mkdirs();
            }
        }
    }

    /**
     * 传入a.txt 返回 dir/a.txt，已存在的文件会被清空
     *
     * @param dir 文件夹详细路径
     * @param str 文件名
     */
    public File appendFile(File dir, String str) {
        // A dir of /x/cache and a name of "a.jpg" give /x/cache/a.jpg.
        String fullPath = dir.getAbsolutePath() + File.separator + str;
        File _file = new File(fullPath);
        // An existing file is deleted and recreated empty; a missing file is returned without
        // being created on disk.
        if (_file.exists()) {
            _file.delete();
            try {
                _file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return _file;
    }

    /**
     * Returns null when initAppFileDir has not run or the app directory is gone.
     */
    private File getCacheFileDir() {
        File cacheDir = null;
        if (appDir != null && appDir.exists()) {
            cacheDir = new File(appDir.getAbsolutePath(), "cache");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
        return cacheDir;
    }

    private File getTakePhotoFileDir() {
        File tmpDir = null;
        if (appDir != null && appDir.exists()) {
            tmpDir = new File(appDir.getAbsolutePath(), "take_photo");
            if (!tmpDir.exists()) {
                tmpDir.mkdirs();
            }
        }
        return tmpDir;
    }

    /**
     * Only builds the path; the file itself is not created.
     */
    public File getTakePhotoFile(String fileName) {
        File file = null;
        if (appDir != null && appDir.exists()) {
            File tmpDir = getTakePhotoFileDir();
            if (tmpDir != null && tmpDir.exists()) {
                file = new File(tmpDir.getAbsolutePath(), fileName);
            }
        }
        return file;
    }

    public String saveBitmap2CacheFile(String name, Bitmap bitmap) {
        File cacheDir = getCacheFileDir();
        if (cacheDir == null) {
            return null;
        }
        File _file = appendFile(cacheDir, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(_file);
            // Quality 75 on JPEG's 0–100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the stream even when compress throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The path is returned only when the stream could be opened.
        return _file.getAbsolutePath();
    }

    private String getAppName(Context context) {
        String appName = context.getPackageName();
        return appName;
    }
}

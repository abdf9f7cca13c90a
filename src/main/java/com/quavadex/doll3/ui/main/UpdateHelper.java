/*
 * Downloads an APK over HTTP and hands it to the system package installer. downLoadApk shows a
 * non-cancelable horizontal progress dialog. On a new thread it calls getFileFromServer, which
 * streams the body to update.apk and feeds the byte count into that dialog, and then installApk
 * opens the file with an ACTION_VIEW intent. downLoadFile is a separate static copy loop without
 * progress that writes to a file the caller chooses. Both static methods act only when external
 * storage reports MEDIA_MOUNTED.
 */
package com.quavadex.doll3.ui.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.quavadex.doll3.support.http.entity.Version;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.ToastHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateHelper {
    public void downLoadApk(Activity context, Version entity) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread() {
            @Override
            public void run() {
                // The dialog is dismissed on both paths inside the thread, and any exception from
                // the download or from starting the installer ends in the toast and a logged stack
                // trace.
                try {
                    File file = getFileFromServer(entity.getApkUrl(), pd);
                    installApk(context,file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    ToastHelper.toast("下载失败");
                    pd.dismiss(); //结束掉进度条对话框
                    LogUtil.printException(e);
                }
            }
        }.start();
    }

    public static void downLoadFile(String url, File output) throws Exception {
        //判断SD卡是否已挂载
        String storageState = Environment.getExternalStorageState();
        // If storage is not mounted, nothing is written and no exception is thrown.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            //配置远程URL
            URL mUrl = new URL(url);
            HttpURLConnection httpconn = (HttpURLConnection) mUrl.openConnection();
            httpconn.setConnectTimeout(5000);//设置超时间为5秒
            try (InputStream is = httpconn.getInputStream();// 获取输入流
                 FileOutputStream fos = new FileOutputStream(output);
                 BufferedInputStream bis = new BufferedInputStream(is)) {
                byte[] buffer = new byte[1024];

                int len;
                // read returns -1 at end of stream, and only len bytes are written because the
                // last chunk is usually short. For example, a 2500-byte body arrives as 1024, 1024
                // and 452.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } finally {
                // The streams close first, then the connection is released, on success and on
                // exception alike.
                httpconn.disconnect();
            }
        }
    }

    public static File getFileFromServer(String url, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL mUrl = new URL(url);
            HttpURLConnection httpconn = (HttpURLConnection) mUrl.openConnection();
            httpconn.setConnectTimeout(5000);//设置超时间为5秒
            //获取到文件的大小
            pd.setMax(httpconn.getContentLength());
            //7.0 起由 FileProvider 交给安装器，包放在应用自己的缓存目录，别的应用换不了
            File dir = Build.VERSION.SDK_INT >= 24 ? pd.getContext().getCacheDir() : Environment.getExternalStorageDirectory();
            // The name is fixed, so each download overwrites the previous update.apk in that
            // directory.
            File file = new File(dir, "update.apk");
            try (InputStream is = httpconn.getInputStream();
                 FileOutputStream fos = new FileOutputStream(file);
                 BufferedInputStream bis = new BufferedInputStream(is)) {
                byte[] buffer = new byte[1024];
                int len;
                // total counts bytes written so far; with the 2500-byte example the progress goes
                // 1024, 2048, 2500.
                int total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    //获取当前下载量
                    pd.setProgress(total);
                }
                return file;
            } finally {
                httpconn.disconnect();
            }
        } else {
            return null;
        }
    }

    /**
     * On API 24 and above the file is exposed as a content URI through FileProvider with a fixed
     * authority, which must match a provider declared for this app, and the installer is granted
     * read access. Older versions get a plain file URI. The package-archive MIME type routes the
     * intent to the installer.
     */
    private void installApk(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //兼容7.0
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, "com.tencent.tmgp.zhuawawa.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        //采用隐示类的方法清开意图对象
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        //开启意图
        activity.startActivity(intent);
    }

}

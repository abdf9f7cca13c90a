/*
 * Callback receiving byte counts while a response body is read.
 */
package com.quavadex.zhuawawa.support.imagegalley.progress;

public interface ProgressListener {
    /**
     * 进度回调方法
     */
    void progress(long bytesRead, long contentLength, boolean done);
}

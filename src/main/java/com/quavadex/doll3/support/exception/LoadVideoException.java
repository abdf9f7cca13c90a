/*
 * Unchecked exception for video loading failures, built with a message and cause.
 */
package com.quavadex.doll3.support.exception;

/**
 * 加载视频出现异常
 */
public class LoadVideoException extends BaseException {
    public LoadVideoException(String message, Throwable cause) {
        super(message, cause);
    }
}

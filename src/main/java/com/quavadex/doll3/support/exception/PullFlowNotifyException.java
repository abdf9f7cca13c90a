/*
 * Unchecked exception tied to receiving the catch result, built with a message and cause.
 */
package com.quavadex.doll3.support.exception;

/**
 * 收到抓取结果了
 */
public class PullFlowNotifyException extends BaseException {
    public PullFlowNotifyException(String message, Throwable cause) {
        super(message, cause);
    }
}

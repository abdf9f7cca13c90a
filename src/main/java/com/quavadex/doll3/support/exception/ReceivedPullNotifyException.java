/*
 * Unchecked exception for pull notifications, built either from a message alone or from a message
 * and its cause.
 */
package com.quavadex.doll3.support.exception;

public class ReceivedPullNotifyException extends BaseException {

    public ReceivedPullNotifyException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReceivedPullNotifyException(String message) {
        super(message);
    }
}

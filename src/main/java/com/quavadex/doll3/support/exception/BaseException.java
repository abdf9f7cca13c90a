/*
 * Unchecked base class for the app's exceptions, so callers need not declare or catch them.
 */
package com.quavadex.doll3.support.exception;

/**
 * 基础异常
 */
public class BaseException extends RuntimeException {

    public BaseException() {
        super();
    }

    public BaseException(String message) {
        super(message);
    }

    /**
     * Sets the fixed unknown-exception message rather than taking one from the cause.
     */
    public BaseException(Throwable cause) {
        super("未知异常", cause);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Unchecked exception for machine connection failures, built with a message and cause.
 */
package com.quavadex.doll3.support.exception;

/**
 * 连接机器异常
 */
public class ConnMachineException extends BaseException {

    public ConnMachineException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Unchecked exception for starting a paid catch, built with a message and cause.
 */
package com.quavadex.doll3.support.exception;

/**
 * 开始支付抓取
 */
public class MachinePayException extends BaseException {

    public MachinePayException(String message, Throwable cause) {
        super(message, cause);
    }
}

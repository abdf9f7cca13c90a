/*
 * Unchecked exception for failures joining a room, built with both message and cause.
 */
package com.quavadex.doll3.support.exception;

/**
 * 加入房间异常
 */
public class JoinVideoRoomException extends BaseException {

    public JoinVideoRoomException(String message, Throwable cause) {
        super(message, cause);
    }
}

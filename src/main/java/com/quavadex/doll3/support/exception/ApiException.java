package com.quavadex.doll3.support.exception;

/**
 * A request the server answered with a code other than success; the message is the server's.
 */
public class ApiException extends BaseException {

    private int code;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * True for the answers to a start of a game that the balance does not cover: 4003 gold, 4004
     * score, 4005 both.
     */
    public boolean isStartGameFailure() {
        return code == 4003 || code == 4004 || code == 4005;
    }
}

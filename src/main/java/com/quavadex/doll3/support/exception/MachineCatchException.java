package com.quavadex.doll3.support.exception;

/**
 * 机器抓取异常
 */
public class MachineCatchException extends BaseException {
}

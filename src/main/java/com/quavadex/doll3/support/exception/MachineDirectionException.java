package com.quavadex.doll3.support.exception;

/**
 * 修改机器方向失败
 */
public class MachineDirectionException extends BaseException {

}

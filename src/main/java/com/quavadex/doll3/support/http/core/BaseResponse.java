package com.quavadex.doll3.support.http.core;

import java.io.Serializable;

import lombok.Data;

/**
 * Every answer of the server: {"code":2000,"msg":"...","data":...}; WebConfig.SUCCESS means done.
 */
@Data
public class BaseResponse<T> implements Serializable {
    private int code;
    private String msg;
    private T data;
}

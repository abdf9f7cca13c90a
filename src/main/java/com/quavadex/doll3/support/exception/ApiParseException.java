/*
 * ApiException subtype whose message is always the fixed data-parse-failure text.
 */
package com.quavadex.doll3.support.exception;

public class ApiParseException extends ApiException {

    public ApiParseException() {
        super("数据解析失败");
    }
}

/*
 * Lombok data holder for an ad: title, detail text, image path and link.
 */
package com.quavadex.doll3.support.http.api;

import lombok.Data;

@Data
public class Ad  {
    private String detailMemo;//详情文字
    private String imagePath;//图片地址
    private String link;//链接
    private String memo;//标题
}

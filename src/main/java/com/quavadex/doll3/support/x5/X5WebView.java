/*
 * A subclass of the X5 SDK WebView that only passes the layout-inflation constructor through, so
 * it can be created from XML.
 */
package com.quavadex.doll3.support.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 网页容器：X5 内核的 WebView，设置与客户端由使用的页面配置（WebPageFragment）
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}

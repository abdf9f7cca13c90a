/*
 * Adds only the context constructor and the context-plus-attributes constructor over the SDK's
 * surface renderer; the latter is the one a layout inflater calls.
 */
package com.quavadex.doll3.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

/**
 * 实时视频（游戏中）的画布，可在布局中使用
 */
public class MyAVChatSurfaceViewRenderer extends AVChatSurfaceViewRenderer {

    public MyAVChatSurfaceViewRenderer(Context context) {
        super(context);
    }

    public MyAVChatSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

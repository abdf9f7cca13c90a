// Stand-in for NetEase NIM AVChat SDK (not served): the view a remote video stream is rendered into (a plain frame).
package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Black while no stream is rendered; AVChatManager fills it with the stream's frame colour once a frame arrives. */
public class AVChatSurfaceViewRenderer extends View {
    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public AVChatSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}

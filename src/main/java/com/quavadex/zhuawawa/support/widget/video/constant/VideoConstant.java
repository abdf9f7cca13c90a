/*
 * Integer codes 0 to 3 naming the video scaling modes: none, letterboxed fit, cropped fill and
 * stretched fill.
 */
package com.quavadex.zhuawawa.support.widget.video.constant;

public class VideoConstant {
    // 视频缩放模式
    // 无效果
    public static final int VIDEO_SCALING_MODE_NONE = 0;
    // 视频上下黑边
    public static final int VIDEO_SCALING_MODE_FIT = 1;
    // 视频裁切填充
    public static final int VIDEO_SCALING_MODE_FILL_BLACK = 2;
    // 视频拉伸填充
    public static final int VIDEO_SCALING_MODE_FILL_SCALE = 3;
}

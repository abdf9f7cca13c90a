/*
 * Integer codes 0 through 3, one for each of the four video scaling modes, from none to
 * fill-scale.
 */
package com.quavadex.doll3.support.widget.video.constant;

public class VideoConstant {
  public static final int VIDEO_SCALING_MODE_NONE = 0;
  public static final int VIDEO_SCALING_MODE_FIT = 1;
  public static final int VIDEO_SCALING_MODE_FILL_BLACK = 2;
  public static final int VIDEO_SCALING_MODE_FILL_SCALE = 3;
}

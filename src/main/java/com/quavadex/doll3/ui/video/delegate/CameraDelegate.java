/*
 * Slides a video layout sideways to show either the main view or the side view, and keeps one
 * boolean that records which one is showing. initCamera moves the view to match the current state
 * without changing it. switchCameraSub flips the state and moves the view. isMainCamera reports
 * the state.
 */
package com.quavadex.doll3.ui.video.delegate;

import android.view.View;

import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.util.DensityUtil;
import com.quavadex.doll3.support.util.LogUtil;

/**
 * 切换摄像头的代理类
 */
public class CameraDelegate {

    /**
     * Offset used for the side view: the screen width minus 10 dp in pixels, worked out once when
     * the class loads. For example, if the screen is 1080 px and 10 dp converts to 30 px, the
     * offset is 1050.
     */
    private static final int screenWidth = DensityUtil.getScreenWidth(BaseApplication.getInstance()) -
            DensityUtil.dp2px(BaseApplication.getInstance(), 10.0F);

    //是否是正视角
    private boolean isMainCamera = true;

    /**
     * 设置初始摄像头的位置
     * @param view
     */
    public void initCamera(View view) {
        if (isMainCamera) {
            view.setTranslationX(0);
        } else {
            // Moves the layout left by screenWidth, the same side-view position that
            // switchCameraSub uses.
            view.setTranslationX(-screenWidth);
        }
    }

    /**
     *切换主视图和侧视图
     *
     * @param view --左边视频动态加载出的布局
     */
    public void switchCameraSub(View view) {
        if (isMainCamera) {
            LogUtil.print("显示侧视图");
            // The translation and the flag change together, so a later initCamera on a new view
            // puts it in the same position.
            view.setTranslationX(-screenWidth);
            isMainCamera = false;
        } else {
            LogUtil.print("显示主视图");
            view.setTranslationX(0);
            isMainCamera = true;
        }
        LogUtil.print("此时是否是主视图：" + isMainCamera);
    }

    public boolean isMainCamera() {
        return isMainCamera;
    }

}

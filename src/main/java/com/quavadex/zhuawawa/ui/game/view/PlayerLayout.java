/*
 * Player control pad with four direction buttons and a grab button. A direction press emits a
 * command code on webSubject and its release emits the negative of that code, after getCommand
 * adjusts the code for the current camera. Grab taps emit 1 on grabSubject. registerCamera must
 * run before the directions work, since it both attaches their touch listeners and supplies the
 * camera delegate that getCommand reads. setGameOver stops direction events and blocks button
 * clicks.
 */
package com.quavadex.zhuawawa.ui.game.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.exception.BaseException;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.doll3.ui.video.delegate.CameraDelegate;

import rx.subjects.PublishSubject;

/**
 * 玩家操作界面
 */

public class PlayerLayout extends FrameLayout {

    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_grab)
    ImageView ivGrab;

    private CameraDelegate cameraDelegate;

    private PublishSubject<Integer> grabSubject;
    private PublishSubject<Integer> webSubject;
    private boolean isGameOver;

    /**
     * 构造器
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public PlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        grabSubject = PublishSubject.create();
        webSubject = PublishSubject.create();
        LayoutInflater.from(context).inflate(R.layout.layout_player, this, true);
        ButterKnife.bind(this);

        // The empty click listener makes the panel itself clickable, so touches on its background
        // are consumed by the panel rather than passed on.
        setEnabled(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {}
        });

        // Grab is not checked against isGameOver here; it is blocked only through setClickable in
        // setGameOver.
        RxViewHelper.getInstence().clicks(ivGrab, aVoid -> grabSubject.onNext(1));
    }

    public PublishSubject<Integer> getGrabSubject() {
        return grabSubject;
    }

    /**
     * 操作绑定摄像头
     *
     * @param cameraDelegate 摄像头操作代理
     */
    public void registerCamera(CameraDelegate cameraDelegate) {
        this.cameraDelegate = cameraDelegate;
        // Codes 1 to 4 are the commands as seen from the main camera.
        registerDirectionButton(ivUp, 1);
        registerDirectionButton(ivDown, 2);
        registerDirectionButton(ivLeft, 3);
        registerDirectionButton(ivRight, 4);
    }

    /**
     * 根据方向注册按钮事件
     *
     * @param iv     按钮
     * @param origin 原始指令
     */
    private void registerDirectionButton(ImageView iv, int origin) {
        iv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the whole gesture so the release also arrives; once the
                // game is over, touches are not consumed and nothing is emitted.
                if (v.getId() == iv.getId() && !isGameOver) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下
                        iv.setSelected(true);
                        // e.g. pressing up while the other camera is active: getCommand(1) returns
                        // 3, so the press emits 3 and the release emits -3.
                        webSubject.onNext(getCommand(origin));
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {// 松开
                        iv.setSelected(false);
                        webSubject.onNext(-getCommand(origin));
                    }

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 最终呈现的结果
     *
     * @param origin 原指令，在主摄像头下的结果
     * @return 实际结果
     */
    public int getCommand(int origin) {
        // With any camera other than the main one, the direction codes are remapped as 1→3, 2→4,
        // 3→2 and 4→1; any other code except 5 throws. With the main camera, the code passes
        // through unchanged. cameraDelegate is only set by registerCamera, so it must be called
        // first.
        if (origin != 5) {
            if (!cameraDelegate.isMainCamera()) {
                switch (origin) {// 摄像头旋转180度，操作反转180度
                    case 1:
                        origin = 3;
                        break;
                    case 2:
                        origin = 4;
                        break;
                    case 3:
                        origin = 2;
                        break;
                    case 4:
                        origin = 1;
                        break;
                    default:
                        throw new BaseException("指令错误");
                }
            }
        } else {
            // Code 5 skips the camera check and is returned negated, e.g. 5 gives -5.
            origin = -origin;
        }

        return origin;
    }

    /**
     * 是否游戏结束
     *
     * @param isGameOver 是否游戏结束
     */
    public void setGameOver(boolean isGameOver) {
        // isGameOver is read by the direction touch listeners; the clickable flags are cleared on
        // all five buttons when the game is over and restored when it is not.
        this.isGameOver = isGameOver;

        ivLeft.setClickable(!this.isGameOver);
        ivRight.setClickable(!this.isGameOver);
        ivDown.setClickable(!this.isGameOver);
        ivUp.setClickable(!this.isGameOver);
        ivGrab.setClickable(!this.isGameOver);
    }

    public PublishSubject<Integer> getWebSubject() {
        return webSubject;
    }

}

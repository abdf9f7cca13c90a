package com.quavadex.doll3.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * 观看娃娃机的直播画面（拉流播放）。
 * The NetEase live player that decodes the stream is not served, so this view stands for it: it is black until a
 * stream is started, and shows one plain frame of the stream while it plays.
 */
public class MyNEVideoView extends View {

    /** The plain frame a playing stream shows. */
    private static final int FRAME_COLOR = 0xFF37474F;

    private String videoPath;
    private boolean playing;
    private OnPreparedListener onPreparedListener;

    public interface OnPreparedListener {
        void onPrepared(MyNEVideoView view);
    }

    public MyNEVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public MyNEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    /**
     * Starts the stream set by setVideoPath; with no stream address nothing plays. The prepared callback comes on the
     * main thread once the first frame shows.
     */
    public void start() {
        if (videoPath == null || videoPath.trim().isEmpty() || playing) {
            return;
        }
        final String started = videoPath;
        post(new Runnable() {
            @Override
            public void run() {
                if (!started.equals(videoPath) || playing) {
                    return;
                }
                playing = true;
                setBackgroundColor(FRAME_COLOR);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(MyNEVideoView.this);
                }
            }
        });
    }

    /**
     * Stops the stream and frees the player; the view turns black.
     */
    public void release() {
        videoPath = null;
        playing = false;
        setBackgroundColor(Color.BLACK);
    }
}

/*
 * start fixes an end time on the elapsed-realtime clock and posts a tick that redraws the
 * remaining time and reposts itself until the end is reached. stop cancels the pending tick, and
 * start calls stop first so only one tick chain runs at a time.
 */
package com.quavadex.doll3.support.widget.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时控件：显示剩余的 时:分:秒，每秒刷新，到点回调 OnCountdownEndListener
 */
public class CountdownView extends TextView {

    private long endTime;
    private boolean running;
    private OnCountdownEndListener onCountdownEndListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long remain = endTime - SystemClock.elapsedRealtime();
            // running is cleared before the listener runs, so the listener can call start again
            // for a new countdown.
            if (remain <= 0) {
                running = false;
                allShowZero();
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            show(remain);
            // The delay lands the next tick where the shown second changes: with 2500 ms left the
            // view shows 00:00:03, then ticks again 500 ms later, at 2000 ms, to show 00:00:02.
            postDelayed(this, remain % 1000 == 0 ? 1000 : remain % 1000);
        }
    };

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public CountdownView(Context context) {
        super(context);
        allShowZero();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        allShowZero();
    }

    /**
     * @param millisecond 剩余的毫秒数
     */
    public void start(long millisecond) {
        stop();
        if (millisecond <= 0) {
            allShowZero();
            return;
        }
        endTime = SystemClock.elapsedRealtime() + millisecond;
        running = true;
        show(millisecond);
        postDelayed(tick, millisecond % 1000 == 0 ? 1000 : millisecond % 1000);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public void allShowZero() {
        show(0);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    private void show(long millisecond) {
        // Seconds are rounded up, so 1 ms shows 00:00:01 and only zero shows 00:00:00. 3661000 ms
        // gives 01:01:01, and hours are not wrapped at 24.
        long seconds = (millisecond + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}

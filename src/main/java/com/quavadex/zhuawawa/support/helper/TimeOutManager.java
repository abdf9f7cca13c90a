/*
 * Runs a task while a separate thread waits out a timeout in seconds. The first of the two
 * outcomes decides what the caller hears. The timer thread is started first, and then the task
 * runs on the caller's thread. Both paths report through one wrapping callback, and a per-task
 * complete flag stops a success arriving after a timeout. main shows this with a 5 s task and a 3
 * s limit.
 */
package com.quavadex.zhuawawa.support.helper;

import com.quavadex.doll3.support.util.LogUtil;

/**
 * 任务超时处理
 */
public class TimeOutManager {

    /***
     * 延迟指定秒数后返回结果的任务
     */
    public static class DelayTask extends TimeOutTask<Integer> {
        private int delay;

        public DelayTask(int delay) {
            this.delay = delay;
        }

        @Override
        public void execute(CallBack<Integer> callBack) {

            try {
                // Sleeps for delay seconds and ignores an interrupt, so the task always goes on to
                // report success.
                Thread.sleep(delay * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Always reports the value 13.
            callBack.onSuccess(13);
        }
    }

    /**
     * The task needs 5 s and the limit is 3 s. The timer reports "任务超时" at 3 s and marks the task
     * complete, so the success at 5 s is dropped.
     */
    public static void main(String[] args) {
        //任务超时
        TimeOutHelper.subscribe(new DelayTask(5), 3, new CallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                LogUtil.print("task15任务执行完成:" + integer);
            }

            @Override
            public void onFailure(Exception e) {
                // A timeout is recognised only by its exact message text.
                if (e.getMessage().equals("任务超时")) {
                    LogUtil.print("task15任务执行失败,是超时异常");
                } else {
                    LogUtil.print("task15任务执行失败,是其它异常：" + e.getMessage());
                }
            }
        });
    }

    /***
     * 任务接口
     */
    public interface Task<T> {
        void execute(CallBack<T> callBack);

        void setComplete(boolean isOK);

        boolean isCommplete();
    }

    /***
     * 任务抽象类
     */
    public static abstract class TimeOutTask<T> implements Task<T> {

        /**
         * Starts false and is set true by the first outcome through the wrapping callback in
         * subscribe.
         */
        private volatile boolean isCommplete = false;

        @Override
        public void setComplete(boolean isOK) {
            isCommplete = isOK;
        }

        @Override
        public boolean isCommplete() {
            return isCommplete;
        }
    }

    /***
     * 回调
     */
    public interface CallBack<T> {
        public void onSuccess(T t);

        public void onFailure(Exception e);

    }

    /***
     * 任务辅助类
     */
    public static class TimeOutHelper {

        /**
         * An outcome is passed on only if nothing has finished yet; the check and the marking are
         * done together under the task's lock, so only the first outcome reaches the caller.
         */
        public static <T> void subscribe(final Task<T> task, int timeout, final CallBack<T> callBack) {

            timeout(task, timeout, new CallBack<T>() {
                @Override
                public void onSuccess(T t) {
                    if (markComplete(task))
                        callBack.onSuccess(t);
                }

                @Override
                public void onFailure(Exception e) {
                    if (markComplete(task))
                        callBack.onFailure(e);
                }
            });
        }

        private static boolean markComplete(Task<?> task) {
            synchronized (task) {
                if (task.isCommplete())
                    return false;
                task.setComplete(true);
                return true;
            }
        }

        /***
         * 执行任务,开启一个任务执行时间的计算线程
         */
        private static <T> void timeout(final Task<T> originTask, final int count, final CallBack<T> callBack) {
            // The timer starts before execute, because execute runs on the caller's thread and
            // would otherwise delay the timer.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(count * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (!originTask.isCommplete()) {
                        // This failure comes on the timer thread, not on the caller's thread.
                        callBack.onFailure(new Exception("任务超时"));
                    }
                }
            }).start();

            // subscribe does not return until the task's execute returns.
            originTask.execute(callBack);
        }
    }


}

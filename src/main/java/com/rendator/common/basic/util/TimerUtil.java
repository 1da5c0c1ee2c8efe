/*
 * Periodic tick timer: a single-thread scheduled executor posts TICK messages that MyHandler
 * handles on its Looper thread. Each tick either counts up in mSecCount or counts down
 * mCountdownLength and calls the listener with the new value. Interval and delay are read in
 * start, so they must be set before it. A countdown stops itself once the count drops below zero.
 */
package com.rendator.common.basic.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 定时器工具
 */

public class TimerUtil {

    //计时监听器
    public interface OnTimerListener {
        //每次计时回调的方法
        void onTimerTick(long second);
    }

    private static final int TICK = 1;
    private ScheduledExecutorService mSchedule;
    private OnTimerListener mListener;
    /**
     * Not reset by start or stop, so counting up resumes from the previous value after a restart.
     */
    private int mSecCount;
    private boolean mIsCountdown;
    /**
     * Decremented per tick: a length of 3 reports 2, 1, 0, then the fourth tick goes to -1,
     * reports 0 again and stops.
     */
    private long mCountdownLength;
    /**
     * Period and initial delay are in milliseconds.
     */
    private int mInterval = 1000;
    private int mDelay = 0;

    /**
     * Built with the constructing thread's Looper, so that thread must have one.
     */
    private MyHandler mHandler = new MyHandler(this);

    public TimerUtil() {
    }

    public void start() {
        // Each start() shuts any previous executor and makes a new single-thread one. Ticks are
        // posted to mHandler, so listeners run on the thread whose Looper that Handler uses.
        removeTimer();
        mSchedule = Executors.newScheduledThreadPool(1);
        mSchedule.scheduleAtFixedRate(new MyRunnable(), mDelay, mInterval, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        removeTimer();

        if (mHandler != null) {
            // Also drops ticks already posted but not yet handled.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void removeTimer() {
        if (mSchedule != null) {
            // After shutdown the periodic task is not run again.
            mSchedule.shutdown();
            mSchedule = null;
        }
    }

    //设置是否是倒计时
    public void setIsCountdown(boolean isCountdown) {
        mIsCountdown = isCountdown;
    }

    //设置回调监听器
    public void setListener(OnTimerListener listener) {
        mListener =  listener;
    }

    public void setCountdownLength(long length) {
        mCountdownLength = length;
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public void setDelay(int delay) {
        mDelay = delay;
    }

    private static class MyHandler extends Handler {
        private TimerUtil mTimerUtil;

        MyHandler(TimerUtil timerUtil) {
            mTimerUtil = timerUtil;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case TICK:
                    if (null != mTimerUtil) {
                        if (mTimerUtil.mIsCountdown) {
                            // Pre-decrement: the count is lowered before it is compared with zero.
                            if (--mTimerUtil.mCountdownLength < 0) {
                                if (mTimerUtil.mListener != null) {
                                    mTimerUtil.mListener.onTimerTick(0);
                                }
                                mTimerUtil.stop();
                            } else if (mTimerUtil.mListener != null) {
                                // Listener exceptions are swallowed here and in the count-up
                                // branch, but not in the final zero callback.
                                try {
                                    mTimerUtil.mListener.onTimerTick(mTimerUtil.mCountdownLength);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            mTimerUtil.mSecCount++;
                            if (mTimerUtil.mListener != null) {
                                try {
                                    mTimerUtil.mListener.onTimerTick(mTimerUtil.mSecCount);
                                } catch (Exception e) { }
                            }
                        }
                    }
                    break;
            }
        }
    }

    private class MyRunnable implements Runnable {
        MyRunnable() {}

        @Override
        public void run() {
            // Runs on the executor thread and only posts a message; all state changes happen in
            // handleMessage.
            mHandler.sendEmptyMessage(TICK);
        }
    }
}

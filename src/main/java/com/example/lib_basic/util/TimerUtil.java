/*
 * Counts ticks on a background schedule and reports them through a Handler, so the listener runs
 * on the looper of the thread that created the TimerUtil. start sends a message every mInterval ms
 * after an initial mDelay ms. Each message either counts up from the last count or counts down
 * from the countdown length. Delay and interval are read only by start, so they must be set before
 * it is called.
 */
package com.example.lib_basic.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 定时器工具类
 */
public class TimerUtil {

    private static final int TICK = 1;

    private int mDelay = 0;
    /**
     * The count-up total is not reset by start or stop, so a restarted timer continues from the
     * last value.
     */
    private int mSecCount;
    private int mInterval = 1000;
    /**
     * Remaining countdown ticks, decremented before each report.
     */
    private long mCountdownLength;
    private boolean mIsCountdown;

    private MyHandler mHandler;
    private OnTimerListener mListener;
    private ScheduledExecutorService mSchedule;

    public TimerUtil() {
        mHandler = new MyHandler(this);
    }

    TimerUtil(OnTimerListener listener) {
        this.mListener = listener;
        this.mHandler = new MyHandler(this);
    }


    private static class MyHandler extends Handler {

        private TimerUtil mTimerUtil;

        MyHandler(TimerUtil timerUtil) {
            this.mTimerUtil = timerUtil;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case TICK:
                    if (mTimerUtil == null) return;

                    if (mTimerUtil.mIsCountdown) {
                        // Example: length 3 reports 2, 1 and 0; on the fourth tick the value goes
                        // negative, 0 is reported again and the timer stops.
                        mTimerUtil.mCountdownLength--;

                        if (mTimerUtil.mCountdownLength < 0) {
                            mTimerUtil.mListener.onTimerTick(0);
                            mTimerUtil.stop();
                            return;
                        }
                        
                        mTimerUtil.mListener.onTimerTick(mTimerUtil.mCountdownLength);
                    } else {
                        mTimerUtil.mSecCount++;
                        mTimerUtil.mListener.onTimerTick(mTimerUtil.mSecCount);
                    }
                    break;
            }
        }
    }

    private void removeTimer() {
        if (mSchedule != null) {
            // shutdown stops further ticks from being scheduled; messages already queued are
            // cleared by stop, not here.
            mSchedule.shutdown();
            mSchedule = null;
        }
    }

    public void setCountdownLength(long length) {
        this.mCountdownLength = length;
    }

    public void setDelay(int delay) {
        mDelay = delay;
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public void setIsCountdown(boolean countdown) {
        mIsCountdown = countdown;
    }

    public void setListener(OnTimerListener listener) {
        this.mListener = listener;
    }

    public void start() {
        // Shuts down any earlier schedule first, so a restart does not leave two schedules
        // running.
        removeTimer();
        mSchedule = Executors.newScheduledThreadPool(1);
        mSchedule.scheduleAtFixedRate(new MyRunnable(), mDelay, mInterval, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        removeTimer();

        if (mHandler != null) {
            // Removes TICK messages already queued on the looper so they are not delivered after
            // stop.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Runs on the executor thread and only posts a message, leaving the state change and
            // the callback to the handler's thread.
            mHandler.sendEmptyMessage(TICK);
        }
    }

    public interface OnTimerListener {
        void onTimerTick(long sec);
    }
}

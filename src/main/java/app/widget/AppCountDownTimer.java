/*
 * Countdown timer driven by a Handler message loop: start records an end time on the
 * elapsed-realtime clock and posts the first message, each message calls onTick with the time left
 * and reposts itself on the interval, and onFinish runs once time is up. cancel sets a flag and
 * drops pending messages; start, cancel and the handler share the timer's lock.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

@SuppressLint("HandlerLeak")
public abstract class AppCountDownTimer {
    public final long mMillisInFuture;
    public final long mCountDownInterval;
    public long mStopTimeInFuture;
    public boolean mCancelled = false;
    /**
     * Created with no looper argument, so the timer must be constructed on a thread with a looper,
     * where all ticks then run.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (AppCountDownTimer.this) {
                if (mCancelled) {
                    return;
                }

                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                Log.d("MyCountDownTimer", "millisLeft = " + millisLeft);
                // At or below zero, onFinish runs and nothing is reposted, which ends the loop.
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountDownInterval
                            - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountDownInterval;

                    // Example: interval 1000 and an onTick taking 2500 ms give delay -1500, raised
                    // to -500 then 500, so the next tick lands back on the interval grid.
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }

    };
    private static final int MSG = 1;

    //param millisInFuture 需要定时的时间
    //param countDownInterval 时间间隔
    public AppCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
    }

    //取消定时
    public final synchronized void cancel() {
        mCancelled = true;
        // The flag makes any message still delivered after cancel return without ticking.
        mHandler.removeMessages(MSG);
    }

    //开始定时
    public final synchronized AppCountDownTimer start() {
        // Clearing the flag lets a cancelled timer start again.
        mCancelled = false;
        // A non-positive duration finishes at once on the caller's thread, with no onTick.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // The first tick fires right away, not after one interval.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }
    //回调方法

    //param millisUntilFinished 剩余时间
    abstract public void onTick(long millisUntilFinished);


    //定时结束
    abstract public void onFinish();
}

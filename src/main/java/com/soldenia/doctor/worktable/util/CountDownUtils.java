/*
 * Drives a resend-style countdown on a TextView. start() loads the full duration and posts a
 * handler message that, once per interval, disables the view, shows the remaining whole seconds,
 * and reposts itself. When the time runs out, the view is re-enabled, its hint text is restored,
 * and an end listener fires. The view is held weakly, and ticking stops rescheduling once it has
 * been collected. setOnClickListener makes each tap restart the countdown before running the
 * caller's listener.
 */
package com.soldenia.doctor.worktable.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.soldenia.common.R;
import com.soldenia.common.util.StringsUtils;

import java.lang.ref.WeakReference;

public class CountDownUtils {

    private final int MSG_WHAT_START = 10010;

    // TextView弱引用
    private WeakReference<TextView> mWeakReference;

    // 计数结束回调
    private OnDownEndListener onDownEndListener;


    // 间隔时间 默认1000 一秒
    private long mIntervalMillis = 1000;
    // 计数时间 默认60000 六十秒
    private long mCountDownMillis = 60000;

    // 剩余计数时间
    private long mLastMillis;


    /**
     * Text put back on the view when the countdown ends and the view becomes clickable again.
     */
    private String mHintText = StringsUtils.getString(R.string.worktab_houzaicifasong);
    // TextView可用和不可用时分别的颜色值
    private int usableColorId = android.R.color.holo_blue_light;
    private int unusableColorId = android.R.color.darker_gray;


    /**
     * Each MSG_WHAT_START message is one tick. With the defaults, the first tick shows "60s" and
     * leaves 59000 ms, because the text is set before the decrement. After sixty ticks mLastMillis
     * reaches 0, and the next tick takes the else branch. If the interval doesn't divide the
     * duration, the value drops below zero and the same branch ends the countdown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_WHAT_START:
                    if (mLastMillis > 0) {
                        setUsable(false);
                        mLastMillis -= mIntervalMillis;
                        // Once the TextView is gone no further tick is posted, so neither the
                        // re-enable branch nor onEnd runs.
                        if (mWeakReference.get() != null) {
                            mHandler.sendEmptyMessageDelayed(MSG_WHAT_START, mIntervalMillis);
                        }
                    } else {
                        setUsable(true);
                        if (onDownEndListener != null) {
                            onDownEndListener.onEnd();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    public CountDownUtils(TextView textView) {
        mWeakReference = new WeakReference<>(textView);
    }


    public CountDownUtils(TextView textView, long countDownMillis) {
        mWeakReference = new WeakReference<>(textView);
        mCountDownMillis = countDownMillis;
    }

    public void setOnDownEndListener(OnDownEndListener onDownEndListener) {
        this.onDownEndListener = onDownEndListener;
    }

    public CountDownUtils setCountDownMillis(long countDownMillis) {
        mCountDownMillis = countDownMillis;
        return this;
    }

    /**
     * Color and hint text change only when the clickable state actually flips. Repeated disabling
     * just refreshes the seconds label, and enabling an already clickable view leaves its text
     * untouched.
     */
    public void setUsable(boolean usable) {
        TextView mTextView = mWeakReference.get();
        if (mTextView != null) {
            if (usable) {
                if (!mTextView.isClickable()) {
                    mTextView.setClickable(usable);
                    mTextView.setTextColor(mTextView.getResources().getColor(usableColorId));
                    mTextView.setText(mHintText);
                }
            } else {
                if (mTextView.isClickable()) {
                    mTextView.setClickable(usable);
                    mTextView.setTextColor(mTextView.getResources().getColor(unusableColorId));
                }
                // Integer division truncates, so 59500 ms shows "59s".
                String content = (mLastMillis / 1000) + "s";
                mTextView.setText(content);
            }
        }
    }

    public CountDownUtils setCountDownColor(@ColorRes int usableColorId, @ColorRes int unusableColorId) {
        this.usableColorId = usableColorId;
        this.unusableColorId = unusableColorId;
        return this;
    }

    public CountDownUtils start() {
        // Resets the remaining time to the full duration on each call, so restarting mid-count
        // begins again from the top.
        mLastMillis = mCountDownMillis;
        mHandler.sendEmptyMessage(MSG_WHAT_START);
        return this;
    }

    public CountDownUtils setOnClickListener(@Nullable final View.OnClickListener onClickListener) {
        TextView mTextView = mWeakReference.get();
        if (mTextView != null) {
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dropping any pending tick before start() keeps a single tick chain running,
                    // so repeated taps don't speed up the countdown.
                    mHandler.removeMessages(MSG_WHAT_START);
                    start();
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            });
        }
        return this;
    }

    public CountDownUtils reset() {
        // Zeroing the time and posting an immediate tick makes that tick take the end branch,
        // which re-enables the view and fires onEnd.
        mLastMillis = 0;
        mHandler.removeMessages(MSG_WHAT_START);
        mHandler.sendEmptyMessage(MSG_WHAT_START);
        return this;
    }

    public interface OnDownEndListener {
        void onEnd();
    }
}

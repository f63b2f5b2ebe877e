/*
 * Wraps CountDownTimer to count down to an end time in one-second steps. Each tick's remaining
 * time goes through secondToTime and is passed as a string to the listener, which is also told
 * when the count finishes. Get one from create and attach the listener before starting.
 */
package com.soldenia.doctor.worktable.util

import android.os.CountDownTimer
import com.soldenia.common.byh.util.TimeUtil.secondToTime

class CountDownUtil private constructor(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {
    private var onCountDownTimeListener: OnCountDownTimeListener? = null
    override fun onFinish() {
        cancel()
        if (onCountDownTimeListener != null) {
            onCountDownTimeListener!!.onFinishCountDown()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the sub-second part, so 2999 ms left shows as 2 seconds.
        val second = millisUntilFinished / 1000//秒
        val time = secondToTime(second)
        if (onCountDownTimeListener != null) {
            onCountDownTimeListener!!.onCountDowning(time)
        }
    }

    fun setOnTimeListener(listener: OnCountDownTimeListener): CountDownUtil {
        this.onCountDownTimeListener = listener
        return this
    }
    interface OnCountDownTimeListener {
        fun onCountDowning(time: String)
        fun onFinishCountDown()
    }

    companion object {
        private const val COUNT_DOWN_INTERVAL = 1 * 1000L
        //创建
        fun create(nowTime: Long, endTime: Long): CountDownUtil {
            // Both times must be in milliseconds on the same clock, and the difference becomes the
            // whole duration.
            val surplus = endTime - nowTime
            return CountDownUtil(surplus, COUNT_DOWN_INTERVAL)
        }

    }
}

package com.soldenia.common.byh.util

object TimeUtil {

    /**
     * Formats a number of seconds as "HH:mm:ss", e.g. 3661 gives "01:01:01".
     */
    fun secondToTime(second: Long): String {
        val hours = second / 3600
        val minutes = second % 3600 / 60
        val seconds = second % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}

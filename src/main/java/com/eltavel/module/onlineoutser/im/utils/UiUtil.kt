package com.eltavel.module.onlineoutser.im.utils

import android.content.res.Resources

object UiUtil {

    /**
     * Converts dp to whole pixels using the system display density.
     */
    fun dpToPx(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}

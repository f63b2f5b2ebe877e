/*
 * Holds one Gson instance that is created on first use and then shared.
 */
package com.eltavel.module.onlineoutser.im.utils

import com.google.gson.Gson

object JsonUtil {
    /**
     * 单例加载gson
     */
    val gson: Gson by lazy { Gson() }
}

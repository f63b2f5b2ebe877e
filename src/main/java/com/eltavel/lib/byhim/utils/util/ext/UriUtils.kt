/*
 * Parses a String as a Uri and reads query parameters from it, using a default value when a key is
 * absent.
 */
@file:JvmName("UriUtils")

package com.eltavel.lib.byhim.utils.util.ext

import android.net.Uri

fun String.getQueryParameter(key:String, defaultValue:String = ""):String {
    Uri.parse(this).getQueryParameter(key)?.apply {
        return this
    }
    return defaultValue
}

fun String.getListQueryParameter(vararg key:String):ArrayList<String> {
    val uri = Uri.parse(this)
    val keyValue = arrayListOf<String>()
    key.forEach {
        // A missing key adds an empty string, so each result stays at the same index as its key.
        keyValue.add(uri.getQueryParameter(it) ?: "")
    }
    return keyValue
}

fun String.getBooleanQueryParameter(key:String, defaultValue:Boolean = false):Boolean {
    return Uri.parse(this).getBooleanQueryParameter(key, defaultValue)
}

/*
 * Holds string error codes for the common module. Three are private and read only through getter
 * functions, and four are public vars that any caller can reassign.
 */
package com.soldenia.common.global

object ErrorCode {

    private val NO_KNOW_ERROR = "0x0000"
    private val NULL_POINT_ERROR = "0x0001"
    private val ARRAY_INDEX_OUT_ERROR = "0x0002"

    /**
     * These are var, so a reassignment changes the value everywhere afterwards.
     */
    var JSON_PARSE_ERROR = "0x0003"
    var SOCKET_TIME_OUT_ERROR = "0x0101"
    var NET_ERROR = "0x0102"
    var TYPE_PARSE_ERROR = "0x0203"

    fun getNO_KNOW_ERROR(): String {
        return NO_KNOW_ERROR
    }

    fun getNULL_POINT_ERROR(): String {
        return NULL_POINT_ERROR
    }

    fun getARRAY_INDEX_OUT_ERROR(): String {
        return ARRAY_INDEX_OUT_ERROR
    }
}

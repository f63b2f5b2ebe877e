package com.eltavel.module.onlineoutser.im.utils.permissions

/**
 * The outcome of a permission request; a combined request joins the names with ", ".
 */
data class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean
)

/*
 * Gives a TextView a left compound drawable sized to the drawable's minimum dimensions, and does
 * nothing if the resource yields no drawable.
 */
package com.eltavel.lib.byhim.utils.util.ext

import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun TextView.minimumWidthDrawableLeft(@DrawableRes id: Int) {
    val drawable = ContextCompat.getDrawable(context, id)
    drawable?.apply {
        setBounds(0,0, minimumWidth, minimumHeight)
        setCompoundDrawables(drawable,null,null,null)
    }
}

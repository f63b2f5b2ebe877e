/*
 * Checks that minimumWidthDrawableLeft sets the resource as the TextView's left compound drawable,
 * sized from (0, 0) to its minimum width and height, with no top, right or bottom drawable.
 */
package com.eltavel.lib.byhim.utils.util.ext

import android.graphics.Rect
import android.widget.TextView
import com.soldenia.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawableExtTest {

    @Test
    fun drawableLeftSizedToItsMinimum() {
        val text = TextView(RuntimeEnvironment.getApplication())
        text.minimumWidthDrawableLeft(R.mipmap.ic_launcher)
        val (left, top, right, bottom) = text.compoundDrawables
        assertEquals(R.mipmap.ic_launcher, shadowOf(left).createdFromResId)
        // A positive width keeps the bounds check from passing on an empty Rect.
        assertTrue(left.minimumWidth > 0)
        assertEquals(Rect(0, 0, left.minimumWidth, left.minimumHeight), left.bounds)
        assertEquals(listOf(null, null, null), listOf(top, right, bottom))
    }
}

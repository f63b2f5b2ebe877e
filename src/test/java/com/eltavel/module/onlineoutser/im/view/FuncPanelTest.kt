/*
 * Checks FuncPanel at 1080 pixels wide: items sit four to a row, and the height covers two rows
 * even for one row of items and grows for a third row. It also checks that a tap passes the item's
 * code and that isShow follows visibility.
 */
package com.eltavel.module.onlineoutser.im.view

import android.app.Activity
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import com.soldenia.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FuncPanelTest {

    @Test
    fun fourItemsARowAtLeastTwoRowsAndClickGivesCode() {
        val panel = FuncPanel(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Fills the panel with n items named n0, n1… and coded c0, c1…, measures it with free
        // height and lays it out at that height.
        fun show(n: Int): Int {
            panel.setDatas((0 until n).mapTo(mutableListOf()) { FuncPanel.Item("n$it", R.mipmap.ic_launcher, "c$it") })
            panel.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(0, UNSPECIFIED))
            panel.layout(0, 0, 1080, panel.measuredHeight)
            return panel.measuredHeight
        }
        val two = show(3)
        val tops = (0 until 3).map { panel.getChildAt(it).top }
        assertEquals(1, tops.distinct().size)
        // Three items use one row, yet the height is expected to equal that of five items in two
        // rows.
        assertEquals(two, show(5))
        val fifth = panel.getChildAt(4)
        assertEquals(panel.getChildAt(0).left, fifth.left)
        assertEquals(panel.getChildAt(3).top, tops[0])
        // The space above the first row is expected to equal the space below the second.
        assertEquals(two, fifth.bottom + tops[0])
        assertTrue(show(9) > two)

        var code = ""
        panel.setOnItemClickListener(object : FuncPanel.ItemClickListener {
            override fun onItemClick(tag: String) { code = tag }
        })
        panel.getChildAt(7).performClick()
        assertEquals("c7", code)
        assertTrue(panel.isShow())
        panel.visibility = View.GONE
        assertFalse(panel.isShow())
    }
}

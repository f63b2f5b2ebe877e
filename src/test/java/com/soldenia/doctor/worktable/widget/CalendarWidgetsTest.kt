/*
 * A Robolectric test that measures a BYWeekBar, expecting seven labels from 周日 to 周六. It also
 * builds a SubscribeTimeView and expects its month offset and all four gesture offsets to be 0 for
 * moves of 40 and -40. Utils.init runs as soon as the app field is set, before either view is
 * created.
 */
package com.soldenia.doctor.worktable.widget

import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CalendarWidgetsTest {
    private val app = RuntimeEnvironment.getApplication().also { Utils.init(it) }

    @Test
    fun weekBarShowsSundayFirstAndCalendarOffsetsAreZero() {
        val bar = BYWeekBar(app, null)
        bar.measure(makeMeasureSpec(0, UNSPECIFIED), makeMeasureSpec(0, UNSPECIFIED))
        assertEquals("周日 周一 周二 周三 周四 周五 周六".split(" "),
            (0 until bar.childCount).map { (bar.getChildAt(it) as TextView).text.toString() })
        val calendar = SubscribeTimeView(app, null)
        assertEquals(List(5) { 0f }, listOf(calendar.monthYOnWeekState, calendar.getGestureMonthUpOffset(40),
            calendar.getGestureChildUpOffset(40), calendar.getGestureMonthDownOffset(-40), calendar.getGestureChildDownOffset(-40)))
    }
}

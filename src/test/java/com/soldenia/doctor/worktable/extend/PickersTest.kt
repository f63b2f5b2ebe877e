/*
 * A Robolectric test for the showPicker list extensions and the showTimePicker date extensions. It
 * works them through the dialogs they open, tapping items on the latest AlertDialog and pressing
 * the positive button of the latest DatePickerDialog.
 */
package com.soldenia.doctor.worktable.extend

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PickersTest {
    private lateinit var act: Activity

    @Before
    fun setUp() {
        act = Robolectric.buildActivity(Activity::class.java).setup().get()
        Utils.init(act.application)
    }

    @Test
    fun pickersHandBackPickedItemIndexAndDate() {
        val picked = mutableListOf<Any>()
        val list = listOf("a", "b", "c")
        // One overload hands back only the item, the other the index and the item; tapping index 2
        // and then index 1 gives "c" and then 1 to "b".
        list.showPicker(act) { item: String -> picked += item }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        list.showPicker(act) { i: Int, item: String -> picked += i to item }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals(listOf("c", 1 to "b"), picked)

        val dates = mutableListOf<String>()
        // Opens a date dialog and confirms the date it shows, then idles so the callback runs
        // before the next dialog opens.
        fun pick(open: () -> Unit) {
            open()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // With no date given, the dialog is expected to open on 1980-01-01, and the Calendar's
        // year must match the first four characters of the string.
        pick { act.showTimePicker { s, cal -> dates += s; assertEquals(s.take(4).toInt(), cal[Calendar.YEAR]) } }
        // A month argument of 10 yields "-11-": the month is passed 0-based, as in Calendar, while
        // the string is 1-based.
        pick { act.showTimePicker(2020, 10, 25) { s, _ -> dates += s } }
        assertEquals(listOf("1980-01-01", "2020-11-25"), dates)
    }
}

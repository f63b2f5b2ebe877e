/*
 * Robolectric tests for MyAlertDialog, CenterInputDialog and SaveStackDialog on a plain Activity.
 * Each test shows a dialog, reads its views through the dialog's fields or through the most
 * recently shown dialog, clicks its buttons, and checks visibility, text and the value handed to
 * the callback. Utils.init runs in setUp because the input dialog's toast comes from utilcode.
 * Every view() lookup has to follow the show() of the dialog it targets.
 */
package com.soldenia.doctor.worktable.dialog

import android.app.Activity
import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.soldenia.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WorktabDialogsTest {
    private lateinit var act: Activity
    private fun str(id: Int) = act.getString(id)
    private fun latest() = ShadowDialog.getLatestDialog()
    /**
     * Searches only the dialog Robolectric saw shown last, so a lookup made after another dialog
     * is shown finds that dialog's views.
     */
    private fun <V : View> view(id: Int) = latest().findViewById<V>(id)

    @Before
    fun setUp() {
        act = Robolectric.buildActivity(Activity::class.java).setup().get()
        Utils.init(act.application)
    }

    @Test
    fun myAlertDialogShowsSetPartsWithDefaults() {
        val d = MyAlertDialog(act).builder()
        var result = ""
        var cancelled = false
        // Empty strings are passed on purpose: the assertions below expect each empty part to fall
        // back to its default resource string and still be visible.
        d.setTitle("T").setMsgTitle("").setMsg("").setEditText("").setEditTextContent("abc")
            .setEditType(InputType.TYPE_CLASS_NUMBER)
            .setPositiveButton("", View.OnClickListener { result = d.getResult() }, true)
            .setNegativeButton("", View.OnClickListener { cancelled = true })
            .show()
        assertEquals(listOf("T", str(R.string.worktab_biaoti), str(R.string.worktab_shifoushanchu),
            str(R.string.worktab_queren), str(R.string.worktab_quxiao)),
            listOf(d.vTitleTv, d.vTitleIconTv, d.vTipsTv, d.vRightOkTv, d.vLeftCancelTv).map { it!!.text.toString() })
        assertEquals(str(R.string.worktab_qingshuru), d.vEditTextResult!!.hint.toString())
        assertEquals(InputType.TYPE_CLASS_NUMBER, d.vEditTextResult!!.inputType)
        assertTrue(listOf(d.vTitleTv, d.vTitleIconTv, d.vTipsTv, d.vEditTextResult, d.vRightOkLl, d.vLeftCancelLl)
            .all { it!!.visibility == View.VISIBLE })
        // The background is expected to be 70% of the display width, truncated to an Int; for
        // example, a width of 320 gives 224.
        assertEquals((act.windowManager.defaultDisplay.width * 0.7).toInt(), view<View>(R.id.vLayoutBg).layoutParams.width)
        // The negative click runs its listener but leaves the dialog up; the positive button, set
        // with true as the third argument, reads the typed text and closes it.
        d.getNegativeButton().performClick()
        assertTrue(cancelled && d.dialog!!.isShowing)
        d.getPositiveButton().performClick()
        assertEquals("abc", result)
        assertFalse(d.dialog!!.isShowing)
    }

    @Test
    fun myAlertDialogHidesUnsetPartsAndDefaultsTitleAndButton() {
        var clicks = 0
        val d = MyAlertDialog(act).builder().setPositiveButton("Go", View.OnClickListener { clicks++ })
        d.show()
        // With no title set, the title falls back to worktab_tishi, and the icon, tips, edit text
        // and cancel row stay hidden; a positive button set without the third argument keeps the
        // dialog open after its click.
        assertEquals(str(R.string.worktab_tishi), d.vTitleTv!!.text.toString())
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE),
            listOf(d.vTitleIconTv, d.vTipsTv, d.vEditTextResult, d.vLeftCancelLl).map { it!!.visibility })
        d.getPositiveButton().performClick()
        assertTrue(clicks == 1 && d.dialog!!.isShowing)

        // A dialog with no positive button set still shows one, and that button's default click
        // closes the dialog.
        val plain = MyAlertDialog(act).builder()
        plain.show()
        assertEquals(View.GONE, plain.vLeftCancelLl!!.visibility)
        plain.getPositiveButton().performClick()
        assertFalse(plain.dialog!!.isShowing)
    }

    @Test
    fun centerInputDialogCountsRefusesEmptyAndHandsBackText() {
        var got: String? = null
        CenterInputDialog.with(act).bindResultBack { got = it }.show()
        val input = view<EditText>(R.id.input)
        // OK on an empty field must raise a toast, keep the dialog open and leave the callback
        // uncalled.
        view<View>(R.id.ok).performClick()
        // The toast is posted to the main looper, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        // utilcode's ToastUtils shows its own view, whose message TextView holds the text
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals(str(R.string.worktab_liyoubunengweikong), toast.text.toString())
        assertTrue(latest().isShowing && got == null)
        // 120 characters are cut to the 100-character limit, so the counter reads 100/100; "why"
        // then gives 3/100.
        input.setText("x".repeat(120))
        assertEquals("100/100", view<TextView>(R.id.inputHint).text.toString())
        input.setText("why")
        assertEquals("3/100", view<TextView>(R.id.inputHint).text.toString())
        view<View>(R.id.ok).performClick()
        assertEquals("why", got)
        assertFalse(latest().isShowing)

        // A dialog with no result callback bound must still close on cancel.
        CenterInputDialog.with(act).show()
        view<View>(R.id.cancel).performClick()
        assertFalse(latest().isShowing)
    }

    @Test
    fun saveStackDialogEnablesSaveOnTextAndHandsItBack() {
        var got: String? = null
        SaveStackDialog.with(act).bindBack { got = it }.show()
        val save = view<View>(R.id.save)
        val input = view<EditText>(R.id.input)
        // Save is expected to be disabled while the input is empty and to follow the text as it
        // changes.
        assertFalse(save.isEnabled)
        input.setText("stack")
        assertTrue(save.isEnabled)
        input.setText("")
        assertFalse(save.isEnabled)
        input.setText("stack")
        save.performClick()
        assertEquals("stack", got)
        assertFalse(latest().isShowing)

        // Cancel must close this dialog without calling its callback, so got keeps "stack" from
        // the previous dialog.
        SaveStackDialog.with(act).bindBack { got = "cancel ran" }.show()
        view<View>(R.id.cancel).performClick()
        assertTrue(!latest().isShowing && got == "stack")
    }
}

/*
 * Builds BHAlertDialog and EditAlertDialog on a Robolectric activity and checks what they show and
 * hand back. BHAlertDialog should show its title, content and two button texts, and call each
 * button's listener with the dialog itself. EditAlertDialog's title should count the typed
 * characters against a limit. Its OK button should pass the trimmed text and close the dialog, and
 * its cancel button should call onClickCancle and close it.
 */
package com.eltavel.module.onlineoutser.view

import android.app.Activity
import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.soldenia.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnlineDialogsTest {
    private lateinit var act: Activity
    /**
     * Reads a TextView's text as a String so it can be compared.
     */
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Before
    fun setUp() {
        act = Robolectric.buildActivity(Activity::class.java).setup().get()
        Utils.init(act.application)
    }

    @Test
    fun bhAlertDialogShowsTextsAndCallsEachListener() {
        val clicked = mutableListOf<Pair<String, Dialog>>()
        fun listener(name: String) = object : BHAlertDialog.OnClickListener {
            override fun onClick(dialog: Dialog) { clicked += name to dialog }
        }
        val d = BHAlertDialog.Builder().setTitle("T").setContent("C")
            .setCancle("No", listener("cancel")).setCommit("Yes", listener("commit")).build(act)
        d.show()
        assertEquals(listOf("T", "C", "No", "Yes"), listOf(R.id.vTitle, R.id.vMsg, R.id.vCancle, R.id.vCommit).map { d.text(it) })
        d.findViewById<TextView>(R.id.vCancle).performClick()
        d.findViewById<TextView>(R.id.vCommit).performClick()
        assertEquals(listOf("cancel", "commit"), clicked.map { it.first })
        // Each listener is expected to receive the dialog it was set on.
        clicked.forEach { assertSame(d, it.second) }
    }

    @Test
    fun editAlertDialogCountsAndHandsBackTrimmedText() {
        var ok: String? = null
        var cancels = 0
        val listener = object : EditAlertDialog.OnClickDialogBtnListener {
            override fun onClickOk(content: String) { ok = content }
            override fun onClickCancle() { cancels++ }
        }
        val d = EditAlertDialog.Builder().setOnclickBtnListener(listener).build(act)
        d.show()
        // With no preset text, the title is expected to use the onlineoutser_qingshuru_0_500_
        // string.
        assertEquals(act.getString(R.string.onlineoutser_qingshuru_0_500_), d.text(R.id.mTitleView))
        d.findViewById<EditText>(R.id.mEdtView).setText("  hi ")
        // The count is of the untrimmed text: "  hi " has five characters, which gives 5.
        assertEquals(act.getString(R.string.onlineoutser_qingshuru__s_500_, "5"), d.text(R.id.mTitleView))
        d.findViewById<TextView>(R.id.mOkBtnView).performClick()
        // Only the trimmed text is expected to reach onClickOk.
        assertEquals("hi", ok)
        assertFalse(d.isShowing)

        val d2 = EditAlertDialog.Builder().setEdtContent("abc").setOnclickBtnListener(listener).build(act)
        d2.show()
        // Preset content is expected to be counted at once: "abc" gives 3.
        assertEquals(act.getString(R.string.onlineoutser_qingshuru__s_500_, "3"), d2.text(R.id.mTitleView))
        assertEquals("abc", d2.findViewById<EditText>(R.id.mEdtView).text.toString())
        d2.findViewById<TextView>(R.id.mCancleView).performClick()
        // Cancel should call onClickCancle once and close the dialog.
        assertTrue(cancels == 1 && !d2.isShowing)
    }
}

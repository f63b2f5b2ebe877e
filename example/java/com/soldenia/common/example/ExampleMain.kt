/*
 * Starts ExampleActivity under Robolectric with ExampleApp and prints what it shows instead of
 * asserting it. main runs the test through JUnitCore, prints each failure's trace and exits with 0
 * on success or 1 otherwise.
 */
package com.soldenia.common.example

import android.graphics.Color
import android.widget.TextView
import com.soldenia.common.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Starts ExampleActivity under Robolectric, taps a filter tab and a panel item, and prints what shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
class ExampleRun {
    @Test
    fun run() {
        val screen = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        println("title: " + screen.vToolTitleTextView.text)
        val city = screen.filter.findViewById<TextView>(R.id.country)
        println("filter tabs: " + listOf(R.id.country, R.id.allDep, R.id.select)
            .map { screen.filter.findViewById<TextView>(it).text })
        screen.filter.findViewById<android.view.View>(R.id.country_layout).performClick()
        // The tab counts as selected only if its text colour equals this value.
        println("city tab selected: " + (city.currentTextColor == Color.parseColor("#3576E0")))
        println("panel items: " + (0 until screen.panel.childCount)
            .map { screen.panel.getChildAt(it).findViewById<TextView>(R.id.name).text })
        // Children follow the item order, as FuncPanelTest checks, so this taps Camera and opens
        // the dialog for camera.
        screen.panel.getChildAt(1).performClick()
        val d = screen.dialog
        // These are nullable fields of MyAlertDialog, so !! throws if the builder left any of them
        // unset.
        println("dialog: " + listOf(d.vTitleTv, d.vTipsTv, d.vLeftCancelTv, d.vRightOkTv).map { it!!.text }
            + ", showing: " + d.dialog!!.isShowing)
    }
}

fun main() {
    val result = JUnitCore.runClasses(ExampleRun::class.java)
    result.failures.forEach { println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

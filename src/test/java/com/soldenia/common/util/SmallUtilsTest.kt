/*
 * Covers several small helpers in one test. These are the QueryUtils map builder, the String
 * query-parameter extensions, SpanUtils text colouring, StringsUtils resource lookup, the
 * EventBusUtils register, post and unregister path, JsonUtil's shared Gson and UiUtil.dpToPx.
 * Utils is initialised first so the resource-based helpers have an application to use.
 */
package com.soldenia.common.util

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.eltavel.lib.byhim.utils.util.ext.getBooleanQueryParameter
import com.eltavel.lib.byhim.utils.util.ext.getListQueryParameter
import com.eltavel.lib.byhim.utils.util.ext.getQueryParameter
import com.eltavel.module.onlineoutser.im.utils.JsonUtil
import com.eltavel.module.onlineoutser.im.utils.UiUtil
import com.soldenia.common.R
import com.soldenia.doctor.worktable.util.QueryUtils
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmallUtilsTest {
    /**
     * EventBus subscriber that records every String event posted while it is registered.
     */
    class Inbox {
        val got = mutableListOf<String>()
        @Subscribe
        fun on(event: String) { got += event }
    }

    @Test
    fun smallUtilsBuildQueriesColourTextAndConvert() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // A later put with the same key replaces the earlier value, so "a" ends as 2, and creat
        // returns the entries as a HashMap.
        assertEquals(hashMapOf("a" to 2, "b" to "x"), QueryUtils.creatFactory().put("a", 1).put("b", "x").put("a", 2).creat())

        val uri = "app://host/p?a=1&b=&f=true"
        // A parameter that is present but empty, such as b, yields "" rather than the default;
        // only an absent one, such as c, falls back to "d".
        assertEquals(listOf("1", "", "d"), listOf(uri.getQueryParameter("a"), uri.getQueryParameter("b", "d"), uri.getQueryParameter("c", "d")))
        // Values come back in the order of the keys asked for, with "" for the absent key c.
        assertEquals(listOf("1", ""), uri.getListQueryParameter("a", "c"))
        assertTrue(uri.getBooleanQueryParameter("f") && !uri.getBooleanQueryParameter("g"))

        val tv = TextView(app).apply { text = "abcb" }
        // Each occurrence in the text of a character from the key string gets a colour span. For
        // "abcb" and "bz", the two b's at indexes 1 and 3 are coloured and the absent z adds
        // nothing.
        SpanUtils.covertViewColorStr(tv, "bz", android.R.color.holo_red_dark)
        val text = tv.text as Spanned
        val spans = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        assertEquals(listOf(1, 3), spans.map { text.getSpanStart(it) }.sorted())
        // The colour is resolved from the resource id given, not used as a raw colour value.
        assertTrue(spans.all { it.foregroundColor == app.getColor(android.R.color.holo_red_dark) })
        assertEquals("abcb", text.toString())

        assertEquals(app.getString(R.string.worktab_quxiao), StringsUtils.getString(R.string.worktab_quxiao))

        val inbox = Inbox()
        EventBusUtils.register(inbox)
        EventBusUtils.post("hi")
        EventBusUtils.unregister(inbox)
        // After unregister, a post no longer reaches the inbox.
        EventBusUtils.post("gone")
        assertEquals(listOf("hi"), inbox.got)

        // gson returns the same instance on each access.
        assertSame(JsonUtil.gson, JsonUtil.gson)
        assertEquals("""{"a":1}""", JsonUtil.gson.toJson(mapOf("a" to 1)))
        // xhdpi has a density of 2.0, so 10dp gives 20px and 1.3dp gives 2.6px. The 2.6 comes back
        // as 3, which shows the result is rounded rather than truncated.
        RuntimeEnvironment.setQualifiers("xhdpi")
        assertEquals(listOf(20, 3), listOf(UiUtil.dpToPx(10f), UiUtil.dpToPx(1.3f)))
    }
}

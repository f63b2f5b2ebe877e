/*
 * Hosts a BaseFragment subclass in a Robolectric FragmentActivity and checks the base class's
 * behaviour. It covers the init hooks, EventBus registration, toolbar binding, the error toast and
 * the orientation helpers. The page records each hook it receives in steps, so the assertions can
 * check both which hooks ran and in what order. ARouter is initialised before the activity is
 * built, after the app's package info has been given a versionName. Destroying the activity at the
 * end checks that the fragment leaves EventBus again.
 */
package com.soldenia.common.base.kt

import android.content.pm.ActivityInfo
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.soldenia.common.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Test page backed by R.layout.test_tool_screen; it exposes R.id.vToolBar as its toolbar and
 * appends "init", "complete" or "finish" to steps when the base class calls the matching hook.
 */
class BaseFragmentTestPage : BaseFragment(), IToolView {
    val steps = mutableListOf<String>()
    override fun init() { steps += "init" }
    override fun onInitComplete() { steps += "complete" }
    override fun getLayoutId() = R.layout.test_tool_screen
    override val vToolView: View get() = findViewById(R.id.vToolBar)
    override fun finishCurrentView() { steps += "finish" }
}

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    @Test
    fun attachedFragmentBindsToolbarInitsAndRotates() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        ARouter.init(app)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val page = BaseFragmentTestPage()
        // commitNow attaches the fragment synchronously, so the base class has already run init
        // and then onInitComplete by the next assertion.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        assertEquals(listOf("init", "complete"), page.steps)
        assertTrue(EventBus.getDefault().isRegistered(page))
        assertSame(page.rootView.findViewById<View>(R.id.vTitle), page.vToolTitleTextView)
        // The toolbar's left image is wired by the base class to finishCurrentView, which the page
        // records as "finish".
        page.vToolLeftImage.performClick()
        assertEquals("finish", page.steps.last())

        page.error("bad")
        assertEquals("bad", ShadowToast.getTextOfLatestToast())

        page.landscapeWindow()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        // The reported configuration becomes landscape before portraitWindow is called, so the
        // portrait request is made from a landscape state rather than a default one.
        RuntimeEnvironment.setQualifiers("+land")
        page.portraitWindow()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        // Destroying the activity takes the attached fragment through its teardown, and after that
        // the page must no longer be registered with EventBus.
        controller.destroy()
        assertFalse(EventBus.getDefault().isRegistered(page))
    }
}

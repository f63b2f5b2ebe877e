/*
 * Runs ToolScreen, a minimal BaseActivity that records start and finishCurrentView, to check the
 * base class. The first test expects start on setup, and EventBus registration and AppManager
 * tracking while the screen is alive. It also expects the toolbar's left image to call
 * finishCurrentView, startReq and endReq to show and hide a ProgressDialog, error and
 * showShortToast to toast their text, and registration and tracking to end on destroy. The second
 * test expects permission results to follow which permissions are held.
 */
package com.soldenia.common.base.kt

import android.Manifest
import android.app.ProgressDialog
import android.view.View
import com.soldenia.common.R
import com.soldenia.common.util.AppManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ToolScreen : BaseActivity(), IToolView {
    var started = false
    var finished = false
    override fun start() { started = true }
    override fun getContentLayoutId() = R.layout.test_tool_screen
    /**
     * Points the base class at the toolbar inside the test layout.
     */
    override val vToolView: View get() = rootView.findViewById(R.id.vToolBar)
    /**
     * Records the call instead of finishing, so the activity stays usable after the left image is
     * tapped.
     */
    override fun finishCurrentView() { finished = true }
}

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Test
    fun startsTracksAndEnds() {
        val controller = Robolectric.buildActivity(ToolScreen::class.java).setup()
        val screen = controller.get()
        assertTrue(screen.started)
        assertTrue(EventBus.getDefault().isRegistered(screen))
        assertSame(screen, AppManager.getAppManager().currentActivity())
        screen.vToolLeftImage.performClick()
        assertTrue(screen.finished)

        screen.startReq()
        // The latest dialog is expected to be a ProgressDialog.
        assertTrue((ShadowDialog.getLatestDialog() as ProgressDialog).isShowing)
        screen.endReq()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        screen.error("boom")
        assertEquals("boom", ShadowToast.getTextOfLatestToast())
        screen.showShortToast("hi")
        assertEquals("hi", ShadowToast.getTextOfLatestToast())

        controller.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(screen))
        // Only requires the destroyed screen to no longer be the current activity.
        assertNotSame(screen, AppManager.getAppManager().currentActivity())
    }

    @Test
    fun permissionsAnswerPerGrantState() {
        val screen = Robolectric.buildActivity(ToolScreen::class.java).setup().get()
        val camera = Manifest.permission.CAMERA
        val audio = Manifest.permission.RECORD_AUDIO
        shadowOf(screen.application).grantPermissions(camera)
        // Camera alone is held, so the single result is true.
        assertEquals(true, screen.requestPermission(camera)!!.toBlocking().single())
        // Audio is not held, so the combined result is false.
        assertEquals(false, screen.requestPermission(camera, audio)!!.toBlocking().single())
        // One result per permission is expected, in the order asked.
        val each = screen.requestEachPermission(camera, audio)!!.toList().toBlocking().single()
        assertEquals(listOf(true, false), each.map { it.granted })
    }
}

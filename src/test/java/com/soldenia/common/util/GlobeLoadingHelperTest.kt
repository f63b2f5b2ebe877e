/*
 * Checks that GlobeLoadingHelper counts overlapping show calls against one shared dialog and hides
 * it only when the count of dismissals catches up. It also checks that a dialog cancelled by the
 * user resets that count.
 */
package com.soldenia.common.util

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GlobeLoadingHelperTest {

    @Test
    fun overlappingShowsShareOneDialogUntilLastDismiss() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobeLoadingHelper.show(activity)
        GlobeLoadingHelper.show(activity)
        val dialog = ShadowDialog.getLatestDialog()
        // Two show calls while the dialog is up still produce only one shown dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // One dismissal after two shows only lowers the count, so the dialog stays visible until
        // the second one.
        GlobeLoadingHelper.dissmiss()
        assertTrue(dialog.isShowing)
        GlobeLoadingHelper.dissmiss()
        assertFalse(dialog.isShowing)

        // a dialog closed by the user resets the count: the next show needs one dismiss
        GlobeLoadingHelper.show(activity)
        GlobeLoadingHelper.show(activity)
        ShadowDialog.getLatestDialog().cancel()
        // Idling the main looper runs the cancel's queued callbacks, so the helper sees the dialog
        // close before the next show.
        shadowOf(Looper.getMainLooper()).idle()
        GlobeLoadingHelper.show(activity)
        // Showing after a cancel builds a new dialog instead of reusing the one that was shown
        // first.
        assertNotSame(dialog, ShadowDialog.getLatestDialog())
        GlobeLoadingHelper.dissmiss()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}

/*
 * Drives PermissionHelper through three cases on one activity. A held permission should call
 * onGranted at once with no dialog. A denial where RECORD_AUDIO shows a rationale should show a
 * dialog whose message wraps the joined names in onlineoutser_xuyao and onlineoutser_xiayibu, and
 * whose positive button asks again. A later denial with no rationale should show the names plus
 * onlineoutser_beijujue, open system settings from the button and call onDenial.
 */
package com.eltavel.module.onlineoutser.im.utils.permissions

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity.RESULT_OK
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES
import android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.soldenia.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    // answers the request the way the system does, which also ends the activity's pending request
    private fun deny(activity: FragmentActivity, code: Int, perms: Array<String>) =
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", code, RESULT_OK,
            Intent().putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, perms)
                .putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(perms.size) { PERMISSION_DENIED }))

    @Test
    fun grantedCallsBackDeniedExplainsThenAsksAgainOrOpensSettings() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        val log = mutableListOf<String>()
        val helper = PermissionHelper.with(activity)
        val callback = object : PermissionHelper.CallBack {
            override fun onGranted() { log += "granted" }
            override fun onDenial() { log += "denial" }
        }
        // Granting on the application makes the permission count as held, so no system request is
        // expected.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        helper.getPermission(callback, ACCESS_FINE_LOCATION)
        assertEquals(listOf("granted"), log)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        val perms = arrayOf(READ_EXTERNAL_STORAGE, RECORD_AUDIO)
        val pm = shadowOf(activity.packageManager)
        // Only RECORD_AUDIO shows a rationale, and the test expects that one to be enough for the
        // ask-again dialog.
        pm.setShouldShowRequestPermissionRationale(RECORD_AUDIO, true)
        helper.getPermission(callback, *perms)
        // The code of the pending system request, which deny must answer exactly.
        val first = shadowOf(activity).lastRequestedPermission.requestCode
        deny(activity, first, perms)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Names are expected in the order asked, joined with 、.
        val named = app.getString(R.string.onlineoutser_cunchuquanxian) + "、" + app.getString(R.string.onlineoutser_luyiinquanxian)
        assertEquals(app.getString(R.string.onlineoutser_xuyao) + named + app.getString(R.string.onlineoutser_xiayibu),
            shadowOf(dialog).message)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        // Runs work the click posted to the main looper, such as the new request, before checking.
        looper.idle()
        assertFalse(dialog.isShowing)
        val second = shadowOf(activity).lastRequestedPermission.requestCode
        // A different code shows that a fresh request was made.
        assertNotEquals(first, second)

        // With no denied permission showing a rationale, the test expects the settings path
        // instead of asking again.
        pm.setShouldShowRequestPermissionRationale(RECORD_AUDIO, false)
        // Gives ACTION_SETTINGS an activity to resolve to.
        pm.addResolveInfoForIntent(Intent(Settings.ACTION_SETTINGS), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "Settings" }
        })
        deny(activity, second, perms)
        // Reads the first dialog's message, so the helper is expected to reuse that dialog for the
        // second denial.
        assertEquals(named + app.getString(R.string.onlineoutser_beijujue), shadowOf(dialog).message)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        looper.idle()
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // onDenial is expected only once, after the settings path; the ask-again denial gives no
        // callback.
        assertEquals(listOf("granted", "denial"), log)
    }
}

/*
 * Checks that NotifyUtil.showNotifyMsg posts exactly one notification carrying the given title,
 * text and content intent. It also checks that the notification goes to a channel with id
 * "default" and name "通知". Utils is initialised first with the test application, and the result is
 * read back through Robolectric's shadow NotificationManager.
 */
package com.soldenia.common.byh.util

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotifyUtilTest {

    @Test
    fun postsNotificationOnDefaultChannel() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // FLAG_IMMUTABLE is passed because newer Android versions reject a PendingIntent that
        // declares no mutability flag.
        val intent = PendingIntent.getActivity(app, 0, Intent("open"), PendingIntent.FLAG_IMMUTABLE)
        NotifyUtil.showNotifyMsg(intent, "body", "title")
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val note = shadowOf(manager).allNotifications.single()
        assertEquals("title", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("body", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertSame(intent, note.contentIntent)
        // The "default" channel does not exist until showNotifyMsg runs, so the next line also
        // shows that the call created the channel with that name.
        assertEquals("default", note.channelId)
        assertEquals("通知", manager.getNotificationChannel("default").name)
    }
}

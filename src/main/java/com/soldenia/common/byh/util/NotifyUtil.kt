/*
 * Posts a one-off status-bar notification through the application context. On Android O and later
 * it first registers the "default" channel with lights, badge, Do Not Disturb bypass and
 * vibration, then builds the notification for that channel id and posts it under an id taken from
 * the clock.
 */
package com.soldenia.common.byh.util

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.Utils
import com.soldenia.common.R
import java.util.Date

object NotifyUtil {

    /**
     * [contentText] 消息内容
     * [intent] 通知详情
     */
    fun showNotifyMsg(
        intent: PendingIntent,
        contentText: String?,
        title: String,
    ) {
        val mNotification: Notification
        val mManager =
            Utils.getApp().getSystemService(Application.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating a channel with an id that already exists is
        // allowed, but the system keeps the importance and behaviour chosen the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "default",
                "通知",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.setShowBadge(true)
            channel.canShowBadge()
            channel.setBypassDnd(true) //可以绕过，请勿打扰模式
            channel.description = "通知"
            channel.enableVibration(true)
            // Alternating off and on durations in milliseconds, starting with a 100 ms delay.
            channel.vibrationPattern = longArrayOf(100,200,300,400,500,400,300,200,400)
            mManager.createNotificationChannel(channel)
        }
        // This channel id must match the one registered above, or the notification is not shown on
        // API 26 and later.
        val builder = NotificationCompat.Builder(Utils.getApp(), "default")
        builder.setContentTitle(title) //设置通知栏标题
        builder.setContentText(contentText) //设置通知栏显示内容
        builder.setNumber(3) //设置通知集合的数量
        builder.setTicker(contentText) //通知首次出现在通知栏，带上升动画效果的
        builder.setWhen(System.currentTimeMillis()) //通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
        builder.priority = Notification.PRIORITY_DEFAULT
        builder.setAutoCancel(true) //设置这个标志当用户单击面板就可以让通知将自动取消
        builder.setOngoing(false) //ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
        builder.setDefaults(Notification.DEFAULT_VIBRATE) //向通知添加声音、闪灯和振动效果的最简单、最一致的方式是使用当前的用户默认设置，使用defaults属性，可以组合
        builder.setSmallIcon(R.mipmap.ic_launcher)
        val bitmap = BitmapFactory.decodeResource(Utils.getApp().resources, R.mipmap.ic_launcher)
        builder.setLargeIcon(bitmap)
        builder.setContentIntent(intent)
        // The id below is the epoch-millisecond time cast to Int. That keeps only its low 32 bits
        // and can be negative, and a later post with an equal id replaces this notification.
        mNotification = builder.build()
        //发起通知
        mManager.notify(Date().time.toInt(), mNotification)
    }
}

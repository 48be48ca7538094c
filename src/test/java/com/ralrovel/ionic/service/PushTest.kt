/*
 * Creates the app's UserService and calls its push callbacks directly, then reads the in-app
 * broadcasts it sent, keeping only the com.jiguang.demo.message action.
 */
package com.ralrovel.ionic.service

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    /** What the push SDK hands the app's UserService reaches the app as one in-app broadcast each. */
    @Test
    fun messagesNotificationsAndTheRegistrationIdAreBroadcastInTheApp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric creates the service, so it has a context to broadcast with.
        val service = Robolectric.buildService(UserService::class.java).create().get()
        service.onMessage(service, CustomMessage("账单提醒", "本月燃气费已出账"))
        service.onNotifyMessageArrived(service, NotificationMessage("缴费成功", "表钢号M10001缴费200.00元成功"))
        service.onNotifyMessageOpened(service, NotificationMessage("缴费成功", "表钢号M10001缴费200.00元成功"))
        service.onRegister(service, "1a0018970a8c3f2d")
        // Four callbacks produce three entries. Messages and notifications fill title and msg,
        // while registration fills only rid.
        assertEquals(listOf(
            listOf("账单提醒", "本月燃气费已出账", null),
            listOf("缴费成功", "表钢号M10001缴费200.00元成功", null),
            listOf(null, null, "1a0018970a8c3f2d"),
        ), shadowOf(app).broadcastIntents.filter { it.action == "com.jiguang.demo.message" }.map {
            // Every broadcast is limited to the app's own package.
            assertEquals(app.packageName, it.`package`)
            listOf(it.getStringExtra("title"), it.getStringExtra("msg"), it.getStringExtra("rid"))
        })
    }
}

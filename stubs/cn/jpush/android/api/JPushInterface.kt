// Stand-in for the JPush push SDK (not served here): a device without a push service. init() only records that it
// ran; no registration id and no message ever arrives unless a test calls a JPushMessageService callback itself.
package cn.jpush.android.api

import android.content.Context
import android.util.Log

object JPushInterface {
    /** True once [init] has run (a test may read it). */
    @JvmStatic
    var isInitialized = false
        private set

    @JvmStatic
    fun init(context: Context) {
        isInitialized = true
        Log.i("JPush", "init ${context.packageName}: no push service on this device")
    }
}

/** A custom (pass-through) message. */
class CustomMessage(var title: String? = null, var message: String? = null) {
    override fun toString() = "CustomMessage{title=$title, message=$message}"
}

/** A notification shown by the push service. */
class NotificationMessage(var notificationTitle: String? = null, var notificationContent: String? = null) {
    override fun toString() = "NotificationMessage{title=$notificationTitle, content=$notificationContent}"
}

/** Result of a tag / alias / mobile-number operation. */
class JPushMessage

/** An interaction event of the push connection. */
class CmdMessage

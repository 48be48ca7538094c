// Stand-in for the Zhuge analytics SDK (not served here): nothing is sent anywhere. Tracked events and the
// identified user are kept in memory (ZhugeSDK.getInstance().events / .userId, which a test may read) and logged
// when openLog() was called.
package com.zhuge.analysis.stat

import android.content.Context
import android.util.Log
import org.json.JSONObject

class ZhugeParam private constructor(val appKey: String?, val appChannel: String?) {
    class Builder {
        private var appKey: String? = null
        private var appChannel: String? = null
        fun appKey(key: String?) = apply { appKey = key }
        fun appChannel(channel: String?) = apply { appChannel = channel }
        fun build() = ZhugeParam(appKey, appChannel)
    }
}

class ZhugeSDK private constructor() {

    /** One tracked event: its name and properties. */
    class Event(val name: String, val properties: JSONObject) {
        override fun toString() = "$name $properties"
    }

    companion object {
        private val instance = ZhugeSDK()

        @JvmStatic
        fun getInstance() = instance
    }

    private var log = false
    var param: ZhugeParam? = null
        private set
    var userId: String? = null
        private set
    val events: MutableList<Event> = java.util.Collections.synchronizedList(ArrayList())

    fun setUploadURL(url: String, backupUrl: String?) {}
    fun openLog() { log = true }
    fun openAutoTrack() {}
    fun openExceptionTrack() {}
    fun openDebug() {}

    fun initWithParam(context: Context, param: ZhugeParam) {
        this.param = param
        log("init appKey set=${!param.appKey.isNullOrEmpty()} channel=${param.appChannel}")
    }

    fun identify(context: Context?, uid: String, properties: HashMap<String, Any>) {
        userId = uid
        log("identify $uid $properties")
    }

    fun track(context: Context, eventName: String, properties: JSONObject) {
        val event = Event(eventName, JSONObject(properties.toString()))
        events.add(event)
        log("track $event")
    }

    private fun log(message: String) {
        if (log) Log.i("Zhuge", message)
    }
}

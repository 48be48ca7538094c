/*
 * Sends analytics events to ZhugeSDK under three fixed event names. Each method copies its
 * key/value pairs into one JSONObject and logs every pair at WARN before tracking the event with
 * the given context. The log tag comes from the first non-ignorable stack frame's simple class
 * name. A call with no pairs still tracks the event, with an empty object.
 */
package com.ralrovel.ionic.utlis

import android.content.Context
import com.alrerix.common.ktx.LogLevel
import com.alrerix.common.ktx.simpleClassName
import com.alrerix.common.ktx.isIgnorable
import com.alrerix.common.ktx.log
import com.zhuge.analysis.stat.ZhugeSDK
import org.json.JSONObject

object ZhuGe {

    fun track(context: Context, vararg pairs: Pair<String, Any>) {
        val jb = JSONObject()
        for ((k, v) in pairs) {
            // tag is the first non-ignorable caller's simple class name
            val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
            log(LogLevel.WARN, (element?.simpleClassName ?: "") + "--applog--", "pairs->key:$k->value:$v", null)
            try {
                // JSONObject.put throws JSONException for NaN or infinite numbers; that pair is
                // printed and skipped while the others are still sent. A repeated key keeps only
                // its last value, e.g. ("a",1),("a",2) sends {"a":2}.
                jb.put(k, v);
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
        // The event name is fixed here, so every key passed to track ends up as a property of this
        // one event.
        ZhugeSDK.getInstance().track(context, "慧用能APP_对象点击", jb)
    }
    fun trackLogin(context:Context,vararg pairs: Pair<String, Any>){
        val jb = JSONObject()
        for ((k, v) in pairs) {
            val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
            log(LogLevel.WARN, (element?.simpleClassName ?: "") + "--applog--", "pairs->key:$k->value:$v", null)
            try {
                jb.put(k, v);
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
        // The same pair handling as track, sent under the login event name.
        ZhugeSDK.getInstance().track(context, "慧用能APP_登录", jb)

    }
    fun trackOpen(context:Context,vararg pairs: Pair<String, Any>){
        val jb = JSONObject()
        for ((k, v) in pairs) {
            val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
            log(LogLevel.WARN, (element?.simpleClassName ?: "") + "--applog--", "pairs->key:$k->value:$v", null)
            try {
                jb.put(k, v);
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
        // The same pair handling as track, sent under the open event name.
        ZhugeSDK.getInstance().track(context, "慧用能APP_打开", jb)
    }
}

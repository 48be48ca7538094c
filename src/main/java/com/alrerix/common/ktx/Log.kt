package com.alrerix.common.ktx

import android.util.Log

enum class LogLevel(val priority: Int) {
    VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), ASSERT(Log.ASSERT)
}

/** Writes [message] (a Throwable gives its stack trace) and [throwable] to Logcat. */
fun log(level: LogLevel, tag: String, message: Any?, throwable: Throwable?) {
    val text = if (message is Throwable) Log.getStackTraceString(message) else message.toString()
    Log.println(level.priority, tag, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
}

/** Logs the receiver, tagged with the simple class name of the calling frame. */
fun String.log(level: LogLevel) {
    val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
    log(level, element?.simpleClassName ?: "", this, null)
}

/** True for frames that are not the caller's: native ones, Thread, VMStack and this logger. */
fun StackTraceElement.isIgnorable(): Boolean =
    isNativeMethod || className == Thread::class.java.name || className == "dalvik.system.VMStack" ||
        className == LogLevel::class.java.name.substringBeforeLast('.') + ".LogKt"

/** The class name without package and without the nested/lambda part after '$'. */
val StackTraceElement.simpleClassName: String
    get() = className.substringAfterLast('.').substringBefore('$')

/*
 * Logs a coroutine error's message at warning level, taking the log tag from the current thread's
 * stack rather than from the error.
 */
package com.ralrovel.ionic.ui.pay

import com.alrerix.common.ktx.LogLevel
import com.alrerix.common.ktx.simpleClassName
import com.alrerix.common.ktx.isIgnorable
import com.alrerix.common.ktx.log
import com.drake.net.scope.AndroidScope

internal object PayNativeErrorHandler : (AndroidScope, Throwable) -> Unit {

    override fun invoke(scope: AndroidScope, error: Throwable) {
        val message = error.message
        // The first stack frame outside the logger names the tag
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        // With no matching frame, the tag falls back to an empty class name plus the fixed suffix.
        log(LogLevel.WARN, (element?.simpleClassName ?: "") + "--jdoe--", message, null)
    }
}

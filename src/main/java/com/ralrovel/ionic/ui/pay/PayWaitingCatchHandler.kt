package com.ralrovel.ionic.ui.pay

import com.alrerix.common.ktx.LogLevel
import com.alrerix.common.ktx.simpleClassName
import com.alrerix.common.ktx.isIgnorable
import com.alrerix.common.ktx.log
import com.drake.net.scope.AndroidScope

/**
 * Only the message and the calling class name are logged, and the message may be null. Nothing is
 * rethrown or shown to the user.
 */
class PayWaitingCatchHandler : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, throwable: Throwable) {
        val message = throwable.message
        // Tag the log with the first caller frame that is not part of the logger
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(LogLevel.WARN, (element?.simpleClassName ?: "") + "--dev01--", message, null)
    }
}

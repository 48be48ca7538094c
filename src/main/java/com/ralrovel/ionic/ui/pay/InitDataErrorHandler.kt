/*
 * Network-scope error handler that logs the throwable's message as a warning, with a tag built
 * from the calling class; it does not rethrow.
 */
package com.ralrovel.ionic.ui.pay

import com.alrerix.common.ktx.LogLevel
import com.alrerix.common.ktx.simpleClassName
import com.alrerix.common.ktx.isIgnorable
import com.alrerix.common.ktx.log
import com.drake.net.scope.AndroidScope

internal object InitDataErrorHandler :
    (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, throwable: Throwable) {
        // tag the warning with the first caller outside the logging helpers
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        // If no stack element qualifies, the tag is just the fixed suffix; a null message is
        // passed on unchanged.
        log(LogLevel.WARN, (element?.simpleClassName ?: "") + "--kcriss--", throwable.message, null)
    }

}

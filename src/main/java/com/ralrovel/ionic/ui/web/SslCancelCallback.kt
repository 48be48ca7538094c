/*
 * Function object that cancels a pending SSL error, ignoring a null handler.
 */
package com.ralrovel.ionic.ui.web

import android.webkit.SslErrorHandler

class SslCancelCallback(
    private val handler: SslErrorHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.cancel()
    }
}

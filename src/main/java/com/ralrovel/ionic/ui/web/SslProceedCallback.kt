/*
 * Function object that lets a pending SSL error proceed, ignoring a null handler.
 */
package com.ralrovel.ionic.ui.web

import android.webkit.SslErrorHandler

class SslProceedCallback(
    private val handler: SslErrorHandler?
) : () -> Unit {
    override fun invoke() {
        handler?.proceed()
    }
}

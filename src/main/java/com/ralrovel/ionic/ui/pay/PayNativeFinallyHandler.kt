/*
 * A finally callback that hides the fragment's loading indicator whether the request scope ended
 * normally or with an error.
 */
package com.ralrovel.ionic.ui.pay

import com.drake.net.scope.AndroidScope

internal class PayNativeFinallyHandler(private val fragment: PayMethodFragment) : (AndroidScope, Throwable?) -> Unit {

    override fun invoke(scope: AndroidScope, e: Throwable?) {
        fragment.dismissLoading()
    }
}

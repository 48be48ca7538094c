/*
 * Finally handler that hides the fragment's loading indicator whether the scope ended with an
 * error or with null.
 */
package com.ralrovel.ionic.ui.pay

import com.drake.net.scope.AndroidScope

class PayWaitingFinallyHandler(private val fragment: PayMethodFragment) :
    (AndroidScope, Throwable?) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable?) {
        fragment.dismissLoading()
    }
}

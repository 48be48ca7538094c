/*
 * A payment callback that hides the fragment's loading indicator when wxPay invokes it.
 */
package com.ralrovel.ionic.ui.pay

internal class PayWaitingWxCallback(private val fragment: PayMethodFragment) : () -> Unit {

    override fun invoke() {
        fragment.dismissLoading()
    }
}

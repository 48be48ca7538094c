/*
 * A dialog confirm action that also re-queries the order on the fragment.
 */
package com.ralrovel.ionic.ui.pay

internal class PayWaitingConfirmPaid(private val fragment: PayMethodFragment) : () -> Unit {

    override fun invoke() {
        fragment.queryOrder()
    }
}

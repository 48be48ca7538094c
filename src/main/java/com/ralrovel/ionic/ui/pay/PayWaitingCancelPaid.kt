/*
 * A dialog cancel action that re-queries the order on the fragment.
 */
package com.ralrovel.ionic.ui.pay

internal class PayWaitingCancelPaid(private val fragment: PayMethodFragment) : () -> Unit {

    override fun invoke() {
        fragment.queryOrder()
    }
}

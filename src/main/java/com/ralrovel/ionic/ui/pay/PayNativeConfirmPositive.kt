/*
 * Callback that, when invoked, asks the fragment to query its order again.
 */
package com.ralrovel.ionic.ui.pay

internal class PayNativeConfirmPositive(
    val fragment: PayMethodFragment
) : () -> Unit {
    override fun invoke() {
        fragment.queryOrder()
    }
}

/*
 * Callback that, when invoked, asks the fragment to query its order again.
 */
package com.ralrovel.ionic.ui.pay

internal class DistributePayAlertNegative(val fragment: PayMethodFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.queryOrder()
    }
}

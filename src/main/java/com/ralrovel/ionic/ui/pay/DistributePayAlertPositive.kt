/*
 * Callback that, when invoked, asks the fragment to query its order again.
 */
package com.ralrovel.ionic.ui.pay

internal class DistributePayAlertPositive(val fragment: PayMethodFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.queryOrder()
    }
}

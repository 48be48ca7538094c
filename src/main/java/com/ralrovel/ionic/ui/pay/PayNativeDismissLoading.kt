/*
 * Callback that, when invoked, calls the fragment's dismissLoading to hide loading.
 */
package com.ralrovel.ionic.ui.pay

internal class PayNativeDismissLoading(
    private val fragment: PayMethodFragment
) : () -> Unit {
    override fun invoke() {
        fragment.dismissLoading()
    }
}

/*
 * No-argument callback whose only effect is calling ZLoading.dismiss.
 */
package com.ralrovel.ionic.ui.home

import com.ralrovel.ionic.widgets.ZLoading

class PermissionVerificationDismissLoading : () -> Unit {
    override fun invoke() {
        ZLoading.dismiss()
    }
}

/*
 * No-argument callback that does nothing and returns Unit.
 */
package com.ralrovel.ionic.ui.home

class PermissionVerificationEmptyAction : () -> Unit { override fun invoke() = Unit }

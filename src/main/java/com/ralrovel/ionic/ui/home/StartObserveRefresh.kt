/*
 * Passes the calling coroutine scope on to the fragment's refUserNameAndModels.
 */
package com.ralrovel.ionic.ui.home

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runRefUserNameAndModels(fragment: HomeFragment) {
    fragment.refUserNameAndModels(this)
}

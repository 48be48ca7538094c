/*
 * Suspend function object that runs the fragment's refUserNameAndModels with the given coroutine
 * scope.
 */
package com.ralrovel.ionic.ui.home

import kotlinx.coroutines.CoroutineScope

internal class InitListenerCoroutine(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.refUserNameAndModels(scope)
    }
}

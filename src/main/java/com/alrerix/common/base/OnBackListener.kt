package com.alrerix.common.base

/**
 * Implemented by every host activity; BaseFragment registers itself here on each start so the
 * host can hand it the back key.
 */
interface OnBackListener {
    fun onBack(baseFragment: BaseFragment<*>)
}

/*
 * ViewModel base that stores a context for subclasses and runs coroutine blocks off the main
 * thread with their errors swallowed. It also owns a loading popup tied to the context that last
 * built it.
 */
package com.alrerix.common.base

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alrerix.common.widgets.LoadingXpopDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : ViewModel() {
    /**
     * This is only set through addContext; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mContext: Context
    private var loadingXpopDialog: LoadingXpopDialog? = null
    private var baseLoading: BasePopupView? = null

    open fun addContext(context: FragmentActivity) {
        mContext = context
    }

    open fun addContext(context: Context) {
        mContext = context
    }

    /**
     * Despite the name, the block runs on Dispatchers.IO within viewModelScope. Any exception is
     * caught and printed, so callers get no failure signal, and view work inside the block would
     * run off the main thread.
     */
    fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    block.invoke(this)
                }.onFailure {
                    it.printStackTrace()
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any blocks started by launchOnUI that are still running.
        viewModelScope.cancel()
    }

    /**
     * The popup is built on the first call, and again when context changes (e.g. a re-created
     * activity). Other calls reuse it and only change its text.
     */
    fun showLoading(
        context: Context,
        loadingText: String = "加载中...",
        dismissOnBackPressed: Boolean = true,
        dismissOnTouchOutside: Boolean = true
    ) {
        // The context check uses reference identity. The dismiss flags only take effect when this
        // branch builds a new popup; the else branch keeps the old ones.
        if (baseLoading == null || baseLoading!!.context !== context) {
            loadingXpopDialog = LoadingXpopDialog(context, loadingText)
            baseLoading = XPopup.Builder(context)
                .dismissOnBackPressed(dismissOnBackPressed)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .isLightNavigationBar(true)
                .asCustom(loadingXpopDialog).show()
        } else {
            loadingXpopDialog!!.setTip(loadingText)
            baseLoading!!.show()
        }
    }

    fun dismissLoading() {
        baseLoading?.run {
            if (isShow) {
                baseLoading?.dismiss()
            }
        }
    }
}

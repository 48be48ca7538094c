// Stand-in for the drake Net library (not served here): coroutine scopes on the main thread, cancelled when the
// lifecycle owner reaches the given event. An error goes to catch{} if one was set, else to a toast of its text.
package com.drake.net.scope

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.drake.net.NetConfig
import com.drake.net.utils.TipUtils
import com.drake.net.utils.runMain
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch as launchJob

open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    parent: Job? = null,
) : CoroutineScope {
    private var catch: (AndroidScope.(Throwable) -> Unit)? = null
    private var finally: (AndroidScope.(Throwable?) -> Unit)? = null
    override val coroutineContext: CoroutineContext =
        dispatcher + SupervisorJob(parent) + CoroutineExceptionHandler { _, e -> runMain { handleError(e) } }

    init {
        if (lifecycleOwner != null) runMain {
            val lifecycle = lifecycleOwner.lifecycle
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) cancel()
            else lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == lifeEvent || event == Lifecycle.Event.ON_DESTROY) {
                        lifecycle.removeObserver(this)
                        cancel()
                    }
                }
            })
        }
    }

    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launchJob {
            start()
            block()
        }.invokeOnCompletion { runMain { onFinally(it) } }
        return this
    }

    fun catch(block: AndroidScope.(Throwable) -> Unit): AndroidScope = apply { catch = block }

    fun finally(block: AndroidScope.(Throwable?) -> Unit): AndroidScope = apply { finally = block }

    /** Runs first inside the coroutine, on its dispatcher. */
    protected open fun start() {}

    protected open fun handleError(e: Throwable) {
        val block = catch
        if (block != null) block(e) else {
            e.printStackTrace()
            TipUtils.toast(e.message ?: e.toString())
        }
    }

    /** Runs once the block has ended, failed or been cancelled (then [e] is a CancellationException). */
    protected open fun onFinally(e: Throwable?) {
        finally?.invoke(this, e)
    }
}

open class NetCoroutineScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    parent: Job? = null,
) : AndroidScope(lifecycleOwner, lifeEvent, dispatcher, parent)

/** Shows [dialog] (or one from NetConfig.dialogFactory) while the block runs; cancelling the dialog cancels it. */
class DialogCoroutineScope(
    private val activity: FragmentActivity,
    private var dialog: Dialog? = null,
    private val cancelable: Boolean = true,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : NetCoroutineScope(activity, Lifecycle.Event.ON_DESTROY, dispatcher) {

    override fun start() {
        if (activity.isFinishing) return
        val d = dialog ?: NetConfig.dialogFactory.onCreate(activity)
        dialog = d
        d.setCancelable(cancelable)
        d.setOnCancelListener { cancel() }
        d.show()
    }

    override fun onFinally(e: Throwable?) {
        dialog?.takeIf { it.isShowing }?.dismiss()
        super.onFinally(e)
    }
}

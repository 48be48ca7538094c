// Stand-in for the drake Net library (not served here): its helpers that live in package androidx.lifecycle,
// tying a scope or a timer to a ViewModel (cancelled or stopped when the ViewModel is cleared).
package androidx.lifecycle

import com.drake.net.scope.NetCoroutineScope
import com.drake.net.time.Interval
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job

fun ViewModel.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
): NetCoroutineScope =
    NetCoroutineScope(dispatcher = dispatcher, parent = viewModelScope.coroutineContext.job).apply { launch(block) }

fun Interval.life(viewModel: ViewModel): Interval = apply {
    viewModel.viewModelScope.coroutineContext.job.invokeOnCompletion { stop() }
}

/*
 * Turns each LiveData change into a new coroutine, launched in the given ChannelScope.
 */
package com.ralrovel.ionic.ui.home

import androidx.lifecycle.Observer
import com.drake.channel.ChannelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EventLiveObserver(
    private val coroutineScope: ChannelScope,
    private val block: suspend CoroutineScope.(Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // onChanged returns at once and does not wait for the block to finish.
        coroutineScope.launch { block(t) }
    }

}

package com.ralrovel.ionic.ui.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.drake.channel.ChannelScope
import com.drake.channel.broadcastChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consume

internal suspend fun CoroutineScope.receiveEventLive(
    tags: Array<out String>,
    owner: LifecycleOwner,
    scope: ChannelScope, block: suspend CoroutineScope.(Any?) -> Unit
) {
    val channel = broadcastChannel.openSubscription()

    // consume cancels the subscription when the loop ends or the coroutine is cancelled
    channel.consume { for (channelEvent in channel) {
        if (channelEvent.event !is String)
            continue

        // Empty tags accept every event; otherwise the event's tag must be listed.
        if (tags.isEmpty() || tags.contains(channelEvent.tag)) {
            // A new LiveData per event, so the block sees only this value, once the owner is
            // active; its observer is removed once it has run.
            val liveData =
                MutableLiveData<Any>()
            val observer = EventLiveObserver(
                    scope,
                    block
                )
            liveData.observe(owner) {
                liveData.removeObservers(owner)
                observer.onChanged(it)
            }
            liveData.value = channelEvent.event
        }
    } }

}

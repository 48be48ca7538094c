package com.ralrovel.ionic.ui.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.drake.channel.ChannelScope
import com.drake.channel.broadcastChannel
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.receiveEventLive(
    tags: Array<out String>,
    owner: LifecycleOwner,
    scope: ChannelScope, block: suspend CoroutineScope.(Any?) -> Unit
) {
    val channel = broadcastChannel.openSubscription()

    for (channelEvent in channel) {
        if (channelEvent.event !is String)
            continue

        // Empty tags accept every event; otherwise the event's tag must be listed.
        if (tags.isEmpty() || tags.contains(channelEvent.tag)) {
            // A new LiveData per event, so the block sees only this value, once the owner is
            // active.
            val _channelEventLiveData =
                MutableLiveData<Any>()
            _channelEventLiveData.observe(
                owner,
                EventLiveObserver(
                    scope,
                    block
                )
            )
            _channelEventLiveData.value = channelEvent.event
        }
    }

}

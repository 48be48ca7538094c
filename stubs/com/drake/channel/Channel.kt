// Stand-in for the drake Channel library (not served here): app-wide events over a coroutine broadcast channel.
// sendEvent(event, tag) reaches every receiver whose type and tags match; receivers end with their lifecycle owner.
@file:Suppress("DEPRECATION", "DEPRECATION_ERROR")
@file:OptIn(ObsoleteCoroutinesApi::class)

package com.drake.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class ChannelEvent<T>(val event: T, val tag: String?)

val broadcastChannel = BroadcastChannel<ChannelEvent<Any>>(Channel.BUFFERED)

/** A main-thread scope; with an owner it is cancelled when the owner reaches [lifeEvent]. */
class ChannelScope(lifecycleOwner: LifecycleOwner? = null, lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) :
    CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) {
    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == lifeEvent || event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    cancel()
                }
            }
        })
    }
}

fun sendEvent(event: Any, tag: String? = null) {
    ChannelScope().launch { broadcastChannel.send(ChannelEvent(event, tag)) }
}

/** Runs [block] for every event of type [T] whose tag is one of [tags] (any tag when none are given). */
inline fun <reified T> LifecycleOwner.receiveEvent(
    vararg tags: String?,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    noinline block: suspend CoroutineScope.(event: T) -> Unit,
): Job = receive(this, lifeEvent, tags, { it is T }) { scope, event ->
    @Suppress("UNCHECKED_CAST")
    scope.launch { block(event as T) }
}

/** Like [receiveEvent], but each event is held until the owner is at least started. */
inline fun <reified T> LifecycleOwner.receiveEventLive(
    vararg tags: String?,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    noinline block: suspend CoroutineScope.(event: T) -> Unit,
): Job = receive(this, lifeEvent, tags, { it is T }) { scope, event ->
    val live = MutableLiveData<Any>()
    live.observe(this, object : Observer<Any> {
        override fun onChanged(value: Any) {
            live.removeObserver(this)
            @Suppress("UNCHECKED_CAST")
            scope.launch { block(value as T) }
        }
    })
    live.value = event
}

@PublishedApi
internal fun receive(
    owner: LifecycleOwner, lifeEvent: Lifecycle.Event, tags: Array<out String?>,
    accepts: (Any) -> Boolean, deliver: (ChannelScope, Any) -> Unit,
): Job {
    val scope = ChannelScope(owner, lifeEvent)
    // Subscribed now, so an event sent right after this call is not missed.
    val subscription = broadcastChannel.openSubscription()
    return scope.launch {
        try {
            for (e in subscription) {
                if (accepts(e.event) && (tags.isEmpty() || e.tag in tags)) deliver(scope, e.event)
            }
        } finally {
            subscription.cancel()
        }
    }
}

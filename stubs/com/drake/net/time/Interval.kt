// Stand-in for the drake Net library (not served here): a timer on the main thread that counts from start to end,
// one step each period, calling subscribe{} on every count and finish{} after the last.
package com.drake.net.time

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class Interval(
    val end: Long,
    private val period: Long,
    private val unit: TimeUnit,
    val start: Long = 0,
    private val initialDelay: Long = 0,
) {
    private val subscribers = mutableListOf<Interval.(Long) -> Unit>()
    private val finishers = mutableListOf<Interval.(Long) -> Unit>()
    private var job: Job? = null
    var count = start
        private set

    fun subscribe(block: Interval.(Long) -> Unit) = apply { subscribers += block }

    fun finish(block: Interval.(Long) -> Unit) = apply { finishers += block }

    /** Starts counting from [start]; a running timer is left as it is. */
    fun start() = apply {
        if (job?.isActive == true) return@apply
        count = start
        val step = if (end >= start) 1 else -1
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(unit.toMillis(initialDelay))
            while (true) {
                subscribers.forEach { it(count) }
                if (count == end) break
                delay(unit.toMillis(period))
                count += step
            }
            finishers.forEach { it(count) }
        }
    }

    /** Stops counting; no further callbacks run. */
    fun stop() {
        job?.cancel()
    }
}

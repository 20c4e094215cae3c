/*
 * Debounces work: each runPending cancels the previous task if it has not finished, then schedules
 * the new one on a single background thread after delay milliseconds. That thread only posts the
 * lambda to the main looper, so the lambda runs on the UI thread. Both methods lock the instance,
 * so swapping and cancelling the future never interleave.
 */
package com.ralvevex.app11092.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import timber.log.Timber

class PendingUIExecutor(private val delay: Long) {

    companion object {

        private val UI_HANDLER = Handler(Looper.getMainLooper())

    }

    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private var future: ScheduledFuture<*>? = null

    @Synchronized
    fun runPending(runnable: () -> Unit) {
        cancel()
        Timber.d("Scheduling new task.")
        future = executor.schedule(
            Callable {
                UI_HANDLER.post { runnable() }
            },
            delay,
            TimeUnit.MILLISECONDS
        )
    }

    @Synchronized
    fun cancel() {
        future?.let {
            if (it.isDone.not()) {
                Timber.d("Current task is running. Canceling.")
                // Interrupting only stops the wait for the delay; once the post has happened the
                // future is done, and the lambda still runs.
                it.cancel(true)
            }
        }
    }

}

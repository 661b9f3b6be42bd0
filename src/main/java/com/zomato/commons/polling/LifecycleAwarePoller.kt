package com.zomato.commons.polling

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Repeats a piece of work until its response says to stop, waiting the interval that each response
 * gives. The last response (or the failure) goes to the listener; explicitStop ends the polling.
 */
abstract class LifecycleAwarePoller {

    /** Told the final response of a polling run, or why it failed. */
    interface PollingCallback {
        fun onPollingResult(result: Any?)
        fun onPollingFailure(e: Exception?)
    }

    /** The same, with the response of a known type. */
    interface PollListener<T> {
        fun onPollSuccess(response: T?)
        fun onPollFailure(e: Exception?)
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null

    abstract suspend fun doWork(): Any?

    abstract fun nextIntervalDelayInMillis(response: Any?): Long

    abstract fun shouldContinuePolling(response: Any?): Boolean

    /** Starts polling after the given delay; a run already going is stopped first. */
    @Suppress("UNCHECKED_CAST")
    fun <T> explicitStart(listener: PollingCallback? = null, pollListener: PollListener<T>? = null, delayInMillis: Long = 0L) {
        explicitStop()
        job = scope.launch {
            delay(delayInMillis)
            while (true) {
                val response = try {
                    doWork()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    listener?.onPollingFailure(e)
                    pollListener?.onPollFailure(e)
                    return@launch
                }
                if (!shouldContinuePolling(response)) {
                    listener?.onPollingResult(response)
                    pollListener?.onPollSuccess(response as T?)
                    return@launch
                }
                delay(nextIntervalDelayInMillis(response))
            }
        }
    }

    fun explicitStart(listener: PollingCallback) = explicitStart<Any?>(listener = listener, pollListener = null)

    fun explicitStop() {
        job?.cancel()
        job = null
    }
}

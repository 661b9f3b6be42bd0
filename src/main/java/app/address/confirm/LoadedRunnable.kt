/*
 * Marks the callback repo's location load state LOADED when run, after a delay.
 */
package app.address.confirm

import com.zomato.commons.network.LoadState

internal class LoadedRunnable(
    private val callback: LocationCallback
) : Runnable {
    override fun run() {
        callback.repo.locationLoadState.value = LoadState.LOADED
    }

}

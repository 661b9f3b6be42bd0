/*
 * Runnable that, each time it runs, switches the given loading callback's loading state off.
 */
package app.menucart.listeners

import app.ui.loading.LoadingCallback

class DeferredFalseRunnable(private val loadingCallback: LoadingCallback): Runnable {
    override fun run() {
        loadingCallback.setLoading(false)
    }
}

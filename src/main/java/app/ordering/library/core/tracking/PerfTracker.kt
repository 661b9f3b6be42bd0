package app.ordering.library.core.tracking

import android.net.Uri
import android.util.Log
import app.network.api.ApiClient

/** The app's performance tracing of its own backend's pages and calls. */
object PerfTracker {
    /** Whether the URL is on the app's backend, whose loads are traced (and kept in the app). */
    /** A point in the app's run (such as its cold start), written to the log: no tracing service runs here. */
    @JvmStatic
    fun logEvent(name: String) {
        Log.i("PerfTracker", name)
    }

    @JvmStatic
    fun isTraced(url: String): Boolean = Uri.parse(url).host?.let { it == Uri.parse(ApiClient.config.baseUrl).host } ?: false

    /** A snippet (by its id) that the user dismissed. */
    @JvmStatic
    fun trackDismiss(id: String) = logEvent("dismissed:$id")
}

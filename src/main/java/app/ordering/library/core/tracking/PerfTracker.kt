package app.ordering.library.core.tracking

import android.net.Uri
import app.network.api.ApiClient

/** The app's performance tracing of its own backend's pages and calls. */
object PerfTracker {
    /** Whether the URL is on the app's backend, whose loads are traced (and kept in the app). */
    @JvmStatic
    fun isTraced(url: String): Boolean = Uri.parse(url).host?.let { it == Uri.parse(ApiClient.config.baseUrl).host } ?: false
}

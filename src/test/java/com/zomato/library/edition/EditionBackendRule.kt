package com.zomato.library.edition

import android.content.Context
import backend.BackendStandIn
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The backend stand-in of the card programme's tests: one server for the whole run, since the
 * router's URLs are fields fixed from the base URL it first reads. Each test points the app's
 * `api_base_url` setting at it; [restart] brings a stopped server back on its port.
 */
class EditionBackendRule : ExternalResource() {

    val server: BackendStandIn get() = shared

    override fun before() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", shared.baseUrl).commit()
    }

    fun restart() {
        shared = BackendStandIn.start(shared.port, File("stubs/backend/data"))
    }

    companion object {
        private var shared: BackendStandIn = BackendStandIn.start(0, File("stubs/backend/data"))
    }
}

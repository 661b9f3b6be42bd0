package backend

import android.content.Context
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Starts the backend stand-in over its data folder for each test and points the app's `api_base_url` setting at it. */
class BackendRule : ExternalResource() {

    lateinit var server: BackendStandIn

    override fun before() {
        server = BackendStandIn.start(0, File("stubs/backend/data"))
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("api_base_url", server.baseUrl).commit()
    }

    override fun after() = server.stop()
}

package app.core.common

import android.content.Context
import com.application.zomato.app.ZomatoApp

/** The core kit's hold on the running app: its context (the app, a [CoreKitMainAppCommunicator]). */
object CoreKit {
    @JvmStatic
    fun getInstance() = this

    val context: Context
        get() = ZomatoApp.getInstance()
}

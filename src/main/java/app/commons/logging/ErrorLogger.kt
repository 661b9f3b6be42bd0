package app.commons.logging

import android.util.Log

/** Logs errors that the app handles. */
object ErrorLogger {
    @JvmStatic
    fun log(message: String?) {
        Log.e("ErrorLogger", message ?: "")
    }
}

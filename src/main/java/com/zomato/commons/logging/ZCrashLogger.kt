package com.zomato.commons.logging

import android.util.Log

/** Logs exceptions that the app catches instead of letting them crash it. */
object ZCrashLogger {
    @JvmStatic
    fun logException(throwable: Throwable?) {
        Log.e("ZCrashLogger", throwable?.message ?: "", throwable)
    }

    /** Logs a message about a state that should not occur. */
    @JvmStatic
    fun logMessage(message: String?) {
        Log.e("ZCrashLogger", message.orEmpty())
    }
}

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

    @JvmStatic
    fun log(message: String?) = logMessage(message)

    /** Leaves a debug line that a crash report would carry. */
    @JvmStatic
    fun d(message: String?) {
        Log.d("ZCrashLogger", message.orEmpty())
    }

    /** The session that later reports belong to (its access token). */
    @JvmStatic
    var accessToken: String? = null

    /** What kind of screen part a UI event is about. */
    enum class UI_TYPE { ACTIVITY, FRAGMENT }

    enum class UI_EVENT_TYPE { CREATED, LOADED, DESTROYED }

    /** Leaves a line in the log that a crash report would carry: which screen part did what. */
    @JvmStatic
    fun logUiEvent(name: String, type: UI_TYPE, eventType: UI_EVENT_TYPE) {
        Log.i("ZCrashLogger", "$type $name $eventType")
    }
}

// Stand-in for Firebase Crashlytics (not served): no crash reports are sent from here; it keeps
// only whether collection was switched on.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var isCollectionEnabled = false
        private set

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        isCollectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}

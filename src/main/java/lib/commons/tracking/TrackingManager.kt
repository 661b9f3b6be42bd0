package lib.commons.tracking

/**
 * The app's trackers. The AppsFlyer SDK is not part of this build, so no AppsFlyer tracker is set
 * and its events are skipped, as the callers do when it is missing.
 */
class TrackingManager private constructor() {

    interface AppsFlyerTracker {
        fun trackAppsFlyerEvent(event: AppsFlyerEvent)
    }

    var appsFlyerTracker: AppsFlyerTracker? = null

    companion object {
        private val instance = TrackingManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

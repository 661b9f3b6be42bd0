package uikit.tracking

/** What the UI kit's tracking asks of the app. */
interface UiTrackingProvider {
    fun isNetworkAvailable(): Boolean?
}

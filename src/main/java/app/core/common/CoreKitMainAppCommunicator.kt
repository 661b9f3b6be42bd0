package app.core.common

/** What the core kit asks of the app: the component the requests come from and the user's country. */
interface CoreKitMainAppCommunicator {
    val componentName: String
    val countryId: Int
}

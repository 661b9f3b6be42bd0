package app.common.ui.base.deeplink

/** Hears a deep link that a page asked to open. */
interface DeeplinkListener {
    fun fireDeeplink(deeplink: String?)
}

package app.base.feature.aerobar.core

import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import lib.commons.events.EventKey

/** The bar of active orders shown over other screens: a refresh is announced on the event bus under this key. */
object AerobarManager : EventKey {
    override val key: String = AerobarManager::class.java.canonicalName

    @JvmStatic
    fun refresh() = EventBus.post(AppEvent(this))

    @JvmStatic
    fun refreshAerobar() = refresh()
}

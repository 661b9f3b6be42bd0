/*
 * Event-bus key named by its canonical class name; posted for generic_order_listing refreshes.
 */
package app.ordering.share

import lib.commons.events.EventKey

object GenericOrderListingRefreshKey : EventKey {

    override val key: String = GenericOrderListingRefreshKey::class.java.canonicalName
}

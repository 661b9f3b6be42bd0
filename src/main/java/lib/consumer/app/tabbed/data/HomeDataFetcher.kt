package lib.consumer.app.tabbed.data

import com.library.zomato.ordering.location.model.ZomatoLocation
import com.zomato.commons.ZLatLng

/** Asks the backend for the home tabs of a location and for the pages of a home page. */
interface HomeDataFetcher {

    fun fetchTabsWithLocation(location: ZomatoLocation, callback: TabResponseCallback, source: String, isRefresh: Boolean)

    fun fetchTabsWithLatLng(placeId: String?, placeType: String?, latLng: ZLatLng, isRefresh: Boolean, accuracy: Int?,
                            locationTime: String?, altitude: Double, locationAccuracy: String?,
                            callback: TabResponseCallback, source: String, duration: Long)

    fun loadPage(page: Int, token: String, callback: DetailResponseCallback)
}

package com.library.zomato.ordering.menucart.repo

import com.library.zomato.ordering.menucart.datafetcher.CartDataProvider
import java.util.Locale
import lib.order.core.ordering.location.LocationStore

/** The app's context of a cart request: the language that the answer's texts are to be in, and where the user is. */
class AppContextualDataProviderImpl : CartDataProvider.AppContextualParamsDataProvider {
    override val params: Map<String, String>
        get() = mapOf("lang" to Locale.getDefault().language) + LocationStore.store.currentLocation?.let {
            // Where the user is, for the backend to check the delivery address against.
            mapOf("device_lat" to it.latitude.toString(), "device_lon" to it.longitude.toString())
        }.orEmpty()
}

package lib.order.core.ordering.location

import app.ordering.location.ApiCallActionListener
import app.ordering.location.LocationPromptManager
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.application.zomato.app.ZomatoApp
import com.google.gson.Gson
import com.zomato.commons.ZLatLng
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig

/**
 * Holds the location that the app works for: the one the backend resolved or the user chose. It
 * also detects the device's location for its listeners.
 */
class LocationStore private constructor() {

    /** Kept in the app's preferences, so that the app starts in the last location. */
    val currentLocation: ZomatoLocation?
        get() = preferences().getString("current_location", null)?.let { Gson().fromJson(it, ZomatoLocation::class.java) }

    private fun preferences() = ZomatoApp.getInstance().getSharedPreferences("location_store", Context.MODE_PRIVATE)

    /** The locations that a user chose or detected (not those the backend echoes back). */
    val chosenLocation = MutableLiveData<ZomatoLocation>()

    private val listeners = LinkedHashSet<LocationCallback>()

    /** The point of the last fix that detection found. */
    var lastLatLng = ZLatLng(0.0, 0.0)
        private set

    /** The last fix that detection found, as the address requests send it; null before any. */
    var lastFix: LocationModel? = null
        private set

    /** The last fix as the device's Location (none before any), for the pages that start from it. */
    val locationHolder: LocationHolder
        get() = LocationHolder(lastFix?.let { fix ->
            Location("fix").apply { latitude = fix.latLng.latitude; longitude = fix.latLng.longitude; accuracy = fix.getAccuracy() }
        })

    class LocationHolder(val location: Location?)

    class LocationData(val coordinates: ZLatLng, private val cityId: Int, private val placeId: String?) {
        fun getCityId(): Int = cityId
        fun getPlaceId(): String? = placeId
    }

    /** The id the location's events carry: the entity the app works for. */
    fun getTrackingId(): String = currentLocation?.entityId?.toString() ?: "0"

    class LocationModel(val latLng: ZLatLng, private val accuracy: Float) {
        fun getAccuracy(): Float = accuracy

        /** The search's confirm step opens on this fix: the screen's pages get it as the point to confirm. */
        fun showConfirmLocation(fragment: com.library.zomato.ordering.location.search.ui.LocationSearchFragment) {
            val point = android.location.Location("fix").also { it.latitude = latLng.latitude; it.longitude = latLng.longitude; it.accuracy = accuracy }
            fragment.fabList?.get()?.getInteraction()?.setLocationResult(point, true)
        }
    }

    /** Stores the location; isUserSelected tells a user's choice from one the backend resolved. */
    fun setLocation(location: ZomatoLocation, isUserSelected: Boolean = false) {
        preferences().edit().putString("current_location", Gson().toJson(location)).apply()
        if (isUserSelected) chosenLocation.value = location
        locationListeners.toList().forEach { it.onLocationChanged(location) }
    }

    private val locationListeners = LinkedHashSet<ApiCallActionListener>()

    /** Hears each location that is stored (the location pages' snippets), until removed. */
    fun addLocationListener(listener: ApiCallActionListener) {
        locationListeners.add(listener)
    }

    fun addLocationObserver(observer: ApiCallActionListener) = addLocationListener(observer)

    fun removeLocationObserver(observer: ApiCallActionListener) = removeLocationListener(observer)

    fun removeLocationListener(listener: ApiCallActionListener) {
        locationListeners.remove(listener)
    }

    /** Stores a location that the user chose (a place or saved address), with the source it came from. */
    fun changeLocation(location: ZomatoLocation, source: String) = updateLocation(location, null, source)

    /** Stores a location that the user detected or picked, with the address text and the source it came from. */
    fun updateLocation(location: ZomatoLocation, address: String?, source: String, isUserSelected: Boolean = true) {
        setLocation(location, isUserSelected)
    }

    fun addListener(listener: LocationCallback) {
        listeners.add(listener)
    }

    fun removeListener(listener: LocationCallback) {
        listeners.remove(listener)
    }

    /**
     * Finds the device's location: the newest last known fix, else the next fix from GPS or the
     * network. Listeners hear onLocationFound, or onLocationError without permission or provider.
     */
    @SuppressLint("MissingPermission")
    fun requestLocation(context: Context) {
        if (!hasLocationPermission()) {
            notifyError("Location permission not granted")
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .filter { runCatching { manager.isProviderEnabled(it) }.getOrDefault(false) }
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last != null) {
            notifyFound(last)
            return
        }
        if (providers.isEmpty()) {
            notifyError("Location services are off")
            return
        }
        val updates = object : LocationListener {
            private var done = false

            override fun onLocationChanged(location: Location) {
                manager.removeUpdates(this)
                if (done) return
                done = true
                notifyFound(location)
            }

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
        }
        providers.forEach { manager.requestLocationUpdates(it, 0L, 0f, updates, Looper.getMainLooper()) }
    }

    /** Detects the device's location for the listener (added until it removes itself). */
    fun fetchLocation(listener: LocationCallback) {
        addListener(listener)
        requestLocation(ZomatoApp.getInstance())
    }

    /** Detects the location again, after the user changed the device's location settings. */
    fun renewSession() = requestLocation(ZomatoApp.getInstance())

    /**
     * Opens the location search screen (the location area's, answering ACTION_LOCATION_SEARCH)
     * with the given configuration.
     */
    fun openSearch(activity: Activity, config: LocationSearchActivityStarterConfig) {
        val intent = Intent(ACTION_LOCATION_SEARCH).setPackage(activity.packageName).putExtra("config", config)
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivityForResult(intent, 1)
    }

    private fun notifyFound(location: Location) {
        lastLatLng = ZLatLng(location.latitude, location.longitude)
        lastFix = LocationModel(lastLatLng, location.accuracy)
        listeners.toList().forEach { it.onLocationFound(location) }
    }

    private fun notifyError(error: String) = listeners.toList().forEach { it.onLocationError(error) }

    companion object {
        const val ACTION_LOCATION_SEARCH = "com.application.zomato.LOCATION_SEARCH"

        @JvmStatic
        val store = LocationStore()

        /** The place that the app works for, as the ordering screens ask for it. */
        @JvmField
        val locationPromptManager = LocationPromptManager

        @JvmStatic
        fun hasLocationPermission(): Boolean {
            val app = ZomatoApp.getInstance()
            return ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun getInstance(): LocationStore = store

        /** The stored location's place, entity and last fix, as the feeds' requests send them. */
        @JvmStatic
        fun getCurrentPlace(): ZomatoLocation.Place? = store.currentLocation?.place

        @JvmStatic
        fun getPlace(): ZomatoLocation.Place? = getCurrentPlace()

        @JvmStatic
        fun getCityId(): Int = store.currentLocation?.city?.id ?: 0

        @JvmStatic
        fun getEntityId(): Int = store.currentLocation?.entityId ?: 0

        @JvmStatic
        fun getEntityType(): String? = store.currentLocation?.entityType

        @JvmStatic
        fun getZomatoLocation(): LocationModel? = store.lastFix

        /** The stored location. */
        @JvmStatic
        fun getSelectedLocation(): ZomatoLocation? = store.currentLocation

        /** The saved address that the current location is (0 when it is no saved address). */
        @JvmStatic
        fun getAddressId(): Int = store.currentLocation?.addressId ?: 0

        /** The id of the saved address that the stored location is, as the address screens compare it; null for a place. */
        @JvmStatic
        fun getSelectedAddressId(): String? = store.currentLocation?.addressId?.takeIf { it != 0 }?.toString()

        @JvmStatic
        fun hasLocation(): Boolean = store.lastFix != null

        @get:JvmName("storeInstance")
        val instance: LocationStore get() = store

        /** The app's location as the order events send it: the point, its city and place. */
        @JvmStatic
        fun getLocationData(): LocationData = LocationData(store.lastFix?.latLng ?: store.lastLatLng, getCityId(), getPlace()?.placeId)

        /** The app's point (as getLocationData gives it), where a map starts before it has markers. */
        @JvmStatic
        fun latitude(): Double = getLocationData().coordinates.latitude

        @JvmStatic
        fun longitude(): Double = getLocationData().coordinates.longitude

        fun getCurrentLocation(): ZomatoLocation? = store.currentLocation

        /** The stored location's place (as the combos page names it). */
        fun getSelectedPlace(): ZomatoLocation.Place? = getCurrentPlace()

        /** The stored location as request query params (none without one). */
        fun getLocationQueryParams(): Map<String, String> = store.currentLocation?.locationParams.orEmpty()

        /** The last detected fix; ask hasLocation first. */
        @JvmStatic
        fun getLocationModel(): LocationModel = store.lastFix!!

        /** Whether the result of the location settings screen (request code 1) asks for a new detection. */
        @JvmStatic
        fun shouldRetry(resultCode: Int): Boolean = resultCode == Activity.RESULT_FIRST_USER
    }
}

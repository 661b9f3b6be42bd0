/*
 * Shows a location-permission screen with two buttons: one detects the current location, the other
 * opens manual location search. Detection runs requestCurrentLocation, then the LocationStore
 * permission check, asking through PermissionDialogs when permission is missing. With permission,
 * it registers this fragment as a LocationCallback and requests a fix. onLocationFound
 * reverse-geocodes the fix with LocationLookupRequest and, on a usable response, passes the
 * resolved location to LocationStore.updateLocation. Failures clear the loading state and show a
 * toast whose text depends on the network. Permission and activity results re-enter detection or
 * fall back to manual search, and each tap and geocode outcome is logged to Analytics under the
 * shared trackingId.
 */
package com.application.zomato.tabbed.home

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.application.zomato.R
import com.application.zomato.app.ZomatoApp
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.zomato.commons.ZLatLng
import com.zomato.ui.android.mvvm.viewmodel.fragment.LazyStubFragment
import com.zomato.ui.android.progressView.ZProgressView
import com.zomato.ui.lib.atom.ZButton
import lib.common.permissions.dialogs.PermissionDialogs
import lib.common.permissions.utils.PermissionUtils
import lib.common.ui.android.dialogs.DialogHelper
import lib.common.utils.helpers.ResourceUtils
import lib.common.utils.network.ResponseCallback
import lib.common.utils.network.status.NetworkUtils
import lib.common.utils.perf.TraceHelper
import lib.consumer.app.location.tracking.events.LocationTracker
import lib.order.core.analytics.Analytics
import lib.order.core.analytics.events.AnalyticsEventBuilder
import lib.order.core.ordering.address.v2.data.geocode.LocationLookupRequest
import lib.order.core.ordering.address.v2.data.geocode.LocationLookupResponse
import lib.order.core.ordering.location.DefaultEventHandler
import lib.order.core.ordering.location.LocationCallback
import lib.order.core.ordering.location.LocationStore
import tracing.perf.PerformanceTracer
import lib.order.core.analytics.events.AnalyticsEventBuilder as EventBuilders

class HomeLocationFragment : LazyStubFragment(), LocationCallback {

    /**
     * Analytics event names: one for page load, one per button tap, and one each for geocode
     * success and failure.
     */
    private val pageLoadedEvent = "LocationPermissionPageLoaded"
    private val currentLocationTappedEvent = "LocationPermissionCurrentLocationTapped"
    private val manualLocationTappedEvent = "LocationPermissionManualLocationTapped"
    private val geoCodeFetchedEvent = "LocationPermissionGeoCodeAPIFetched"
    private val geoCodeFailedEvent = "LocationPermissionGeoCodeAPIFailed"

    override fun getLayoutResourceId() = 2131558813

    /**
     * Both buttons share ViewClickListener and differ only by the mode constant. The page-loaded
     * event is logged on every inflation.
     */
    override fun onViewInflated(view: View, savedInstances: Bundle?) {
        requireView().findViewById<ZButton>(R.id.use_location_button).setOnClickListener(
            ViewClickListener(USE_LOCATION))
        requireView().findViewById<ZButton>(R.id.select_manually).setOnClickListener(
            ViewClickListener(SELECT_MANUALLY))

        AnalyticsEventBuilder.create().let {
            it.eventName = this.pageLoadedEvent
            it.trackingId = trackingId
            Analytics.track(it.build(), "")
        }
    }

    override fun shouldShowAerobarInFragment() = false

    /**
     * Spinner and detect button change together: while loading, the button cannot be clicked and
     * its text is set to null, and when loading ends the text is restored from a string resource.
     * Views are looked up through view?, so a call after the view is gone does nothing.
     */
    fun setLoading(loading: Boolean) {
        val progressView = view?.findViewById<ZProgressView>(R.id.progress)
        progressView?.visibility = (if (loading) View.VISIBLE else View.GONE)

        val button = view?.findViewById<ZButton>(R.id.use_location_button)

        button?.isClickable = !loading

        button?.setText(if (loading) null else ResourceUtils.getString(2131824074))
    }

    /**
     * Returns early when the fragment is detached or has no activity. Without permission it only
     * asks for it, and onRequestPermissionsResult calls back here once permission is granted.
     */
    fun requestCurrentLocation() {
        if (!isAdded) {
            return
        }

        val activity = activity ?: return

        if (!LocationStore.hasLocationPermission()) {
            PermissionDialogs.requestLocationPermission(activity)
        } else {
            TraceHelper.startTrace("LOCATION_DETECTION_NEW_INSTALL")
            PerformanceTracer.startTrace("LOCATION_DETECTION_NEW_INSTALL")
            // The listener is registered before requestLocation so that onLocationFound or
            // onLocationError can reach this fragment.
            LocationStore.store.addListener(this)
            LocationStore.store.requestLocation(activity)
            if (LocationStore.hasLocationPermission()) {
                setLoading(true)
            }
        }
    }

    // LocationCallback overrides
    override fun onLocationFound(location: Location) {
        // Closes the detection trace as successful, then reverse-geocodes the fix. Accuracy is
        // truncated to whole metres by toInt (12.7 becomes 12), and the fix time is sent as its
        // millisecond value in string form.
        LocationTracker.finishTrace("LOCATION_DETECTION_NEW_INSTALL", true)
        LocationLookupRequest().lookup(
            ZLatLng(location.latitude, location.longitude),
            0,
            true,
            true,
            location.accuracy.toInt(),
            location.time.toString(),
            true,
            callback = object : ResponseCallback<LocationLookupResponse> {
                // Does nothing once the fragment is no longer added. A response is rejected when
                // it is unsuccessful, lacks locationResponse or location, or has a status other
                // than "success". Each rejection logs a failure event and goes through onFailure
                // to clear loading and show the toast.
                override fun onSuccess(response: LocationLookupResponse) {
                    response.let {
                        if (isAdded()) {
                            if (!it.isSuccessful || it.locationResponse == null) {
                                reportGeoCodeFailure(it.errorCode, it.errorMessage)
                                onFailure(null)
                                return
                            }

                            val location = it.locationResponse?.location
                            if (location == null || it.locationResponse?.status != "success" || location == null) {
                                // For this failure the message falls back from the response title
                                // to its status.
                                reportGeoCodeFailure(it.errorCode, it.locationResponse?.title ?: (it.locationResponse?.status))
                                onFailure(null)
                                return
                            }

                            // Missing place fields are logged as empty strings. Params 7 to 11
                            // carry the place cell id, address id, location id, entity id and
                            // entity type.
                            EventBuilders.create().let { eventBuilder ->
                                eventBuilder.eventName = geoCodeFetchedEvent
                                eventBuilder.trackingId = trackingId
                                eventBuilder.primaryValue = location?.place?.placeId ?: ""
                                eventBuilder.secondaryValue =
                                    (location?.place?.placeType ?: "")
                                eventBuilder.setParam(7,
                                    (location?.place?.placeCellId ?: ""))
                                eventBuilder.setParam(8, location.addressId.toString())
                                eventBuilder.setParam(9, location.locationId?.toString() ?: "")
                                eventBuilder.setParam(10, location.entityId.toString())
                                eventBuilder.setParam(11, location.entityType)
                                Analytics.track(eventBuilder.build(), "")
                            }

                            // The resolved location is stored with the APP_LAUNCH source.
                            LocationStore.store.updateLocation(location, null, LocationSearchSource.APP_LAUNCH.source)

                            return
                        }
                    }
                }

                // Also called directly from onSuccess with null. The isAdded check matters because
                // the lookup can finish after the fragment has detached.
                override fun onFailure(error: Throwable?) {
                    if (!isAdded()) {
                        return
                    }
                    setLoading(false)
                    showLocationMessage()
                }
            })
        // Unregisters as soon as the lookup is started, so later location callbacks no longer
        // reach this fragment.
        LocationStore.store.removeListener(this)
    }

    /**
     * The error code goes in as the primary value and the message as the secondary value; either
     * may be null.
     */
    private fun reportGeoCodeFailure(
        errorCode: String?,
        errorMessage: String?
    ) {
        EventBuilders.create().let { eventBuilder ->
            eventBuilder.eventName = geoCodeFailedEvent
            eventBuilder.trackingId = trackingId
            eventBuilder.primaryValue = errorCode
            eventBuilder.secondaryValue = errorMessage
            Analytics.track(eventBuilder.build(), "")
        }
    }

    /**
     * Network availability is checked on the application context, and one of two strings is shown
     * depending on the result.
     */
    private fun showLocationMessage() {
        Toast.makeText(context,
            if (NetworkUtils.isNetworkAvailable(ZomatoApp.getInstance()
                    .getApplicationContext())
            ) ResourceUtils.getString(2131821182) else ResourceUtils.getString(
                2131821181),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Detection failed: closes the trace as unsuccessful, resets the loading state, shows the
     * toast and unregisters.
     */
    override fun onLocationError(error: String?) {
        LocationTracker.finishTrace("LOCATION_DETECTION_NEW_INSTALL", false)
        setLoading(false)
        showLocationMessage()
        LocationStore.store.removeListener(this)
    }

    /**
     * Ignored when detached. For request code 1, RESULT_OK retries detection. If
     * LocationStore.shouldRetry accepts the code, the session is renewed. A plain cancel opens
     * manual search, and any other code only clears loading. shouldRetry is checked before
     * RESULT_CANCELED, so a cancel code it accepts renews the session instead of opening search.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (!isAdded) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> when {
                resultCode == Activity.RESULT_OK -> requestCurrentLocation()
                LocationStore.shouldRetry(resultCode) -> LocationStore.store.renewSession()
                resultCode == Activity.RESULT_CANCELED -> {
                    openLocationSearch()
                    setLoading(false)
                }
                else -> setLoading(false)
            }
        }
    }

    /**
     * Opens search with the NO_LOCATION source and with current-location and saved-address options
     * hidden. The optional location is passed through as zomatoLocation, and every call here
     * passes none. Does nothing when there is no activity.
     */
    private fun openLocationSearch(
        location: ZomatoLocation? = null
    ) {    activity?.let {
        val locationStarterConfig = LocationSearchActivityStarterConfig(
            isOrderFlow = false,
            source = LocationSearchSource.NO_LOCATION,
            showCurrentLocation = false,
            showSavedAddresses = false,
            zomatoLocation = location
        )
            LocationStore.store.openSearch(it, locationStarterConfig)
        }
    }

        /**
         * Unregisters so that location callbacks stop reaching the fragment once its view is gone.
         */
        override fun onDestroyView() {
        super.onDestroyView()
        LocationStore.store.removeListener(this)
    }

    /**
     * Read from DefaultEventHandler on each access, so every event carries the current value
     * rather than one captured at creation.
     */
    private val trackingId: String
        get() = DefaultEventHandler.getTrackingId()

    /**
     * For request code 3, a first grant result of PERMISSION_GRANTED restarts detection, and an
     * empty grantResults array counts as a denial. On denial, with a non-empty permissions array
     * and shouldShowRationale returning false, a rationale dialog is shown for permissions[0].
     * Only its negative button acts, by opening manual search. Other request codes are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (!isAdded()) {
            return
        }
        when (requestCode) {
            3 -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestCurrentLocation()
            } else if (permissions.size > 0
                && !PermissionUtils.shouldShowRationale(activity)
            ) {
                DialogHelper.show(
                        PermissionDialogs.Rationale(permissions[0],
                        activity,
                        ResourceUtils.getString(2131823339)),
                        this,
                        requestCode,
                        true, object : DialogHelper.DialogCallbacks {
                    override fun onNegativeButtonClicked() {
                        openLocationSearch()
                    }

                    override fun onPositiveButtonClicked() {
                    }

                    override fun onSettingsOpened() {
                    }

                    override fun onDismissed() {
                    }

                    override fun onRetryClicked() {
                    }
                })
            }
            else -> {
            }
        }
    }

    /**
     * Both modes log their tap event before acting. Any mode other than the two constants does
     * nothing.
     */
    inner class ViewClickListener(val mode: Int) : View.OnClickListener {

        override fun onClick(view: View?) {
            when (mode) {
                USE_LOCATION -> {
                    AnalyticsEventBuilder.create().let { eventBuilder ->
                        eventBuilder.eventName = currentLocationTappedEvent
                        eventBuilder.trackingId = trackingId
                        Analytics.track(eventBuilder.build(), "")
                    }

                    requestCurrentLocation();
                }

                SELECT_MANUALLY -> {
                    AnalyticsEventBuilder.create().let { eventBuilder ->
                        eventBuilder.eventName = manualLocationTappedEvent
                        eventBuilder.trackingId = trackingId
                        Analytics.track(eventBuilder.build(), "")
                    }

                    openLocationSearch()
                }
            }
        }
    }

    /**
     * Mode values passed to ViewClickListener by onViewInflated.
     */
    companion object {

        private const val USE_LOCATION = 0
        private const val SELECT_MANUALLY = 1
    }
}

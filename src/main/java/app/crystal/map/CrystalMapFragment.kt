/*
 * Displays a delivery map with restaurant, customer and rider markers, a blue route line and an
 * optional circle around the customer, and moves the rider smoothly between location updates.
 * onCreateView asks for the map, and onMapReady configures it and clears all state;
 * showCustomerMarker, showRestaurantMarker and showRiderMarker then create or move markers. A
 * rider update that carries a bitmap runs fitCameraToBounds, which frames every included point,
 * shifts padding away from the rider and then calls animateRoute. animateRoute builds an
 * interpolated path and drives a ValueAnimator whose listeners move the marker and trim the route.
 * The fields previousPath, interpolatedPath, progressFractions and targetPath, together with the
 * static PathSmoother timing values, carry state from one update to the next, and googleMap must
 * be set before any marker call.
 */
package app.crystal.map

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.google.maps.android.ui.IconGenerator
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystal.v4.view.CrystalMapView
import com.library.zomato.ordering.crystalrevolution.data.CrystalMapViewConfigData
import com.library.zomato.ordering.crystalrevolution.data.MapPathData
import com.library.zomato.ordering.crystalrevolution.data.MarkerData
import com.library.zomato.ordering.crystalrevolution.data.PathType
import com.library.zomato.ordering.crystal.data.MapAnimator
import com.zomato.commons.ZLatLng
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.ui.android.imageViews.ZImageView
import com.zomato.ui.android.tags.Tag
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.utils.getColorFromData as getColorFromAlphaData
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.setShapeBackground

import lib.order.core.ordering.location.LocationStore
import tracing.perf.PerformanceTracer
import app.maps.base.BaseMapFragment
import lib.common.utils.helpers.ResourceUtils

import java.util.ArrayList

import kotlin.math.max

class CrystalMapFragment : BaseMapFragment(), OnMapReadyCallback {
    /**
     * Set only in onMapReady. isMapReady, resetLocationLayer, configureUiSettings and
     * updatePadding check it first; other members that touch it before the map is ready hit an
     * uninitialised lateinit property.
     */
    private lateinit var googleMap: GoogleMap

    /**
     * Told after every animateRoute call that had rider data, including the first, which only
     * places the marker.
     */
    var listener: CrystalMapView.Listener? = null
    /**
     * Told once the map has finished drawing; see MapLoadedListener.
     */
    var mapEventListener: CrystalMapView.MapEventListener? = null

    private var pathLine: Polyline? = null
    private var pathLineAlt: Polyline? = null
    private var circle: Circle? = null
    private var pathData: MapPathData? = null
    private var tagData: TagData? = null
    private var bitmap: Bitmap? = null
    /**
     * These three bases and bottomPadding are added under any rider-driven padding in
     * updatePadding; a null base counts as 0.
     */
    private var leftPaddingBase: Int? = null
    private var topPaddingBase: Int? = null
    private var rightPaddingBase: Int? = null
    private var bottomPadding: Int? = null

    /**
     * These three flags remember the last padding decision, so updatePadding calls setPadding only
     * when one of them changes. clearRiderMarker clears them, and so does a rider that fails the
     * validity check.
     */
    private var isLocationNorth: Boolean = false
    private var isLocationNear: Boolean = false
    private var isLocationFar: Boolean = false

    /**
     * A copy of the last list given to drawRoutePolyline. previousPath falls back to it on the
     * first rider update and whenever smoothing is turned off.
     */
    private var defaultPath: ArrayList<ZLatLng> = arrayListOf()

    private var restaurantMarker: Marker? = null
    private var customerMarker: Marker? = null

    // rider marker
    private var riderMarker: Marker? = null
    private var riderData: MarkerData? = null

    private var restaurantData: MarkerData? = null
    private var customerData: MarkerData? = null
    private var currentLocationData: MarkerData? = null

    /**
     * Created lazily by drawRoutePolyline and dropped by clearRoute. computeBounds reads its
     * points, and PathAnimatorListener rewrites them while a snapped move runs.
     */
    private var routePolyline: Polyline? = null

    /**
     * Runs parallel to interpolatedPath: entry i is the share of the total path length covered up
     * to vertex i, so it starts at 0 and ends at 1.
     */
    private var progressFractions: List<Double> = ArrayList()
    private var interpolatedPath: List<ZLatLng> = ArrayList()
    /**
     * The route the rider is taken to be following. New points are measured against it and snapped
     * onto it, and it is replaced by targetPath when a snapped animation ends.
     */
    private var previousPath: List<ZLatLng>? = null
    /**
     * The route ahead of the rider's new snapped point. During a snapped animation it is drawn
     * behind the moving marker.
     */
    private var targetPath: List<ZLatLng>? = null
    /**
     * One drawable is reused as the flag background every time the info window is drawn.
     */
    private var infoWindowBackground: GradientDrawable = GradientDrawable()
    /**
     * The first animateRoute call for the fragment only places the rider; every later call
     * animates. animationCount counts the animators started.
     */
    private var updateCount = 0
    private var animationCount = 0
    /**
     * While true, the next camera change is an instant move that does not route through
     * CameraCallback. resetMap sets it back to true.
     */
    private var isFirstCameraMove = true

    /**
     * Supplies the drawable for the restaurant pin; pin_rest is the default.
     */
    var mapConfig: CrystalMapViewConfigData = CrystalMapViewConfigData(R.drawable.pin_rest)

    val pathHelper = RouteHelper()

    /**
     * A fresh animator is built for each rider move. Before that, the old one has its listeners
     * removed and is cancelled.
     */
    private var pathAnimator: ValueAnimator = ValueAnimator()

    /**
     * Stays 0 until onMapReady runs with an attached activity. buildCircleOptions uses it when the
     * circle color data cannot be resolved.
     */
    private var circleDefaultColor: Int = 0

    companion object {
        /**
         * Used when the framed area spans 50 m or less: zoom 16 on API 22 and 18 on every other
         * level.
         */
        private val ZOOM_LEVEL = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) 16f else 18f
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This trace is ended by MapLoadedListener.onMapLoaded, so it spans from view creation
        // until the map has drawn.
        PerformanceTracer.startTrace("CRYSTAL_ON_MAP_LOADED_CALLBACK_RECEIVED")
        // Registers this fragment for onMapReady; no map calls are valid until that callback
        // arrives.
        getMapAsync(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listeners before cancel matters because Animator.cancel also fires
        // onAnimationEnd. Without this, AnimationStateListener would redraw the route after
        // destruction.
        MapAnimator.getInstance().removeAll()
        pathAnimator.removeAllUpdateListeners()
        pathAnimator.removeAllListeners()
        pathAnimator.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        try {
            // Starts the camera at the stored location. A failure is logged together with the
            // coordinates rather than stopping the rest of the setup.
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLng(
                    LatLng(
                        LocationStore.latitude(),
                        LocationStore.longitude()
                    )
                )
            )
        } catch (e: Exception) {
            ZCrashLogger.logException(e)
            ZCrashLogger.log(
                "latitude ${LocationStore.latitude()} longitude ${LocationStore.longitude()} latLng ${
                    LatLng(LocationStore.latitude(), LocationStore.longitude())
                }"
            )
        }
        googleMap.setInfoWindowAdapter(FlagInfoWindowAdapter())
        googleMap.setOnMarkerClickListener(MarkerClickListener(this))
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        configureUiSettings()
        googleMap.isIndoorEnabled = false
        googleMap.isTrafficEnabled = false
        // Reserves the lower half of the screen, for example 1000 px on a 2000 px screen.
        // updatePadding later replaces this with bottomPadding, or 0 if that is null.
        googleMap.setPadding(0, 0, 0, (ViewUtils.getScreenHeight() * .5).toInt())
        googleMap.setMinZoomPreference(10f)
        // Safe to call here because googleMap is now set. It also marks the next camera change as
        // the first one.
        resetMap()
        lastScrolledItemId?.setOnDragListener(fabList)
        try {
            googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireActivity(), R.raw.style_json
                )
            )
        } catch (e: Exception) {
            ZCrashLogger.logException(e)
        }
        // The default circle color is only loaded when the fragment is attached to an activity.
        activity?.let { circleDefaultColor = ContextCompat.getColor(it, R.color.sushi_color_blue) }
        googleMap.setOnMapLoadedCallback(MapLoadedListener(this))
        // Repeats the rotation setting already applied in configureUiSettings.
        googleMap.uiSettings.isRotateGesturesEnabled = false
    }

    /**
     * Fills the view's Tag with the text and colors, if such a tag exists. The marker image uses
     * the bitmap first, then the drawable, and is hidden when neither is given. Empty or null text
     * hides the tag. The generator takes the marker view's background, or transparent when there
     * is no marker view, and the caller renders it with makeIcon.
     */
    private fun buildMarkerIcon(
        view: View,
        text: String?,
        textColor: Int,
        tagColor: Int,
        drawable: Drawable?,
        bitmap: Bitmap?
    ): IconGenerator {
        (view.findViewById<View>(R.id.text) as? Tag)?.setTagText(text)
        (view.findViewById<View>(R.id.text) as? Tag)?.setTagTextColor(textColor)
        (view.findViewById<View>(R.id.text) as? Tag)?.setTagColor(tagColor)
        // The if/else-if chain is the body of the outer null check, so nothing happens when the
        // layout has no marker image.
        val marker = view.findViewById<View>(R.id.marker) as? ZImageView
        if (marker != null) if (bitmap != null) {
            marker.setVisibility(View.VISIBLE)
            marker.setImageBitmap(bitmap)
        } else if (drawable != null) {
            marker.setVisibility(View.VISIBLE)
            marker.setImageDrawable(drawable)
        } else marker.setVisibility(View.GONE)
        val builder = IconGenerator(view.context)
        if (TextUtils.isEmpty(text)) view.findViewById<View>(R.id.text).visibility = View.GONE
        val markerView = view.findViewById<View?>(R.id.marker)
        if (markerView != null) builder.setBackground(markerView.background) else builder.setBackground(
            ColorDrawable(
                ContextCompat.getColor(
                    view.context,
                    R.color.color_transparent
                )
            )
        )
        builder.setContentView(view)
        return builder
    }

    /**
     * Adds a flat marker rendered from the view and returns it. A latitude or longitude of exactly
     * 0.0 creates the marker hidden. zIndex 6 keeps the rider above the other markers, which sit
     * at 0.
     */
    private fun addStyledMarker(
        view: View,
        text: String?,
        textColor: Int,
        tagColor: Int,
        drawable: Drawable?,
        latLng: ZLatLng,
        icon: Bitmap? = null,
        anchorX: Float = 0.5f,
        anchorY: Float = 0.5f,
        isRiderMarker: Boolean,
        isFallback: Boolean = false
    ): Marker {
        val iconBuilder = buildMarkerIcon(view, text, textColor, tagColor, drawable, icon)
        // For example, (12.9, 0.0) is treated as "no position", matching hasValidPosition.
        val shouldShow = latLng.latitude != 0.0 && latLng.longitude != 0.0
        val options = MarkerOptions().position(latLng.latLng()).flat(true).visible(shouldShow)
            .infoWindowAnchor(.5f, 0.0f)
            .anchor(anchorX, anchorY)
        val bitmap = iconBuilder.makeIcon()
        // When no bitmap is produced, the marker keeps the map's default icon.
        if (bitmap == null) {
            ZCrashLogger.log("Icon generator make was null" + (view.context == null))
        } else {
            try {
                options.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            } catch (e: Exception) {
                ZCrashLogger.logException(e)
                val fallbackView = LayoutInflater.from(requireActivity()).inflate(
                    if (isRiderMarker) R.layout.item_rider_marker_maps else R.layout.item_marker_maps,
                    null,
                    false
                )
                // Retries once with a freshly inflated layout and no bitmap. isFallback stops
                // further recursion, so a second failure falls through and adds the marker with
                // the default icon.
                if (!isFallback) {
                    return addStyledMarker(
                        fallbackView,
                        text,
                        textColor,
                        tagColor,
                        drawable,
                        latLng,
                        null,
                        anchorX,
                        anchorY,
                        isRiderMarker,
                        true
                    )
                }
            }
        }
        options.zIndex(if (isRiderMarker) 6f else 0f)
        return googleMap.addMarker(options)
    }

    /**
     * Null or empty input changes nothing. The polyline is built only once, and only while an
     * activity is attached. Without an activity, defaultPath is still updated but nothing is
     * drawn.
     */
    fun drawRoutePolyline(coordPath: List<ZLatLng>?) {
        if (coordPath.isNullOrEmpty()) return
        if (routePolyline == null && activity != null) {
            val path: List<ZLatLng> = PolyUtil.decode("").map { ZLatLng(it) }
            // Width 8 in blue; its points are replaced by coordPath just below.
            val polylineOptions = PolylineOptions()
            polylineOptions.addAll(path.map { it.latLng() })
            polylineOptions.width(8F)
            polylineOptions.color(ContextCompat.getColor(requireActivity(), R.color.sushi_blue_500))
            routePolyline = googleMap.addPolyline(polylineOptions)
        }
        defaultPath = ArrayList(coordPath)
        // Seeds previousPath only when it is empty, so a path that is being animated is not
        // overwritten here.
        if (previousPath.isNullOrEmpty())
            previousPath = defaultPath
        routePolyline?.points = coordPath.map { it.latLng() }
        routePolyline?.isVisible = true
    }

    /**
     * Always clears currentLocationData, which drops the device location from later bounds. The
     * map layer is switched off only when at least one location permission is granted, because
     * setting isMyLocationEnabled without one raises a SecurityException.
     */
    private fun resetLocationLayer() {
        currentLocationData = null
        val context = activity ?: return
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) return
        if (::googleMap.isInitialized) {
            googleMap.isMyLocationEnabled = false
        }
    }

    private fun getPathPadding(): Int {
        // Padding in pixels around the bounds: 160 for an aerial path, 120 otherwise.
        return if (pathData?.type == PathType.AERIAL) 160 else 120
    }

    /**
     * Removes the listeners before cancelling for the same reason as in onDestroy, and clears the
     * padding flags so the next valid rider applies padding again.
     */
    fun clearRiderMarker() {
        riderData = null
        riderMarker?.remove()
        riderMarker = null
        pathAnimator.removeAllUpdateListeners()
        pathAnimator.removeAllListeners()
        pathAnimator.cancel()
        isLocationFar = false
        isLocationNear = false
        isLocationNorth = false
    }

    /**
     * Clears every marker, the route, the circle-free state data and the tag. It also marks the
     * next camera change as the first, so the map jumps rather than animates.
     */
    fun resetMap() {
        clearRiderMarker()
        restaurantData = null
        restaurantMarker?.remove()
        restaurantMarker = null
        customerData = null
        customerMarker?.remove()
        customerMarker = null
        pathData = null
        clearRoute()
        MapAnimator.getInstance().removeAll()
        tagData = null
        resetLocationLayer()
        isFirstCameraMove = true
    }

    /**
     * An existing marker is moved only while it is visible; otherwise a new marker is built with
     * the pin drawable. The circle is added only when the customer has circle data and no circle
     * exists yet; drawCircle replaces it.
     */
    fun showCustomerMarker(customer: MarkerData, bitmap: Bitmap?) {
        customerData = customer
        val customerMarker = customerMarker
        if (customerMarker != null && customerMarker.isVisible) {
            customerMarker.position = LatLng(
                customer.latitude ?: .0,
                customer.longitude ?: .0
            )
        } else {
            val context = activity ?: return
            val view = LayoutInflater.from(context).inflate(R.layout.item_marker_maps, null, false)
            this.customerMarker = this.addStyledMarker(
                view,
                customer.infoTitle?.text ?: "",
                ContextCompat.getColor(context, R.color.sushi_absolute_black),
                ContextCompat.getColor(context, R.color.color_white),
                context.getDrawable(R.drawable.pin),
                ZLatLng(customer.latitude ?: .0, customer.longitude ?: .0),
                bitmap,
                isRiderMarker = false)
        }
        val customerMarkerData = customerData
        if (customerMarkerData?.circle != null && circle == null)
            circle = googleMap.addCircle(
                buildCircleOptions(customerMarkerData)
            )
    }


    /**
     * Unlike the customer marker, an existing restaurant marker is moved even when hidden. A null
     * title hides the tag, because TextUtils.isEmpty treats null as empty.
     */
    fun showRestaurantMarker(restaurant: MarkerData, bitmap: Bitmap?) {
        restaurantData = restaurant
        val marker = restaurantMarker
        if (marker != null) {
            marker.position = LatLng(restaurant.latitude ?: .0, restaurant.longitude ?: .0)
        } else {
            val context = activity ?: return
            val view = LayoutInflater.from(context).inflate(R.layout.item_marker_maps, null, false)
            restaurantMarker = addStyledMarker(
            view,
            restaurant.infoTitle?.text,
            ContextCompat.getColor(context, R.color.sushi_absolute_black),
            ContextCompat.getColor(context, R.color.color_white),
            context.getDrawable(mapConfig.mapRestaurantMarkerDrawable),
            ZLatLng(restaurant.latitude ?: .0, restaurant.longitude ?: .0),
            bitmap,
            isRiderMarker = false)
        }
    }

    /**
     * The rider marker is created once; later calls do not move it here, because animateRoute does
     * that. A tag is stored for FlagInfoWindowAdapter and shown as a flag. Without a tag, an open
     * flag is hidden, but tagData keeps its last value.
     */
    fun showRiderMarker(riderDetails: MarkerData, bitmap: Bitmap?) {
        riderData = riderDetails
        if (riderMarker == null) {
            val context = activity ?: return
            riderMarker = addStyledMarker(
                LayoutInflater.from(requireActivity())
                    .inflate(R.layout.item_rider_marker_maps, null, false),
                null,
                0,
                0,
                ContextCompat.getDrawable(context, R.drawable.del_boy),
                ZLatLng(riderDetails.latitude ?: .0, riderDetails.longitude ?: .0),
                bitmap,
                isRiderMarker = true
            )
        }
        if (riderDetails.tag != null) {
            tagData = riderDetails.tag
            riderMarker?.showInfoWindow()
        } else if (riderMarker?.isInfoWindowShown == true || riderMarker == null) {
            riderMarker?.hideInfoWindow()
        }
        // Only updates that carry a bitmap reframe the camera, which is also what triggers
        // animateRoute.
        if (bitmap != null) fitCameraToBounds()
    }

    // Fit the camera to the markers, also fit the padding to contain the markers with appropriate padding
    private fun fitCameraToBounds() {
        // Example: a 30 m diagonal centres the map at ZOOM_LEVEL, while 800 m frames the bounds
        // with 120 or 160 px of padding. The first change is instant; later ones animate. For
        // large spans, the rider moves in CameraCallback.onFinish, and the first large-span move
        // does not animate the rider at all. Any exception, such as one from a bounds update
        // before layout, is logged and leaves the camera where it was.
        try {
            val bounds = computeBounds(
                customerData,
                riderData,
                restaurantData,
                currentLocationData,
                pathData,
                riderMarker,
                customerMarker,
                restaurantMarker
            )
            updatePadding(riderData, bounds)
            // Length in metres of the diagonal from the southwest to the northeast corner.
            val distance = SphericalUtil.computeDistanceBetween(bounds.southwest, bounds.northeast).toInt()
            if (distance in 0..50 && !isFirstCameraMove) {
                val distCamera = CameraUpdateFactory.newLatLngZoom(bounds.center, ZOOM_LEVEL)
                googleMap.animateCamera(distCamera)
                animateRoute(riderData = riderData)
            } else if (distance in 0..50 && isFirstCameraMove) {
                val distCamera = CameraUpdateFactory.newLatLngZoom(bounds.center, ZOOM_LEVEL)
                googleMap.moveCamera(distCamera)
                animateRoute(riderData = riderData)
                isFirstCameraMove = false
            } else {
                if (!isFirstCameraMove) {
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(bounds, getPathPadding()),
                        CameraCallback(this, riderData)
                    )
                } else {
                    googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(bounds, getPathPadding())
                    )
                    isFirstCameraMove = false
                }
            }
        } catch (e: Exception) {
            ZCrashLogger.logException(e)
        }
    }

    /**
     * Builds bounds from each source that is not excluded from zoom and whose marker has nonzero
     * coordinates. The customer's circle adds its two box corners, a visible route adds all its
     * points, and the device location comes from the map or from LocationStore. Building with no
     * points throws IllegalStateException, which the fallback below handles; other exceptions
     * reach fitCameraToBounds.
     */
    private fun computeBounds(
        customerData: MarkerData?,
        riderData: MarkerData?,
        restaurantData: MarkerData?,
        currentLocationData: MarkerData?,
        pathData: MapPathData?,
        riderMarker: Marker?,
        customerMarker: Marker?,
        restaurantMarker: Marker?
    ):LatLngBounds{
        val boundsBuilder = LatLngBounds.Builder()
        return try {
            customerData?.let { data ->
                val shouldInclude = data.shouldExcludeInZoom.not() && hasValidPosition(customerMarker)
                if (shouldInclude) {
                    boundsBuilder.include(customerMarker?.position)
                    circle?.let { circ ->
                        boundsBuilder.include(circ.getCircleBounds().northeast)
                        boundsBuilder.include(circ.getCircleBounds().southwest)
                    }
                }
            }

            riderData?.let { data ->
                val shouldInclude = data.shouldExcludeInZoom.not() && hasValidPosition(riderMarker)
                if (shouldInclude) boundsBuilder.include(riderMarker?.position)
            }

            restaurantData?.let { data ->
                val shouldInclude = data.shouldExcludeInZoom.not() && hasValidPosition(restaurantMarker)
                if (shouldInclude) boundsBuilder.include(restaurantMarker?.position)
            }

            pathData?.let { pathData ->
                val pathLine = routePolyline
                if (!pathData.shouldExcludeInZoom && pathLine != null && pathLine.isVisible) {
                    // if map route is visible
                    routePolyline?.points?.filterNotNull()?.forEach { point ->
                        boundsBuilder.include(point)
                    }
                }
            }

            customerData?.let { data ->
                val shouldInclude = data.shouldExcludeInZoom.not() && hasValidPosition(customerMarker)
                if (shouldInclude) boundsBuilder.include(customerMarker?.position)
            }

            if (currentLocationData != null && !currentLocationData.shouldExcludeInZoom) {
                if (googleMap.myLocation != null) {
                    googleMap.myLocation.let { boundsBuilder.include(LatLng(it.latitude, it.longitude)) }
                } else {
                    val latLng = LatLng(LocationStore.latitude(), LocationStore.longitude())
                    latLng.let { boundsBuilder.include(it) }
                }
            }
            // Throws IllegalStateException when no point was included.
            boundsBuilder.build()
        } catch (e: IllegalStateException) {
            // No point was included; fall back to the customer or the stored location
            ZCrashLogger.logException(e)
            // The same empty builder is reused, so the result is a single-point bounds.
            if (customerData?.latitude != null && customerData.longitude != null) {
                boundsBuilder.include(
                    LatLng(customerData.latitude ?: 0.0, customerData.longitude ?: 0.0)
                ).build()
            } else {
                boundsBuilder.include(
                    LatLng(LocationStore.latitude(), LocationStore.longitude())
                ).build()
            }
        }
    }

    /**
     * Gives the box spanned by the points at distance radius and bearings 45° and 225°. For a 100
     * m radius, each corner lies about 70.7 m north and east, or south and west, of the centre.
     */
    fun Circle.getCircleBounds() = LatLngBounds.Builder()
        .include(
            SphericalUtil.computeOffset(
                center,
                radius,
                45.0
            )
        )
        .include(
            SphericalUtil.computeOffset(
                center,
                radius,
                225.0
            )
        )
        .build()

    /**
     * Replaces any existing circle with one built from this marker's data.
     */
    fun drawCircle(markerData: MarkerData) {
        circle?.remove()
        circle = googleMap.addCircle(
            buildCircleOptions(markerData)
        )

    }

    /**
     * A missing radius gives 0 m. Colors come from the data, or circleDefaultColor when
     * unresolved, and their alpha is the data's alpha times 255. For example, 0.3 becomes 76, and
     * a missing alpha becomes 255. getColorFromAlphaData is getColorFromData imported under a
     * second name.
     */
    private fun buildCircleOptions(customerData: MarkerData): CircleOptions {
        return CircleOptions()
            .center(LatLng(customerData.latitude ?: 0.0, customerData.longitude ?: 0.0))
            .radius(customerData.circle?.radius?.toDouble() ?: 0.0)
            .strokeWidth(2f)
            .strokeColor(ColorUtils.setAlphaComponent(activity?.getColorFromAlphaData(customerData.circle?.strokeColor) ?: circleDefaultColor, ((customerData.circle?.strokeColor?.alpha?.toFloat() ?: 1.0f) * 255f).toInt()))
            .fillColor(ColorUtils.setAlphaComponent(activity?.getColorFromAlphaData(customerData.circle?.fillColor) ?: circleDefaultColor, ((customerData.circle?.fillColor?.alpha?.toFloat() ?: 1.0f) * 255f).toInt()))
    }

    /**
     * Zero in either coordinate counts as no position, the same rule addStyledMarker uses to hide
     * a marker.
     */
    private fun hasValidPosition(marker: Marker?): Boolean {
        return marker != null && marker.position != null
                && marker.position.latitude != 0.0
                && marker.position.longitude != 0.0
    }

    fun isMapReady(): Boolean = this::googleMap.isInitialized

    /**
     * Enables all gestures first, then switches off tilt and rotation.
     */
    private fun configureUiSettings() {
        if (!::googleMap.isInitialized) return
        googleMap.uiSettings.apply {
            setAllGesturesEnabled(true)
            isCompassEnabled = false
            isMyLocationButtonEnabled = false
            isIndoorLevelPickerEnabled = false
            isMapToolbarEnabled = false
            isTiltGesturesEnabled = false
            isRotateGesturesEnabled = false
        }
    }

    private fun clearRoute(){
        routePolyline?.let { removePolyline(it) }
        routePolyline = null
    }

    /**
     * Removes the line from the map; the caller is responsible for dropping its reference.
     */
    private fun removePolyline(polyline: Polyline?) {
        polyline?.remove()
        polyline?.isVisible = false
    }

    /**
     * The rider's first path point is its new position. When the path is empty, the rider's own
     * coordinates are appended to riderData.path itself so that index 0 exists; a non-empty path
     * ignores those coordinates.
     */
    private fun animateRoute(riderData: MarkerData?) {
        riderData?.let {
            val riderPath: ArrayList<ZLatLng> = riderData.path
            val riderPathTemp:ArrayList<ZLatLng>?  = if(riderPath.isEmpty())
            {
                riderPath
            }
            else
                null
            riderPathTemp?.add(
                ZLatLng(
                    riderData.latitude ?: .0,
                    riderData.longitude ?: .0
                )
            )
            updateCount++
            val now = System.currentTimeMillis()
            // The time since the last accepted update. Gaps under 500 ms keep a fixed 1000 ms
            // duration and do not move lastTimestamp.
            PathSmoother.lastInterval = now - PathSmoother.lastTimestamp
            var computedInterval = when {
                Math.abs(PathSmoother.lastInterval) < 500 -> 1000
                else -> {
                    PathSmoother.lastInterval = now - PathSmoother.lastTimestamp
                    PathSmoother.lastTimestamp = now
                    // Blends the previous duration with the new gap, scales the result by 1.2 and
                    // keeps it at or above minInterval. For example, with smoothFactor 0.3,
                    // currentInterval 3000 and a gap of 5000: 0.7·3000 + 0.3·5000 = 3600, and ×1.2
                    // gives 4320 ms.
                    val newInterval = max(
                        PathSmoother.minInterval, (1.2f *
                            ((1 - PathSmoother.smoothFactor) * PathSmoother.currentInterval +
                                PathSmoother.lastInterval * PathSmoother.smoothFactor)).toInt()
                    )
                    when {
                        // A gap longer than longGapMillis resets the duration to minInterval;
                        // otherwise it is capped at maxInterval. The chosen value becomes
                        // currentInterval.
                        PathSmoother.lastInterval > PathSmoother.longGapMillis -> PathSmoother.minInterval
                        newInterval > PathSmoother.maxInterval -> PathSmoother.maxInterval
                        else -> newInterval
                    }.also {
                        if (PathSmoother.lastInterval < 1000)
                            PathSmoother.slowCount++
                        PathSmoother.currentInterval = it
                    }
                }
            }
            val riderPosition = ZLatLng(riderPath[0].latitude, riderPath[0].longitude)
            // The first update draws the default route and places the marker without animating.
            if (updateCount == 1) {
                drawRoutePolyline(defaultPath)
                previousPath = defaultPath
                riderMarker?.setAnchor(0.5f, 0.5f)
                riderMarker?.position = riderPosition.latLng()
            } else {
                // validate rider location
                var currentRider = riderPath[0]
                var previousRider = ZLatLng(riderMarker?.position ?: LatLng(0.0,0.0))
                // Shortest distance from the rider to any segment of the previous path, -1 if there is none
                var minDistance = -1.0
                // Finds the shortest distance from the new point to any segment of previousPath. A
                // path with fewer than two points leaves it at -1, which still passes the 50 m
                // test below.
                previousPath?.let { path ->
                    for (i in 0 until path.size - 1) {
                        val distance = PolyUtil.distanceToLine(
                            currentRider.latLng(),
                            path[i].latLng(),
                            path[i + 1].latLng()
                        )
                        if (minDistance == -1.0 || distance < minDistance) minDistance = distance
                    }
                }


                // Applying smoothing to rider path when distance is less than 50meters
                // Applying smoothing if time elapsed is less than 2 min
                // Applying smoothing if smoothing is enabled
                val shouldEnableLayPolyline = minDistance <= 50
                        && !(PathSmoother.lastInterval > 2*60*1000)
                        && PathSmoother.isSmoothingEnabled
                // Snaps both the new point and the marker's current point onto previousPath. When
                // the rider is off the path, the gap is too long or smoothing is off, the default
                // route is used instead, a reset is flagged and the move takes 1000 ms.
                val shouldSmoothenPath = if (shouldEnableLayPolyline) {
                    currentRider = PathSmoother.closestPoint(currentRider, previousPath)
                    previousRider = PathSmoother.closestPoint(previousRider, previousPath)
                    true
                } else {
                    previousPath = defaultPath
                    PathSmoother.needsReset = true
                    computedInterval = 1000
                    false
                }

                // After a reset, or with smoothing off, the path starts as the straight pair from
                // the old point to the new one; otherwise it is built from previousPath.
                interpolatedPath = if (PathSmoother.needsReset || !PathSmoother.isSmoothingEnabled) {
                    PathSmoother.smoothPath(
                        currentRider,
                        arrayListOf(previousRider, currentRider),
                        false
                    )
                } else {
                    PathSmoother.smoothPath(currentRider, previousPath, false)
                }
                interpolatedPath =
                    PathSmoother.smoothPath(previousRider, interpolatedPath, true)
                // The route from the new point onward, shown behind the rider during a snapped
                // move.
                targetPath = PathSmoother.smoothPath(currentRider, previousPath, true)

                // Cumulative distance along the path, as a fraction of its total length
                val path = interpolatedPath
                // Example: segments of 30 m and 10 m give [0, 30, 40], which becomes [0, 0.75,
                // 1.0]. A path with zero total length keeps all zeros.
                val fractions = ArrayList<Double>()
                fractions.add(0.0)
                var totalDistance = 0.0
                for (i in 0 until path.size - 1) {
                    totalDistance += SphericalUtil.computeDistanceBetween(path[i].latLng(), path[i + 1].latLng())
                    fractions.add(totalDistance)
                }
                for (i in fractions.indices) {
                    if (totalDistance != 0.0) fractions[i] = fractions[i] / totalDistance
                }
                progressFractions = fractions

                // The old animator's listeners are removed before cancelling, so its end listener
                // does not promote an outdated targetPath.
                pathAnimator.removeAllUpdateListeners()
                pathAnimator.removeAllListeners()
                pathAnimator.cancel()
                // Runs linearly from 0 to 1 over computedInterval ms. PathAnimatorListener moves
                // the marker and AnimationStateListener finishes the move.
                pathAnimator = ValueAnimator.ofFloat(0f, 1f)
                pathAnimator.duration = computedInterval.toLong()
                pathAnimator.interpolator = LinearInterpolator()
                pathAnimator.addUpdateListener(
                    PathAnimatorListener(
                        this,
                        computedInterval,
                        shouldSmoothenPath
                    )
                )
                pathAnimator.addListener(
                    AnimationStateListener(
                        this,
                        shouldSmoothenPath
                    )
                )
                pathAnimator.start()
                animationCount++
            }
            listener?.onRiderMarkerUpdated()
        }
    }

    /**
     * A rider counts only with coordinates, a tag and no zoom exclusion. Otherwise the flags clear
     * but the map padding is left untouched. The bearings are compared as values in degrees from 0
     * to 360.
     */
    private fun updatePadding(riderData: MarkerData?, bounds: LatLngBounds) {
        var shouldNorthPadding: Boolean
        var shouldNearPadding: Boolean
        var shouldFarPadding: Boolean

        // Valid riderData check
        val validRiderData = riderData != null &&
                riderData.latitude != null &&
                riderData.longitude != null &&
                riderData.tag != null &&
                riderData.shouldExcludeInZoom.not()


        if (validRiderData.not()) {
            // Without valid rider data, reset the padding flags.
            isLocationNorth = false
            isLocationNear = false
            isLocationFar = false
            return // No padding handling required, as no location padding to handle.
        }

        val riderLocation = ZLatLng(riderData?.latitude ?: 0.0, riderData?.longitude ?: 0.0)

        // Case 1
        // If the rider lies to the north of the bounds center, apply top padding.
        val centerBearing = PathSmoother.bearingBetween(ZLatLng(bounds.center), riderLocation)
        // A bearing of 80 from the centre counts as north; 180 does not.
        shouldNorthPadding = centerBearing >= 270 || centerBearing <= 90

        // Case 2
        // If the bearing from the south-west corner is between 0 and 15 degrees, apply left padding.
        val southwestBearing = PathSmoother.bearingBetween(ZLatLng(bounds.southwest), riderLocation)
        shouldNearPadding = southwestBearing >= 0.0 && southwestBearing <= 15.0

        // Case 3
        // If the bearing from the north-east corner is between 180 and 195 degrees, apply right padding.
        val northeastBearing = PathSmoother.bearingBetween(ZLatLng(bounds.northeast), riderLocation)
        shouldFarPadding = northeastBearing >= 180.0 && northeastBearing <= 195.0

        // Unchanged flags skip setPadding, so repeated updates do not reset the padding.
        if (isLocationNorth == shouldNorthPadding && isLocationNear == shouldNearPadding && isLocationFar == shouldFarPadding)
            return // Return early, padding is already set for these flags.
        else if (::googleMap.isInitialized) {
            isLocationNorth = shouldNorthPadding
            isLocationNear = shouldNearPadding
            isLocationFar = shouldFarPadding
            // Adds 160 px at the top, and 80 px on the left or right, on top of the bases. The
            // bottom becomes bottomPadding, or 0, replacing the half-screen value set in
            // onMapReady.
            val topPadding = if (shouldNorthPadding) 5 * 32 else 0 // 5 steps of 32 on top padding
            val leftPadding = if (shouldNearPadding) 160 / 2 else 0
            val rightPadding = if (shouldFarPadding) 160 / 2 else 0
            googleMap.setPadding(
                /*left*/leftPadding + (leftPaddingBase ?: 0),
                /*top*/topPadding + (topPaddingBase ?: 0),
                /*right*/rightPadding + (rightPaddingBase ?: 0),
                /*bottom*/bottomPadding ?: 0
            )
        }
    }

    /**
     * Inflates one view when the adapter is built in onMapReady and reuses it for every flag.
     */
    inner class FlagInfoWindowAdapter : GoogleMap.InfoWindowAdapter {

        private var infoView: View = LayoutInflater.from(activity)
            .inflate(R.layout.item_marker_flag_maps, null)


        /**
         * Returning null here is fine because getInfoWindow always returns a view, and the map
         * uses that instead of the default frame.
         */
        override fun getInfoContents(marker: Marker): View? = null

        override fun getInfoWindow(marker: Marker): View? {

            val view = infoView

            // The background takes the tag color, or black when the color cannot be resolved.
            view.findViewById<View?>(R.id.tagParentView).setShapeBackground(
                view.context?.getColorFromData(tagData?.tagColorData) ?: ContextCompat.getColor(view.context, R.color.sushi_black),
                ResourceUtils.getDimension(R.dimen.corner_radius_nano),
                0,
                0,
                infoWindowBackground
            )

            // With no tag, the text keeps whatever the reused view last showed.
            tagData?.let { data ->
                (view.findViewById<View>(R.id.text) as? ZTag)?.text = data.tagText?.text

                (view.findViewById<View>(R.id.text) as? ZTag)?.setTextColor(
                    infoView.context?.getColorFromData(data.tagText?.color)
                        ?: ContextCompat.getColor(infoView.context, R.color.sushi_white)
                )
                (view.findViewById<View>(R.id.text) as? ZTag)?.setTagColor(
                    view.context?.getColorFromData(data.tagColorData) ?: ContextCompat.getColor(view.context, R.color.sushi_black)
                )

            }

            return infoView
        }
    }

    /** A marker tap keeps the camera where it is; the rider's flag shows again when it has one. */
    class MarkerClickListener(private val fragment: CrystalMapFragment) : GoogleMap.OnMarkerClickListener {
        /**
         * Returning true also stops the default tap behaviour, so other markers never open an info
         * window when tapped.
         */
        override fun onMarkerClick(marker: Marker): Boolean {
            if (marker == fragment.riderMarker && fragment.tagData != null) marker.showInfoWindow()
            return true
        }
    }

    /** The map has drawn: the load trace ends and the host hears of it. */
    class MapLoadedListener(private val fragment: CrystalMapFragment) : GoogleMap.OnMapLoadedCallback {
        override fun onMapLoaded() {
            // Ends the trace under the same name that onCreateView started.
            PerformanceTracer.endTrace("CRYSTAL_ON_MAP_LOADED_CALLBACK_RECEIVED")
            fragment.mapEventListener?.onMapLoaded()
        }
    }

    /** Once the camera has moved to the new bounds, the rider moves to its new point. */
    class CameraCallback(private val fragment: CrystalMapFragment, private val riderData: MarkerData?) : GoogleMap.CancelableCallback {
        /**
         * Uses the rider data captured when the camera move began. If the move is cancelled, for
         * example by another animateCamera call, the rider does not move.
         */
        override fun onFinish() = fragment.animateRoute(riderData)

        override fun onCancel() {}
    }

    /**
     * Moves the rider marker along the interpolated path as the animation runs (progressFractions
     * tell which part of the path a fraction falls on), turned the way it rides; on a snapped path the
     * route behind the rider is dropped as it goes.
     */
    class PathAnimatorListener(
        private val fragment: CrystalMapFragment,
        val durationMillis: Int,
        private val isSnapped: Boolean
    ) : ValueAnimator.AnimatorUpdateListener {
        /**
         * Finds the segment whose fraction range holds the animated fraction; i stops at size - 2
         * so i + 1 stays valid. Example: with fractions [0, 0.75, 1] and a fraction of 0.9, i = 1
         * and t = (0.9 − 0.75) / 0.25 = 0.6. A zero-length segment jumps to its end.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val path = fragment.interpolatedPath
            val fractions = fragment.progressFractions
            if (path.isEmpty()) return
            val fraction = animation.animatedFraction.toDouble()
            var i = 0
            while (i < path.size - 2 && fractions[i + 1] < fraction) i++
            val position = if (path.size == 1) path[0].latLng() else {
                val span = fractions[i + 1] - fractions[i]
                val t = if (span > 0) ((fraction - fractions[i]) / span).coerceIn(0.0, 1.0) else 1.0
                fragment.riderMarker?.rotation = PathSmoother.bearingBetween(path[i], path[i + 1]).toFloat()
                SphericalUtil.interpolate(path[i].latLng(), path[i + 1].latLng(), t)
            }
            fragment.riderMarker?.position = position
            // On a snapped move, the route becomes the marker's position followed by targetPath
            // without its first point.
            if (isSnapped) fragment.targetPath?.let { fragment.routePolyline?.points = listOf(position) + it.drop(1).map { p -> p.latLng() } }
        }
    }

    /** When the rider has arrived: a snapped move's route left to ride becomes the path the next one follows. */
    class AnimationStateListener(private val fragment: CrystalMapFragment, private val isSnapped: Boolean) : AnimatorListenerAdapter() {
        /**
         * Every cancel call in this class first removes the listeners, so this runs only when an
         * animation finishes normally. It always clears needsReset, so the next update may follow
         * previousPath again.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (isSnapped) fragment.targetPath?.let {
                fragment.previousPath = it
                fragment.drawRoutePolyline(it)
            }
            PathSmoother.needsReset = false
        }
    }
}

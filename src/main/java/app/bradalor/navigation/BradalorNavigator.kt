/*
 * Turns a restaurant page's view callbacks into screens, bottom sheets, share choosers, deep links
 * and login flows, building each intent against an activity that is held only weakly. The host
 * calls setActivity before any callback and clearActivity when the page goes away. Between those
 * calls getActivity can still return null once the activity has been collected, and then the
 * callbacks do nothing. Most methods also skip all work while the activity is finishing or
 * destroyed, so a late callback cannot start a screen from a page that is closing. Screens started
 * for a result report back to that activity under the request codes used here.
 */
package app.bradalor.navigation

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import lib.order.core.analytics.Analytics
import app.core.base.analytics.tracking.TrackingEvent
import app.ordering.location.LocationPromptManager
import app.lib.booking.core.navigation.AppNavigator
import lib.common.utils.helpers.Prefs
import lib.common.utils.helpers.ResourceUtils
import app.lib.router.utils.NavigationUtils
import app.lib.ui.kit.web.UrlHandler
import app.client.main.helpers.LoginHelper
import restaurant.view.contract.RestaurantMenuView
import tracking.analytics.AnalyticsTracker
import app.main.core.search.SearchIntentFactory
import com.application.zomato.R
import com.application.zomato.activities.ReportError
import com.application.zomato.activities.dailytextmenu.DailyAndTextMenuActivity
import com.application.zomato.activities.recentRestaurants.RecentlyViewedRestaurantActivity
import com.application.zomato.app.ZomatoApp
import com.application.zomato.collections.v14.models.CollectionBundleDataClass
import com.application.zomato.collections.v14.views.CollectionDetailsActivity
import com.application.zomato.gallery.ZGallery
import com.application.zomato.newRestaurant.models.data.v14.RestaurantMetaDataHolder
import com.application.zomato.newRestaurant.view.AboutRestaurantActivity
import com.application.zomato.newRestaurant.view.MenuActivity
import com.application.zomato.newRestaurant.view.MenuGallery
import com.application.zomato.red.nitro.unlockflow.view.GoldUnlockActivity
import com.application.zomato.review.display.view.ReviewDisplayActivity
import com.application.zomato.reviewv2.views.ReviewDetailActivity
import com.application.zomato.routers.DeepLinkRouter
import com.application.zomato.user.profile.views.UserProfileActivity
import com.library.zomato.ordering.data.ShareData
import com.library.zomato.ordering.data.tableBottomSheet.TabularBottomSheetData
import com.library.zomato.ordering.menucart.views.MenuCartActivity
import com.library.zomato.ordering.views.TabularBottomSheet
import com.zomato.android.book.activities.BookingHistoryActivity
import com.zomato.android.book.checkavailability.activity.CheckAvailabilityActivity
import com.zomato.android.book.data.BookingItemModelData
import com.zomato.android.book.models.BookingDetails
import com.zomato.commons.ZLatLng
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.library.mediakit.photos.photo.PhotosActivity
import com.zomato.library.mediakit.photos.photos.view.SelectMediaActivity
import com.zomato.library.mediakit.reviews.writereview.WriteReviewActivity
import com.zomato.restaurantkit.newRestaurant.data.RedData
import com.zomato.restaurantkit.newRestaurant.data.TextMenu
import com.zomato.restaurantkit.newRestaurant.models.CollectionData
import com.zomato.zdatakit.restaurantModals.Review
import java.lang.ref.WeakReference

class BradalorNavigator : RestaurantMenuView {
    /**
     * Held weakly so the navigator does not keep a closed page alive; it is null before
     * setActivity and after clearActivity.
     */
    var activityRef: WeakReference<FragmentActivity>? = null
    /**
     * Request code for the error-report screen; Android returns the result to the starting
     * activity under this value.
     */
    val reportErrorRequestCode = 500
    /**
     * Request code for the menu screen started by openShare.
     */
    val menuRequestCode = 909
    /**
     * Request code for the share chooser started by shareRestaurant.
     */
    val shareRequestCode = 10

    /**
     * Opens MenuGallery on the given URL array at the given index, marked with type "menu" and
     * carrying the title.
     */
    override fun showChoices(imageUrls: Array<String>, position: Int, title: String) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val intent = Intent(it, MenuGallery::class.java)
            intent.putExtra("photos", imageUrls)
            intent.putExtra("position", position)
            intent.putExtra("type", "menu")
            intent.putExtra("EXTRA_TITLE", title)
            it.startActivity(intent)
        }
    }

    /**
     * Starts MenuGallery with the caller's bundle as its entire set of extras.
     */
    override fun openGalleryAt(bundle: Bundle?, position: Int) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val intent = Intent(it, MenuGallery::class.java)
            intent.putExtras(bundle)
            it.startActivity(intent)
        }
    }

    /**
     * Tracks the tap with the restaurant id, which falls back to 0 when the review has no
     * restaurant, and the review id. A review id of 0 opens the profile of the stored user ("uid"
     * pref, default 0). Any other id, such as 42, opens the review detail screen for "42".
     */
    override fun showReviewDetail(review: Review) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val restaurant = review.restaurant
            val resId = restaurant?.id ?: 0
            val reviewId = review.reviewId
            AnalyticsTracker.trackEvent("HighlightedReviewsTapped", "bradalor", "", "", resId.toString(),
                reviewId.toString())
            if (review.reviewId == 0) {
                val intent = Intent(it, UserProfileActivity::class.java)
                intent.putExtra("USERID", Prefs.getInt("uid", 0))
                it.startActivity(intent)
            } else {
                val intent = ReviewDetailActivity.newIntent(it, review.reviewId.toString())
                it.startActivity(intent)
            }
        }
    }

    /**
     * Opens a chooser whose plain-text body is the title, two spaces, then the URL, for a result
     * under shareRequestCode, and then sends a button_tap event named by eventSource. A null
     * shareData does nothing. Any exception is logged and swallowed, so if starting the chooser
     * throws, the event is not sent.
     */
    fun shareRestaurant(shareData: ShareData?, eventSource: String?) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            if (shareData != null) {
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    val url = shareData.getUrl()
                    val bodyText = shareData.getTitle()
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "$bodyText  $url")
                    it.startActivityForResult(Intent.createChooser(shareIntent, ResourceUtils.getString(R.string.share_via)), shareRequestCode)
                    val startEvent = TrackingEvent.builder()
                    startEvent.eventName = eventSource
                    startEvent.pageName = "bradalor"
                    startEvent.eventType = "button_tap"
                    startEvent.send()
                } catch (e: Exception) {
                    ZCrashLogger.logException(e)
                }
            }
        }
    }

    /**
     * Starts RecentlyViewedRestaurantActivity, passing the bundle through as extras.
     */
    override fun openMenuTab(bundle: Bundle?) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val intent = Intent(it, RecentlyViewedRestaurantActivity::class.java)
            intent.putExtras(bundle)
            it.startActivity(intent)
        }
    }

    /**
     * Starts ZGallery, passing the bundle through as extras.
     */
    override fun openAddressForm(bundle: Bundle?) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val intent = Intent(it, ZGallery::class.java)
            intent.putExtras(bundle)
            it.startActivity(intent)
        }
    }


    /**
     * The list is copied into an ArrayList because putExtra needs a Serializable type and a plain
     * List does not qualify. The screen is flagged as a text menu, and the analytics event is sent
     * only after the start.
     */
    override fun showTextMenu(resId: Int, textMenuList: List<TextMenu>) {

        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { currentActivity ->
            val intent = Intent(currentActivity, DailyAndTextMenuActivity::class.java)
            intent.putExtra("MENU_LIST_EXTRA", ArrayList(textMenuList))
            intent.putExtra("RESTAURANT_ID_EXTRA", resId)
            intent.putExtra("IS_TEXT_MENU_EXTRA", true)
            currentActivity.startActivity(intent)
            AnalyticsTracker.trackEvent("menu_res", "bradalor", "", "button_tap", "JumboTextMenuOnRestPage")
        }
    }

    /**
     * Empty URLs are ignored; any other URL goes to UrlHandler with null as the third argument.
     */
    override fun openUrl(url: String) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            if (!TextUtils.isEmpty(url)) UrlHandler.open(url, it, null)
        }
    }


    /**
     * Starts BookingHistoryActivity; nothing on the current page is reloaded here.
     */
    override fun refreshPage() {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            it.startActivity(
                Intent(it,
                    BookingHistoryActivity::class.java)
            )
        }
    }

    /**
     * Forwards the restaurant id, rating, name and address to WriteReviewActivity.start.
     */
    override fun showLocationPin(
        resId: Int,
        rating: Double,
        resName: String,
        resAddress: String
    ) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            WriteReviewActivity.start(it, resId, rating, resName, resAddress)
        }
    }

    /**
     * Starts MenuGallery, passing the bundle through as extras.
     */
    override fun openSearch(bundle: Bundle?) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val intent = Intent(it, MenuGallery::class.java)
            intent.putExtras(bundle)
            it.startActivity(intent)
        }
    }

    /**
     * Builds the collection screen's input from the collection id as text, the stored user id and
     * the current location. The event carries the title both as it is and with its spaces turned
     * into hyphens, so "Best Cafes" is also sent as "Best-Cafes".
     */
    override fun openCollection(data: CollectionData) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {

            val input = data.title
            val string = input.replace(" ", "-")
            val c = CollectionBundleDataClass().apply {
                setCollectionId(data.id.toString())
                setCityId(ZomatoApp.instance.pendingCount)
                setUserId(Prefs.getInt("uid", 0))
                setLocation(LocationPromptManager.getCurrentLocation())

            }

            CollectionDetailsActivity.start(it, c)

            AnalyticsTracker.trackEvent("JumboEnameinCollectionTapped",
                    "bradalor","","button_tap",data.title,string)


        }

    }

    override fun openReviews(bundle: Bundle?) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            var requestBunlde = bundle
            // Extras passed to the current page are merged with the new ones
            val intentBundle = it.intent.getBundleExtra("EXTRA_BUNDLE")
            // When the current page has no "EXTRA_BUNDLE", the passed bundle is used as it is.
            // Otherwise the page's bundle receives the passed keys, and on a clash the passed
            // value wins.
            intentBundle?.apply {
                putAll(bundle)
                requestBunlde = this@apply
            }

            // The merged bundle goes to MenuCartActivity together with 0 and null.
            it.startActivity(MenuCartActivity.createIntent(it, requestBunlde, 0, null))
        }
    }

    /**
     * Opens ZGallery on the photo ids at the current position with the total count, tagged with
     * source "feed_adapter".
     */
    override fun showPhotoList(
        photoId: ArrayList<String>,
        currentPhotoPosition: Int,
        totalPhotoCount: Int
    ) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val intent = Intent(it, ZGallery::class.java)
            intent.putExtra("source", "feed_adapter")
            intent.putExtra("photo_id_array", photoId)
            intent.putExtra("position", currentPhotoPosition)
            intent.putExtra("total_photo_count", totalPhotoCount)
            it.startActivity(intent)
        }
    }

    /**
     * Opens ReviewDisplayActivity for the restaurant and trigger, with null for both of the
     * remaining arguments.
     */
    override fun showTabTitle(restId: Int, triggerPoint: String) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            it.startActivity(ReviewDisplayActivity.newIntent(it, restId, triggerPoint, null, null))
        }
    }

    /**
     * The offer id is stored under "res_id" and may be null. The args are added afterwards, so a
     * "res_id" inside args replaces it.
     */
    override fun openOffer(offerId: Int?, args: Bundle?) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val intent = Intent(it, AboutRestaurantActivity::class.java)
            intent.putExtra("res_id", offerId)
            if (args != null) intent.putExtras(args)
            it.startActivity(intent)
        }
    }

    /**
     * Starts MenuActivity for a result under menuRequestCode, with the given bundle nested under
     * "BUNDLE_FOR_MENU_GALLERY". The menus event is logged only when trigger is non-empty.
     */
    override fun openShare(trigger: String, bundleForMenuGallery: Bundle?) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val bundle = bundleForMenuGallery

            val intent = Intent(it, MenuActivity::class.java)


            intent.putExtra("source", "SOURCE_RESTAURANT_PAGE")
            intent.putExtra("trigger_identifier", "bradalor")
            intent.putExtra("BUNDLE_FOR_MENU_GALLERY",bundle)
            it.startActivityForResult(intent, menuRequestCode)
            if(!trigger.isNullOrEmpty()) Analytics.logEvent("opened_menus_page","bradalor",trigger,"","button_tap")
        }
    }

    /**
     * Starts SelectMediaActivity with the bundle as extras, for a result under request code 2331.
     */
    override fun openBookingSheet(bundle: Bundle?) {

        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val intent = Intent(it, SelectMediaActivity::class.java)
            intent.putExtras(bundle)
            it.startActivityForResult(intent, 2331)
        }
    }

    /**
     * A logged-out user is sent to login with the "RestaurantReportError" source and nothing is
     * reported. A logged-in user triggers an event, and the error-report screen opens for a result
     * with the restaurant id and name.
     */
    override fun showMetaData(restaurantMetaDataHolder: RestaurantMetaDataHolder) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            if(!LoginHelper.isLoggedIn()){
                LoginHelper.startLogin(false,it, "RestaurantReportError")
            } else {
                Analytics.logEvent("start_reporting_error", "bradalor", "", "", "button_tap")


                val intent = Intent(it, ReportError::class.java)
                intent.putExtra("res_id", restaurantMetaDataHolder.resId)
                intent.putExtra("res_name", restaurantMetaDataHolder.resName)
                it.startActivityForResult(intent, reportErrorRequestCode)
            }
        }
    }

    /**
     * The sheet gets the data serialized under "init_model" and is shown under the tag
     * "TabularBottomSheet".
     */
    override fun showTabularSheet(data: TabularBottomSheetData) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            it.supportFragmentManager?.let { it2 ->
                val frg = TabularBottomSheet()
                val bundle = Bundle()
                bundle.putSerializable("init_model", data)
                frg.arguments = bundle
                frg.show(it2, "TabularBottomSheet")
            }
        }
    }

    /**
     * Passing no args sends the link through NavigationUtils rather than the router screen.
     */
    override fun openDeeplink(deeplink: String) {
       openDeepLink(deeplink, null)
    }

    /**
     * Returns at once when directions are null. The activity is only null-checked, not checked for
     * finishing, before the coordinates and mode are handed over.
     */
    override fun showMapLocation(travelMode: String?, directions: ZLatLng?) {
        val activity = getActivity()
        if (directions == null) return
        val latitude = directions.latitude
        val longitude = directions.longitude
        // Directions mode code for the travel mode, driving by default
        val mode = when (travelMode) {
            "WALKING" -> "w"
            "TRANSIT" -> "r"
            else -> "d"
        }
        if (activity != null) {
            NavigationUtils.openDirections(latitude, longitude, activity, mode)
        }
    }

    override fun getSourceTag(): String {
        // The "Init" extra is a bundle that carries the source as "bundleContext"
        val initBundle = getActivity()?.intent?.extras?.get("Init") as? Bundle
        // Returns an empty string when there is no activity, no "Init" bundle, or no string under
        // "bundleContext".
        return initBundle?.get("bundleContext") as? String ?: ""
    }

    /**
     * Opens UserProfileActivity with source "restaurant_page". The bundle is added afterwards, so
     * a "source" key in it replaces that value.
     */
    override fun openOrderTracking(bundle: Bundle?) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val intent = Intent(it, UserProfileActivity::class.java)
            intent.putExtra("source", "restaurant_page")
            intent.putExtras(bundle)
            it.startActivity(intent)
        }
    }

    /**
     * Starts the search screen built from the restaurant id, search id and extra params; no
     * analytics is sent here.
     */
    override fun trackEvent(resId: Int, searchId: String, extraParams: Map<String, String?>?) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            it.startActivity(SearchIntentFactory.newIntent(it, resId, searchId, extraParams))
        }
    }

    /**
     * Starts login with "RestaurantPage" as the source.
     */
    override fun openLoginPage(resId: Int) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            LoginHelper.startLogin(false, it, "RestaurantPage")
        }
    }

    /**
     * Hands the red data and args to GoldUnlockActivity.start.
     */
    override fun openRedDetail(redData: RedData, args: Bundle?) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { GoldUnlockActivity.start(it, redData, args) }
    }

    /**
     * Puts the model under "res" with source "tr_change", an empty flowName and the previous
     * search id. The args are merged last, so they override any of those keys. The screen is
     * started for a result under request code 3000.
     */
    override fun openBookingItem(bookingItemModelData: BookingItemModelData, args: Bundle?, previousSearchId: String) {

        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val bundle = Bundle()
            bundle.putSerializable("res", bookingItemModelData)
            bundle.putString("source", "tr_change")
            bundle.putString("flowName", "")
            bundle.putString("previous_search_id", previousSearchId)
            if (args != null) bundle.putAll(args)
            val intent = Intent(it, CheckAvailabilityActivity::class.java)
            intent.putExtras(bundle)
            it.startActivityForResult(intent, 3000)
        }
    }

    /**
     * Builds the booking-details intent from the order id as text, the booking source,
     * "restaurantPage" and false.
     */
    override fun showBookingDetails(bookingDetails: BookingDetails) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            it.startActivity(AppNavigator.bookingSheetDetailsIntent(bookingDetails.orderId.toString(), bookingDetails.bookingSource,"restaurantPage",false))
        }
    }

    /** The interface's other name for the reservation slots (resId as text, the filters and guests unused by that page). */
    override fun showBookingSlot(position: Int, title: String, resId: String, filters: String, guests: Int, isReserve: Boolean) =
        showReservationSlot(resId.toInt(), title, "", "", position, false)

    /**
     * Starts PhotosActivity with the restaurant's id, name, locality, thumbnail and tab position.
     * When finishFlag is true the current page finishes right after the start, so the new screen
     * takes its place, and later callbacks on this navigator do nothing.
     */
    override fun showReservationSlot(resId: Int, resName: String, thumbImage: String, localityVerbose: String, currentTabPosition: Int, finishFlag: Boolean) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            val args = Bundle()
            args.putInt("res_id", resId)
            args.putString("res_name", resName)
            args.putString("res_locality_verbose", localityVerbose)
            args.putString("res_thumb_image", thumbImage)
            args.putInt("position", currentTabPosition)

            val slotIntent = Intent(it, PhotosActivity::class.java)
            slotIntent.putExtras(args)
            it.startActivity(slotIntent)
            if (finishFlag) {
                it.finish()
            }
        }
    }


    /**
     * Wrapping the trigger fields in a non-null bundle makes openDeepLink route through
     * DeepLinkRouter instead of NavigationUtils.
     */
    override fun showMessage(deeplink: String, triggerPage: String, triggerIdentifier: String, eventType: String) {
        val reqArguments = Bundle()
        reqArguments.putString("trigger_page", triggerPage)
        reqArguments.putString("trigger_identifier", triggerIdentifier)
        reqArguments.putString("event_type", eventType)
        openDeepLink(deeplink, reqArguments)
    }


    /**
     * Replaces any earlier reference; the old one is dropped without being cleared.
     */
    fun setActivity(activity: FragmentActivity) {
        activityRef = WeakReference(activity)
    }

    /**
     * Clears the referent as well as the field, so any holder of the old reference also sees null.
     */
    fun clearActivity() {
        activityRef?.clear()
        activityRef = null
    }

    fun getActivity(): FragmentActivity? {
        return activityRef?.get()
    }

    /**
     * With no args the link goes to NavigationUtils. With args, the caller's own bundle is
     * modified to add "uri" and isSourceInApp = true, and it becomes the extras of DeepLinkRouter.
     */
    fun openDeepLink(deeplink: String?, args: Bundle?) {
        getActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
            if (args == null) {
                NavigationUtils.openDeeplink(it, deeplink, null)
            } else {
                args.putString("uri", deeplink)
                args.putBoolean("isSourceInApp", true)
                val intent = Intent(it, DeepLinkRouter::class.java)
                intent.putExtras(args)
                it.startActivity(intent)
            }
        }
    }


}

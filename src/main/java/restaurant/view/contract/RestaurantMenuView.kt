/*
 * Declares what a restaurant page view offers to the code that drives it, on top of
 * CarouselContract. This covers opening screens, sheets, deep links and URLs, and showing menus,
 * reviews, photos, booking data, choices and messages. It also covers tracking events and
 * refreshing the page. Several methods take a list position for the item involved. Navigation
 * methods pass extra parameters or analytics as nullable Bundles. Every method returns Unit except
 * getSourceTag.
 */
package restaurant.view.contract

import android.os.Bundle
import app.carousel.contract.CarouselContract
import com.application.zomato.newRestaurant.models.data.v14.RestaurantMetaDataHolder
import com.library.zomato.ordering.data.tableBottomSheet.TabularBottomSheetData
import com.zomato.android.book.data.BookingItemModelData
import com.zomato.android.book.models.BookingDetails
import com.zomato.commons.ZLatLng
import com.zomato.restaurantkit.newRestaurant.data.RedData
import com.zomato.restaurantkit.newRestaurant.data.TextMenu
import com.zomato.restaurantkit.newRestaurant.models.CollectionData
import com.zomato.zdatakit.restaurantModals.Review

import java.util.ArrayList

interface RestaurantMenuView : CarouselContract {
    fun showBookingSlot(position: Int, title: String, resId: String, filters: String, guests: Int, isReserve: Boolean)

    fun showTabularSheet(tabularBottomSheetData: TabularBottomSheetData)

    fun openRedDetail(redData: RedData, analytics: Bundle?)

    fun openGalleryAt(params: Bundle?, position: Int)

    fun showTextMenu(position: Int, menus: List<TextMenu>)

    fun showMetaData(infoHolder: RestaurantMetaDataHolder)

    fun showReviewDetail(reviewDetail: Review)

    fun showLocationPin(position: Int, latitude: Double, label: String, name: String)

    fun showTabTitle(position: Int, title: String)

    fun showMessage(tag: String, title: String, infoTitle: String, message: String)

    /**
     * Both the offer and the analytics Bundle are nullable, so implementations must accept either
     * being absent.
     */
    fun openOffer(offer: Int?, analytics: Bundle?)

    fun openDeeplink(actionUrl: String)

    /**
     * Both the metadata map and each of its values may be null.
     */
    fun trackEvent(position: Int, name: String, metadata: Map<String, String?>?)

    fun openShare(deepLink: String, analytics: Bundle?)

    fun showPhotoList(photos: ArrayList<String>, position: Int, snippetId: Int)

    fun showBookingDetails(details: BookingDetails)

    fun showChoices(list: Array<String>, position: Int, tag: String)

    fun openCollection(collectionData: CollectionData)

    fun openBookingSheet(bookingData: Bundle?)

    fun openUrl(url: String)

    fun openSearch(params: Bundle?)

    fun openMenuTab(menuLink: Bundle?)

    fun openAddressForm(params: Bundle?)

    fun openOrderTracking(params: Bundle?)

    fun refreshPage()

    fun openBookingItem(bookingItemModel: BookingItemModelData, params: Bundle?, title: String)

    /**
     * Either argument may be null, so an implementation may get only a deep link, only a location,
     * or neither.
     */
    fun showMapLocation(deeplink: String?, location: ZLatLng?)

    /**
     * The only query in the contract; it may return null.
     */
    fun getSourceTag(): String?

    fun openReviews(params: Bundle?)

}

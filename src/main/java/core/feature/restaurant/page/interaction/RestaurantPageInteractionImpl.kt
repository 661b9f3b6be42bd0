/*
 * Holds the last reported section, floating bar, sheet request and page index in private fields,
 * each replaced whole by its callback and read back by the matching getter. Taps are not stored;
 * one helper tracks them and tags each with the loaded restaurant's id.
 */
package core.feature.restaurant.page.interaction

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.application.zomato.newRestaurant.view.RestaurantFragment
import com.library.zomato.ordering.data.RestaurantMetaData
import com.library.zomato.ordering.data.ShareData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.zdatakit.restaurantModals.BottomSheetType
import core.feature.restaurant.page.bottomsheet.RestaurantBottomSheetData
import core.feature.restaurant.page.data.RestaurantData
import core.feature.restaurant.page.floatingbar.data.FloatingBarData
import lib.order.core.analytics.Analytics
import restaurant.view.contract.RestaurantSnippetInteraction

/**
 * A restaurant page's state as its fragment reports it (the restaurant and rows of the section loaded, the floating
 * bar, the sheet asked for, the page shown) and its taps tracked. The page's one fragment stays with its screen.
 */
class RestaurantPageInteractionImpl : RestaurantPageInteraction {
    /**
     * The section id is parsed into resId, so getResId and getMetaData stay null until a numeric
     * section id arrives.
     */
    private var data: RestaurantData? = null
    private var floatingBarData: FloatingBarData? = null
    private var bottomSheetData: RestaurantBottomSheetData? = null
    private var pageIndex = 0

    /**
     * Every tracked tap uses screen "restaurant_page" and kind "button_tap". Before a numeric
     * section id loads, the id sent is "0".
     */
    private fun track(event: String, label: String) =
        Analytics.track(event, "restaurant_page", label, (data?.resId ?: 0).toString(), "button_tap")

    override fun onRetryClicked() = track("retry", "")

    override fun onFloatingBarShown(zFloatingBarData: FloatingBarData) {
        floatingBarData = zFloatingBarData
    }

    override fun onSectionLoaded(sectionId: String?, pageTitle: String, items: List<UniversalRvData>, zeroStatePage: Boolean) {
        // The section id doubles as the restaurant id: "123" gives 123, while null or "abc" gives
        // null, though the title is still kept.
        data = RestaurantData(sectionId?.toIntOrNull(), pageTitle, if (zeroStatePage) emptyList() else items)
    }

    override fun onCardClicked(card: String) = track("card_tapped", card)

    override fun onBottomSheetRequested(sectionId: String?, bottomSheetType: BottomSheetType) {
        bottomSheetData = RestaurantBottomSheetData(sectionId, bottomSheetType)
    }

    override fun onTriggerPoint(triggerPoint: String) = track("trigger_point", triggerPoint)

    override fun onRefresh() = track("refresh", "")

    /**
     * A null actionType is tracked with an empty label.
     */
    override fun onActionItemClicked(actionItemData: ActionItemData) = track("action_item", actionItemData.actionType.orEmpty())

    override fun onShareRequested(shareData: ShareData?) = track("share", shareData?.url.orEmpty())

    /**
     * The action item is not read; the rating sheet is recorded with no section, replacing any
     * earlier sheet request.
     */
    override fun onRatingInfoClicked(actionItemData: ActionItemData) = onBottomSheetRequested(null, BottomSheetType.RATING_INFO)

    override fun onItemsUpdated(list: List<UniversalRvData>) {
        // Swaps only the rows and keeps the loaded id and name; if this runs before any load, both
        // are null.
        data = RestaurantData(data?.resId, data?.resName, list)
    }

    override fun onPageChanged(currentPageIndex: Int) {
        pageIndex = currentPageIndex
    }

    override fun getFloatingBarHelper(): RestaurantSnippetInteraction? = null

    override fun getMetaData(): RestaurantMetaData? = data?.resId?.let { RestaurantMetaData(it, data?.resName) }

    override fun getFloatingBarData(): FloatingBarData? = floatingBarData

    override fun getCurrentFragment(): Fragment? = null

    override fun getBottomSheetData(): RestaurantBottomSheetData? = bottomSheetData

    override fun getResId(): Int? = data?.resId

    /** The bar's text over the page's parent view (a TextView). */
    override fun showFloatingBar(parentView: View, zFloatingBarData: FloatingBarData) {
        // Records the bar first, so getFloatingBarData returns it even when parentView is not a
        // TextView and no text is set.
        onFloatingBarShown(zFloatingBarData)
        (parentView as? TextView)?.text = zFloatingBarData.title
    }

    override fun getRestaurantData(): RestaurantData? = data

    override fun getResName(): String? = data?.resName

    override fun getRestaurantFragment(): RestaurantFragment? = null
}

/*
 * Splits a restaurant page's traffic into on-callbacks, which push events and state in, and
 * getters, which read back what those callbacks left behind. In RestaurantPageInteractionImpl the
 * restaurant getters return null until onSectionLoaded has run, and getFloatingBarData and
 * getBottomSheetData stay null until their own callbacks run.
 */
package core.feature.restaurant.page.interaction

import android.view.View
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
import restaurant.view.contract.RestaurantSnippetInteraction

/** What a restaurant page's fragment tells its screen (sections loaded, taps, share) and asks of it (the restaurant). */
interface RestaurantPageInteraction {
    fun onRetryClicked()
    fun onFloatingBarShown(zFloatingBarData: FloatingBarData)
    /**
     * With zeroStatePage true, RestaurantPageInteractionImpl keeps the title but stores no items.
     */
    fun onSectionLoaded(sectionId: String?, pageTitle: String, items: List<UniversalRvData>, zeroStatePage: Boolean)
    fun onCardClicked(card: String)
    fun onBottomSheetRequested(sectionId: String?, bottomSheetType: BottomSheetType)
    fun onTriggerPoint(triggerPoint: String)
    fun onRefresh()
    fun onActionItemClicked(actionItemData: ActionItemData)
    /**
     * shareData may be null, and the tracked label is then empty.
     */
    fun onShareRequested(shareData: ShareData?)
    fun onRatingInfoClicked(actionItemData: ActionItemData)
    fun onItemsUpdated(list: List<UniversalRvData>)
    fun onPageChanged(currentPageIndex: Int)
    /**
     * Nullable: RestaurantPageInteractionImpl returns null here, as it does for getCurrentFragment
     * and getRestaurantFragment.
     */
    fun getFloatingBarHelper(): RestaurantSnippetInteraction?
    fun getMetaData(): RestaurantMetaData?
    fun getFloatingBarData(): FloatingBarData?
    fun getCurrentFragment(): Fragment?
    fun getBottomSheetData(): RestaurantBottomSheetData?
    fun getResId(): Int?
    fun showFloatingBar(parentView: View, zFloatingBarData: FloatingBarData)
    fun getRestaurantData(): RestaurantData?
    fun getResName(): String?
    fun getRestaurantFragment(): RestaurantFragment?
}

package app.ordering.lib.core.menucart.repo

import androidx.lifecycle.LiveData
import app.menu.model.MenuData
import app.ordering.lib.core.menucart.state.MenuCartStateData
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.FoodTag
import com.library.zomato.ordering.data.MenuColorConfig
import com.library.zomato.ordering.data.RecommendedItemsResponse
import com.library.zomato.ordering.data.ZMenuInfo
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.gold.data.GoldState
import com.library.zomato.ordering.data.groupTemplateTypes.TemplateConfig
import com.library.zomato.ordering.menucart.models.MenuFilter
import com.library.zomato.ordering.menucart.tracking.RecommendCartAddOnTrackHelper
import com.zomato.commons.network.Resource

/** A restaurant's menu: fetching and reading it, its dishes, the wishlist flag, and dishes into the cart. */
interface MenuRepo : MenuSharedModel, app.menu.curator.MenuDataProvider2 {
    val menuItemMap: Map<String, ZMenuItem>
    fun fetchMenu()
    /** The signed-in user again (the menu's answer names them). */
    fun refreshUserData()
    fun getMenuLiveData(): LiveData<Resource<ZMenuInfo>>
    val menuInfo: ZMenuInfo?
    /** Whether the menu is being fetched. */
    fun getShowLoaderLD(): LiveData<Boolean>
    /** What the menu's curator builds from: the menu with the cart, filter, gold state and order type (null: no menu yet). */
    fun getMenuData(): MenuData?
    /** The dishes that passed the filter at the last filterMenuItems. */
    fun getVisibleItems(): List<ZMenuItem>
    /** Fires once a kept cart has been restored onto a fetched menu. */
    val loadCachedCart: LiveData<Void>
    /** A dish whose cart lines the menu changed; the gold membership's dish, for the plan. */
    val updateItemLD: LiveData<ZMenuItem>
    val updateProMenuItemLD: LiveData<ZMenuItem>
    /** The gold state after a gold unlock's status changed (unlock asked, done or removed). */
    val goldUnlockStatusChangeEvent: LiveData<GoldState?>
    /** Gold actions that the repo's rows ask for, and dish rows updated while the cart changes. */
    val actionItemDataLD: LiveData<commons.livedata.Event<com.library.zomato.ordering.menucart.gold.data.GoldActionWithTrackingData>>
    val intermediateItemUpdateLD: LiveData<Any>
    fun getMenuColorConfig(): MenuColorConfig?
    fun getMenuFilter(): MenuFilter?
    fun getTemplateConfig(): ArrayList<TemplateConfig>?
    fun getFoodTags(): List<FoodTag>?
    fun setFoodTags(foodTags: List<FoodTag>?)
    /** Each menu tab's name and dish ids, by tab id. */
    fun getTabNameMap(): Map<String, Pair<String, Set<String>>>
    fun getPopupLiveData(): LiveData<String>
    fun getMenuItem(itemId: String): ZMenuItem
    fun getMenuItemForCart(id: String, numberOfInstructions: Int): ZMenuItem
    fun findMenuItem(itemId: String, categoryId: String?): ZMenuItem
    fun filterMenuItems(isItemValidForFilter: (ZMenuItem) -> Boolean)
    fun isCustStepperDisabled(): Boolean
    fun isCustomisationDeltaPriceEnabled(): Boolean
    fun getRecommendTrackHelper(): RecommendCartAddOnTrackHelper
    fun setRecommendTrackHelper(value: RecommendCartAddOnTrackHelper)
    fun getRecommendedItemsResponse(): RecommendedItemsResponse?
    fun getRecommendations(itemId: String, itemSlug: String): List<String>?
    fun getRecommendedDishTitle(itemId: String, itemSlug: String): String?
    fun addItemToCart(itemId: String)
    fun removeItem(itemId: String)
    fun addItemWithCustomisation(menuItem: ZMenuItem, numberOfInstruction: Int, count: Int, customisation: String?, data: CustomizationHelperData)
    fun modifyItem(menuItem: ZMenuItem, oldQuantity: Int, customizationHelperData: CustomizationHelperData, customizationQueryParams: String?)
    fun createCartState(): MenuCartStateData?
    fun toggleWishlist()
    fun getWishlistState(): LiveData<Boolean>
    fun setWishlistStatus(isSelected: Boolean)
    /** A wishlist change that the backend reports (600: any restaurant; 601: this one, inverted). */
    fun onWishlistUpdated(event: Int, resId: Int, userReviewId: Int, extras: Any?, state: Int, isFollow: Boolean, errMsgCacheKey: String?, errMsgNonCacheKey: String?)
    fun terminate(event: Int, resId: Int, message: String?, extras: Any?)

    /** The menu's loading state (loading, loaded, failed). */
    fun getStateData(): LiveData<Resource<ZMenuInfo>> = getMenuLiveData()

    /** The last line of the dish in the cart when it was added with choices (to repeat them), else null. */
    fun getLastUsedCustomisationInCart(itemId: String): CustomizationHelperData? =
        selectedItems[itemId]?.lastOrNull()?.takeIf { app.menu.curator.MenuCartHelper.hasSelectedCustomisations(it) }
            ?.let { CustomizationHelperData(itemId) }
}

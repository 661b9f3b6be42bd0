/*
 * Drives the customisation sheet for one menu item. It reads order items through a
 * CustomisationRepository, builds the recycler rows, and exposes them, along with the header,
 * title, count and tag state, as LiveData. User actions become repository changes, one-shot events
 * and analytics. Adding, duplicating and removing an item each reach the repository, except cake
 * items, which raise an event instead; each also logs an item action and then rebuilds the rows
 * through updateItemsList. Tapping customise raises exactly one of the dine-out, combo, box or
 * plain customisation events. A nested factory builds the view model around a new repository made
 * from shared menu state and helper data.
 */
package app.menu.viewmodel

import android.text.SpannableString
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.FoodTag
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.ZMenuGroup
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.models.CustomizationType
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.menucart.rv.data.FooterData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOrderItemData
import com.library.zomato.ordering.menucart.rv.data.customisation.MenuCustomisationSmallHeaderData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import app.menu.curator.MenuCartHelper
import app.menu.repository.CustomisationRepository
import app.ordering.lib.core.menucart.repo.MenuSharedModel as MenuStateProvider
import com.library.zomato.ordering.menucart.tracking.MenuCartConfig
import app.menu.rv.customisation.CustomisationItemListener
import lib.order.core.analytics.Analytics
import app.tracking.event.AnalyticsEvent
import app.commons.utils.events.SingleLiveEvent
import lib.common.utils.helpers.ResourceUtils
import app.commons.utils.BaseGsonParser as GsonHolder
import app.commons.utils.CoroutineUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData

/**
 * mode decides isAddNew, and customizationType decides which rows updateItemsList builds.
 */
class CustomizationViewModel(
    val repo: CustomisationRepository,
    val mode: Int,
    val customizationType: CustomizationType
) : ViewModel(), CustomizationCallbacks, CustomisationItemListener {
    val isAddNew = MutableLiveData<Boolean>()
    /**
     * The helper-data events below are one-shot requests. onItemAdded and onCustomiseClicked raise
     * them, carrying the repository's helper data, or a copy of it, for the fragment to act on.
     */
    val dineOutCustomisationEvent = SingleLiveEvent<CustomizationHelperData>()
    val comboCustomisationEvent = SingleLiveEvent<CustomizationHelperData>()
    val emptyCartEvent = SingleLiveEvent<Void>()
    val headerText = MutableLiveData<TextData>()
    val titleText = MutableLiveData<SpannableString>()
    val footerVisible = MutableLiveData<Boolean>()
    val rvItems = MutableLiveData<List<UniversalRvData>>()
    val itemCount = MutableLiveData<Int>()
    val addonEvent = SingleLiveEvent<CustomizationHelperData>()
    val openCustomisationEvent = SingleLiveEvent<CustomizationHelperData>()
    /**
     * Cached once in init from the repository. getResId returns this cached value, while the
     * tracking calls read repo.getResId() afresh.
     */
    private val resId: Int
    val subtitleText = MutableLiveData<TextData>()
    val selectedCount = MutableLiveData<Int?>()
    val isCustomisationEnabled = MutableLiveData<Boolean>()
    val tagData = MutableLiveData<TagData?>()
    val cakeCustomisationEvent = SingleLiveEvent<CustomizationHelperData>()
    val boxCustomisationEvent = SingleLiveEvent<CustomizationHelperData>()

    /**
     * Runs after every property initializer above it, so rvItems and the other LiveData already
     * exist when updateItemsList posts the first list of rows.
     */
    init {
        resId = repo.getResId()
        // Created and never used
        MutableLiveData<Any>()
        val orderItems = repo.getOrderItems()
        val initialItemName = orderItems?.firstOrNull()?.item_name
        CoroutineUtils.formatItemName(initialItemName)
        // Only mode 0 marks the sheet as adding a new customisation. The factory takes this value
        // from the helper data's operationType.
        isAddNew.value = (mode == 0)
        isCustomisationEnabled.value = true
        titleText.value = SpannableString.valueOf(ResourceUtils.getString(R.string.order_add_new_customization))
        updateItemsList()
    }

    override fun onItemAdded(orderItem: OrderItem, pos: Int) {
        // Read before the item is added, so the action code sent below (3 or 1) reflects the cart
        // state before this call.
        val firstCustomisationAfterAdding =
            !repo.isCartInitiated()
        // Cake items are not added here. Their uuid is stored on the shared helper data, and the
        // cake event hands that data to the UI. Other items go straight to the repository.
        if (orderItem.isCakeItem) {
            repo.customizationHelperData.uuid = orderItem.uuid
            cakeCustomisationEvent.value = repo.customizationHelperData
        } else
            repo.addItem(orderItem)
        // Analytics
        MenuCartConfig.trackItemAction(
            if (firstCustomisationAfterAdding) 3 else 1,
            repo.getResId(),
            repo.getRestaurant()?.name,
            orderItem,
            getAnalyticsSource(),
            "menu",
            repo.getInitModel().orderType,
            repo.getRestaurant()?.cft,
            repo.getProOfferData() != null
        )
        // Key 5 makes trackRepeatEvent send the Tapped event with dimension 9 set to REPEAT_LAST,
        // so the count of 0 is not used.
        trackRepeatEvent(orderItem, 5, 0)
        updateItemsList()
    }

    fun getAnalyticsSource(): String? {
        return repo.getInitModel().analyticsSource
    }

    override fun onItemTapped(orderItem: OrderItem, pos: Int) {

    }

    override fun onItemRemoved(orderItem: OrderItem, pos: Int) {
        repo.removeItem(orderItem)
        MenuCartConfig.trackItemAction(
            2,
            repo.getResId(),
            repo.getRestaurant()?.name,
            orderItem,
            getAnalyticsSource(),
            "menu",
            repo.getInitModel().orderType,
            repo.getRestaurant()?.cft
        )
        // Fires only when the repository returns null order items after the removal; an empty list
        // leaves the event unset.
        if (repo.getOrderItems() == null) emptyCartEvent.value = null
        updateItemsList()
    }

    override fun onItemDuplicated(orderItem: OrderItem, pos: Int) {
        // Duplication reuses the add path, so cake handling, tracking and the list rebuild are the
        // same as for an add.
        onItemAdded(orderItem, pos)
    }

    override fun getItemsLiveData(): LiveData<List<UniversalRvData>> {
        return rvItems
    }

    override fun getItemCountLiveData(): LiveData<Int> {
        return itemCount
    }

    override fun getSubtitleLiveData(): LiveData<TextData> {
        return subtitleText
    }

    override fun getFooterLiveData(): LiveData<Boolean> {
        return footerVisible
    }

    override fun showMessage(title: String, msg: String) {

    }

    override fun refresh() {

    }

    override fun getHeaderLiveData(): LiveData<TextData> {
        return headerText
    }
    override fun getTagLiveData(): LiveData<TagData?> {
        return tagData
    }

    /**
     * Rebuilds every row from the repository on each call and replaces rvItems as a whole. For
     * example, two order items in the first branch yield a header, two rows and a footer, which is
     * four entries. No matching items yield an empty list with no header or footer.
     */
    fun updateItemsList() {
        val orderItems = repo.getOrderItems()
        val items: MutableList<UniversalRvData> = ArrayList()
        val currency = repo.getCurrency()
        val currencySuffix = repo.getCurrencySuffix()
        // Always empty, so every row gets an empty tag list.
        val tags = emptyList<FoodTag>()
        // Branches on the position of the customisation type
        when (customizationType.ordinal) {
            5 -> {
                // Lists every order item with customisation disabled and removal enabled.
                orderItems?.forEach {
                    val isGoldMember = repo.isGoldApplied()
                    items.add(CartOrderItemData(it, currency, currencySuffix, isGoldMember, "", false, tags = tags.mapNotNull { tag -> tag.tagData },
                        isCustomisationView = true, isDisabledCustomisation = true, isRemoveEnabled = true))
                }
            }
            4 -> {
                // Shows only the cart item that matches the helper data's uuid and itemId,
                // editable but not removable. If none matches, no row is added.
                val orderItem = repo.getSameOrderItemCustomisationInCart(repo.customizationHelperData.uuid, repo.customizationHelperData.itemId)
                orderItem?.let { it ->
                    val isGoldMember = repo.isGoldApplied()
                    items.add(CartOrderItemData(it, currency, currencySuffix, isGoldMember, "", false, tags = tags.mapNotNull { tag -> tag.tagData },
                        isCustomisationView = true, isDisabledCustomisation = false, isRemoveEnabled = false))
                }
            }
            else -> {

            }
        }
        if (items.isNotEmpty()) {
            // A Repeat type uses the fixed repeat-last title; any other type formats the item's
            // name from the menu map, which may be null if the itemId is absent.
            val header = if (customizationType == CustomizationType.Repeat)
                ResourceUtils.getString(R.string.repeat_last_item)
            else
                ResourceUtils.getFormattedString(R.string.customisations_for_item, (repo.getMenuMap()[repo.customizationHelperData.itemId] as ZMenuItem?)?.name)
            // The header goes first and the footer last, and both are added only around a
            // non-empty list.
            items.add(0, MenuCustomisationSmallHeaderData(header, repo.customizationHelperData))
            items.add(FooterData())
        }
        // LiveData.setValue must run on the main thread, so every caller of this method must run
        // there too.
        rvItems.setValue(items)
    }


    /**
     * Builds and sends one analytics event for an order item. Keys 4 and 5 send the Tapped event
     * and set dimension 9 to ADD_NEW or REPEAT_LAST. Any other key sends the Loaded event with
     * selectedCount as dimension 9.
     */
    fun trackRepeatEvent(
        orderItem: OrderItem,
        customisationKey: Int,
        selectedCount: Int
    ) {

        val config: MenuCartConfig = MenuCartConfig
        val resId: Int = repo.getResId()
        // Null when the menu map lacks the helper data's itemId; dimensions 10 and 11 are then
        // skipped.
        val item: ZMenuItem? = repo.getMenuMap()[repo.customizationHelperData.itemId]
        val source: String? = getAnalyticsSource()
        val event: String =
            if ((customisationKey == 4) || (customisationKey == 5)) "O2MenuRepeatLastCustomizationTapped"
            else "O2MenuRepeatLastCustomizationLoaded"

        val analyticsEventBuilder: AnalyticsEvent.Builder = AnalyticsEvent.builder()
        analyticsEventBuilder.objectId = resId.toString()
        analyticsEventBuilder.orderedItemsIds = orderItem.item_id
        analyticsEventBuilder.orderedItemsNames = orderItem.categoryName
        analyticsEventBuilder.orderedItemsCount = orderItem.dishCategoryRank.toString()
        analyticsEventBuilder.variablePage = CoroutineUtils.formatSource(source)
        analyticsEventBuilder.orderedAmount = orderItem.total_cost.toString()
        analyticsEventBuilder.putDimension(7, orderItem.rating.toString())
        // A non-empty comboType marks the item as a combo.
        analyticsEventBuilder.putDimension(8, if (TextUtils.isEmpty(orderItem.comboType)) "normal_item" else "combo")
        analyticsEventBuilder.putDimension(
            9,
            when (customisationKey) {
                4 -> "ADD_NEW"
                5 -> "REPEAT_LAST"
                else -> selectedCount.toString()
            }
        )


        // Group dimensions are sent only for the two tap keys, and only with a known menu item.
        if (item != null && (customisationKey == 4 || customisationKey == 5)) {
            val groupDataList: List<ZMenuGroup> = item.groups
            val itemsListFlatten: List<ZMenuItem> =
                config.flattenGroups(groupDataList)
            // Displayed items among the flattened groups count as the selected ones.
            val selectedItems: List<ZMenuItem> = itemsListFlatten.filter { it.isDisplayed }

            // An item whose flattened groups are empty sends no selection dimensions.
            if (itemsListFlatten.isNotEmpty()) {
                // Ids that do not parse as integers become null. For example, ids "12" and "x1"
                // serialize as [12,null].
                val selectedItemIds: List<Int?> = selectedItems.map { it.id?.toIntOrNull() }
                analyticsEventBuilder.putDimension(10, GsonHolder.gson.toJson(selectedItemIds.toList()))
                analyticsEventBuilder.putDimension(11, config.buildItemPath(itemsListFlatten, selectedItems))
            }
        }
        analyticsEventBuilder.eventName = event
        Analytics.trackEvent(analyticsEventBuilder.build(), "")
    }

    /**
     * Ignores modelClass and always returns a CustomizationViewModel. It builds the view model on
     * a new CustomisationRepository that wraps the helper data and the shared menu state, and
     * takes the mode from operationType.
     */
    class CustomizationViewModelFactory(
        val repo: MenuStateProvider,
        val customizationHelperData: CustomizationHelperData,
        val resId: Int,
        val customizationType: CustomizationType
    ) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CustomizationViewModel(
                CustomisationRepository(customizationHelperData, repo),
                customizationHelperData.operationType,
                customizationType
            ) as T
        }
    }

    override fun getSelectedCountLiveData(): LiveData<Int?> {
        return selectedCount
    }

    override fun getEnabledLiveData(): LiveData<Boolean> {
        return isCustomisationEnabled
    }

    override fun getTitleLiveData(): LiveData<SpannableString> {
        return titleText
    }

    override fun getSelectedMenuItem(): ZMenuItem? {
        return null
    }

    /**
     * Sums quantities across all order items (for example, 2 and 1 give 3) and tracks against the
     * first item only. With no items, nothing is sent. Under key 4 the sum is replaced by ADD_NEW
     * in dimension 9.
     */
    override fun trackCartAction(pos: Int) {
        val orderItems = repo.getOrderItems()
        var selectedCount = 0
        orderItems?.forEach { selectedCount += it.quantity }
        orderItems?.getOrNull(0)?.let { trackRepeatEvent(it, pos, selectedCount) }
    }

    override fun getResId(): Int {
        return resId
    }

    override fun onItemSelected(item: ZMenuItem?, isSelected: Boolean) {

    }

    override fun onQuantityChanged(pos: Int, isSelected: Boolean, quantity: Int) {

    }

    override fun onItemSwiped(orderItem: OrderItem, i1: Int) {

    }

    override fun onCustomiseClicked(
        index: Int,
        title: String?,
        chooseMessage: String?
    ): Boolean {
        // Tracked before branching, so every path below logs the same tap.
        trackCartAction(4)
        // Dine-out orders always take the dine-out event, ahead of any combo checks.
        if (OrderType.DINEOUT == repo.getInitModel().orderType) {
            dineOutCustomisationEvent.value = repo.customizationHelperData
            return true
        }
        // Items with comboDetails go to combo customisation first. Only items without comboDetails
        // are checked by MenuCartHelper.isComboItem for the box flow.
        if (null != repo.getMenuItem(repo.customizationHelperData.itemId).comboDetails) {
            comboCustomisationEvent.value = repo.customizationHelperData
        } else if (MenuCartHelper.isComboItem(
                repo.getMenuItem(
                    repo.customizationHelperData.itemId
                )
            )
        ) {
            // The box event gets a copy of the helper data carrying the menu item's boxDetails, so
            // the repository's own helper data keeps its old boxDetails.
            boxCustomisationEvent.setValue(
                repo.customizationHelperData.copy(
                    boxDetails = repo.getMenuItem(repo.customizationHelperData.itemId).boxDetails
                )
            )
        } else {
            openCustomisationEvent.value = repo.customizationHelperData
        }
        // Every path reports the click as handled.
        return true
    }
}

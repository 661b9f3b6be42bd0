package app.order.sdk.lib.menu.repo

import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.menu.curator.MenuCartHelper
import app.ordering.lib.core.menucart.repo.MenuCartInitModel
import app.ordering.lib.core.menucart.repo.MenuRepo
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.FoodTag
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.ZMenuGroup
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.models.CustomizationType
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.text.TextData
import lib.order.core.analytics.events.AnalyticsEventBuilder

/**
 * The customisation sheet's state for one dish of the menu (the helper data names it): a copy of
 * the dish with its default choices, its price with the choices made, the groups whose choice
 * breaks the group's rule (at least min, at most max), and the add of the dish to the menu's cart.
 */
open class LocationAddressActions(val menuRepo: MenuRepo, val helperData: CustomizationHelperData) {
    val loadingLD = MutableLiveData<Boolean>()
    val visibilityLD: LiveData<Boolean> = MutableLiveData(true)
    val headerTextLD = MutableLiveData<SpannableString>()
    val countLD = MutableLiveData<Int>()
    val titleLD = MutableLiveData<TextData>()
    val maxItemsLD = MutableLiveData<Int>()
    val subtitleLD = MutableLiveData<TextData>()
    val tagLD = MutableLiveData<TagData>()
    /** The dish as chosen so far; each change of choice posts it again. */
    val selectedItemLD = MutableLiveData<ZMenuItem>()
    var foodTags: List<FoodTag> = emptyList()
    val selectedNameSlugs = ArrayList<String?>()
    private val invalidGroups = ArrayList<ZMenuGroup>()
    var source: String? = helperData.source

    val resId: Int get() = menuRepo.resId
    val initModel: MenuCartInitModel get() = menuRepo.initModel
    val customizationType: CustomizationType get() = helperData.customizationType
    val cartData: HashMap<String, ArrayList<OrderItem>> get() = menuRepo.selectedItems
    val currency: String? get() = menuRepo.currency
    val isCurrencySuffix: Boolean get() = menuRepo.currencySuffix

    /** A copy of the menu's dish (choices made here leave the menu's as they are), its default choices taken. */
    fun setupCustomisation() {
        val item = ZMenuItem(menuRepo.getMenuItem(helperData.item_id), 1, true)
        MenuCartHelper.selectDefaultCustomisations(item)
        invalidGroups.clear()
        headerTextLD.value = SpannableString(item.name.orEmpty())
        titleLD.value = TextData(item.name)
        countLD.value = 1
        maxItemsLD.value = item.maxQuantity
        loadingLD.value = false
        onSelectionChanged(item)
    }

    fun setupFoodTags() {
        foodTags = menuRepo.getFoodTags().orEmpty()
    }

    fun setItemSource(item: ZMenuItem?, source: String?) {
        if (source != null) this.source = source
    }

    fun shouldShowCustomisation(isFirstRunDone: Boolean): Boolean =
        selectedItemLD.value?.let { MenuCartHelper.isCustomisable(it) } ?: false

    /** A choice taken: one of it. */
    fun onItemSelected(item: ZMenuItem) {
        item.quantity = 1
    }

    fun onSelectionChanged() {
        onSelectionChanged(selectedItemLD.value ?: return)
    }

    /** The dish's price with its choices (one of it) as the sheet's subtitle; the groups checked again. */
    private fun onSelectionChanged(item: ZMenuItem) {
        item.totalPrice = MenuCartHelper.getUnitPrice(item)
        subtitleLD.value = TextData(MenuCartHelper.formatPrice(item.totalPrice, currency, isCurrencySuffix))
        ArrayList(invalidGroups).forEach { isGroupValid(it) }
        selectedItemLD.value = item
    }

    /**
     * A group holds at least min and at most max (0: any number) of its choices, and each chosen
     * choice's own groups hold theirs; a group that does not is marked invalid until it does.
     */
    fun isGroupValid(group: ZMenuGroup?): Boolean {
        group ?: return true
        val chosen = group.items.orEmpty().filterNotNull().filter { it.isSelected }
        val valid = chosen.size >= group.min && (group.max <= 0 || chosen.size <= group.max) &&
            chosen.all { choice -> choice.groups.orEmpty().all { isGroupValid(it) } }
        if (valid) removeInvalidGroup(group) else addInvalidGroup(group)
        return valid
    }

    fun addInvalidGroup(group: ZMenuGroup?) {
        if (group != null && invalidGroups.none { it === group }) invalidGroups.add(group)
    }

    fun isInvalidGroup(group: ZMenuGroup?): Boolean = invalidGroups.any { it === group }

    fun removeInvalidGroup(group: ZMenuGroup?) {
        invalidGroups.removeAll { it === group }
    }

    /** The dish as chosen, quantity of it, with its instruction, onto the menu's cart. */
    fun addItemToCart(item: ZMenuItem, cartData: HashMap<String, ArrayList<OrderItem>>, quantity: Int,
                      specialInstructions: String?, helperData: CustomizationHelperData) {
        menuRepo.addItemWithCustomisation(item, if (specialInstructions.isNullOrBlank()) 0 else 1, quantity, specialInstructions, helperData)
    }

    fun updateQuantity(quantity: Int, isRepeatButtonClickedFromDishCard: Boolean) {
        countLD.value = quantity
    }

    fun reload() = setupCustomisation()

    fun getMenuData() = menuRepo.getMenuData()

    fun trackGroupSelection(parentMenuId: String, size: Int, selectedItems: Int, resId: Int, groupKind: String) {
        AnalyticsEventBuilder.builder().apply {
            eventName = "O2MenuCustomizationGroupSelection"
            value1 = resId.toString()
            value2 = parentMenuId
            value3 = size.toString()
            value4 = selectedItems.toString()
            value5 = groupKind
        }.send()
    }
}

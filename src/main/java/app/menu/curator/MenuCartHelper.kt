package app.menu.curator

import com.library.zomato.ordering.data.FoodTag
import com.library.zomato.ordering.data.FreebieOffer
import com.library.zomato.ordering.data.ZMenuInfo
import com.library.zomato.ordering.data.Offer
import com.library.zomato.ordering.data.OrderGroup
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.ZMenuItem

/** A dish's customisations and price, and what the cart holds of a list of lines. */
object MenuCartHelper {

    /** A dish that has customisation groups to choose in. */
    @JvmStatic
    fun isCustomisable(item: ZMenuItem): Boolean = !item.groups.isNullOrEmpty()

    @JvmStatic
    fun isCustomizable(item: ZMenuItem): Boolean = isCustomisable(item)

    /** An order line on which some customisation was chosen. */
    @JvmStatic
    fun hasSelectedCustomisations(orderItem: OrderItem): Boolean = orderItem.groups.orEmpty().any { !it?.items.isNullOrEmpty() }

    /**
     * Selects on the dish the choices that the order line holds: a choice is selected, with the
     * line's quantity of it, when a group of the same id among orderGroups (the line's own groups
     * when null) holds it; the choices' own groups are matched the same way.
     */
    @JvmStatic
    fun selectCustomisations(item: ZMenuItem, orderItem: OrderItem, orderGroups: List<OrderGroup>?) {
        val groups = orderGroups ?: orderItem.groups.orEmpty()
        for (group in item.groups.orEmpty().filterNotNull()) {
            val chosen = groups.filter { it?.id == group.id }.flatMap { it.items.orEmpty() }
            for (choice in group.items.orEmpty().filterNotNull()) {
                val line = chosen.firstOrNull { it?.item_id == choice.id }
                choice.setIsSelected(line != null)
                choice.quantity = line?.quantity ?: 0
                if (line != null) selectCustomisations(choice, orderItem, groups)
            }
        }
    }

    /**
     * Selects each group's default choices (those marked default; else its first `min` choices),
     * one of each, and the defaults of their own groups.
     */
    @JvmStatic
    fun selectDefaultCustomisations(item: ZMenuItem) {
        for (group in item.groups.orEmpty().filterNotNull()) {
            val choices = group.items.orEmpty().filterNotNull()
            val defaults = choices.filter { it.isDefault }.ifEmpty { choices.take(group.min) }
            for (choice in choices) {
                val selected = choice in defaults
                choice.setIsSelected(selected)
                choice.quantity = if (selected) 1 else 0
                if (selected) selectDefaultCustomisations(choice)
            }
        }
    }

    /** The first offer of the list that gives free dishes. */
    @JvmStatic
    fun getFreebieOfferData(offers: List<Offer>?): FreebieOffer? = offers?.firstNotNullOfOrNull { it?.offerData as? FreebieOffer }

    /**
     * The price of the dish at its quantity: its own price and that of each selected choice (at
     * the choice's quantity, at least one), e.g. 200 with a 40 topping, quantity 2: 480.
     */
    @JvmStatic
    fun calculateTotalPrice(item: ZMenuItem): Double = getUnitPrice(item) * item.quantity

    /** The price of one of the dish with its selected choices, e.g. 200 with a 40 topping: 240. */
    @JvmStatic
    fun getUnitPrice(item: ZMenuItem): Double = item.price + item.groups.orEmpty().filterNotNull()
        .flatMap { it.items.orEmpty().filterNotNull() }
        .filter { it.isSelected }
        .sumOf { getUnitPrice(it) * maxOf(it.quantity, 1) }

    /** Whether every line of items has its dish in the cart (cart lines by dish id). */
    @JvmStatic
    fun areItemsInCart(items: List<OrderItem>, cart: Map<String, List<OrderItem>?>): Boolean =
        items.all { !cart[it.item_id].isNullOrEmpty() }

    /** The ids of the choices selected on the dish, down its nested groups. */
    @JvmStatic
    fun getSelectedCustomisationList(item: ZMenuItem): List<String> = item.groups.orEmpty().filterNotNull()
        .flatMap { it.items.orEmpty().filterNotNull() }
        .filter { it.isSelected }
        .flatMap { listOf(it.id) + getSelectedCustomisationList(it) }

    /** The menu's food tags whose slugs are named, in the order named. */
    @JvmStatic
    fun findFoodTagsBySlug(slugs: List<String>?, foodTags: List<FoodTag>?): List<FoodTag> =
        slugs.orEmpty().mapNotNull { slug -> foodTags.orEmpty().firstOrNull { it?.slug == slug } }

    /** A price in the menu's currency, before or after the amount: 200.5 as "₹200.5", 200.0 as "₹200". */
    @JvmStatic
    fun formatPrice(amount: Double, currency: String?, isCurrencySuffix: Boolean): String {
        val number = if (amount % 1.0 == 0.0) amount.toLong().toString() else amount.toString()
        val symbol = currency.orEmpty()
        return if (isCurrencySuffix) number + symbol else symbol + number
    }

    /** The price of a cart line after its dish's own discount offer (its percentage, up to its cap); the price itself where no offer of the dish discounts it. */
    @JvmStatic
    fun applyOfferDiscount(item: ZMenuItem, price: Double): Double {
        val offer = item.offerData ?: return price
        val discount = price * (offer.discountPercentage ?: 0.0) / 100
        return price - (offer.maxDiscount?.let { minOf(it, discount) } ?: discount)
    }

    /** A menu offers dish-type filters (veg, egg ...) when it has food tags. */
    @JvmStatic
    fun hasDishFilters(info: ZMenuInfo): Boolean = !info.foodTags.isNullOrEmpty()

    /** Every line of the cart, over its dishes. */
    @JvmStatic
    fun getAllItems(cart: Map<String, List<OrderItem>?>): List<OrderItem> = cart.values.flatMap { it.orEmpty() }

    /** The cart's header as the page shows it, from the one the backend sent. */
    @JvmStatic
    fun createCartHeaderData(info: com.library.zomato.ordering.data.CartHeaderInfo): com.library.zomato.ordering.menucart.rv.data.cart.CartHeaderData =
        com.library.zomato.ordering.menucart.rv.data.cart.CartHeaderData(
            com.zomato.ui.lib.data.text.ZTextData.create(13, info.title), com.zomato.ui.lib.data.text.ZTextData.create(11, info.subtitle),
            com.zomato.ui.lib.data.text.ZTextData.create(11, info.subtitle2), com.zomato.ui.lib.data.text.ZIconData.create(info.icon), info.button
        )

    /** A combo dish (its choices carry their own prices). */
    @JvmStatic
    fun isComboItem(item: ZMenuItem): Boolean = !item.comboType.isNullOrEmpty()

    /** The struck-through price of a dish row: its unit price, when a different discounted price is shown; else none. */
    @JvmStatic
    fun getUnitPriceText(data: com.library.zomato.ordering.menucart.rv.data.MenuItemData): String =
        if (data.discountPrice.isNotBlank() && data.discountPrice != data.unitPrice) data.unitPrice else ""

    /** The stepper's texts and background in the dish's colours; unset colours stay. */
    @JvmStatic
    fun applyStepperColors(context: android.content.Context, stepper: com.zomato.ui.lib.molecules.ZStepper,
                           config: com.library.zomato.ordering.data.MenuItemColorConfig.StepperColorConfig?) {
        com.zomato.ui.lib.utils.getColorFromData(context, config?.textColor)?.let { color ->
            listOf(stepper.minusView, stepper.countView, stepper.plusView).forEach { it.setTextColor(color) }
        }
        com.zomato.ui.lib.utils.getColorFromData(context, config?.bgColor)?.let { stepper.setBackgroundColor(it) }
    }

    /** The helper itself, for callers that take it as a value. */
    @JvmStatic
    val instance: MenuCartHelper get() = this

    /** Every choice of the groups, down their choices' own groups. */
    @JvmStatic
    fun getAllItems(groups: List<com.library.zomato.ordering.data.ZMenuGroup?>?): List<ZMenuItem> =
        groups.orEmpty().filterNotNull().flatMap { it.items.orEmpty().filterNotNull() }.flatMap { listOf(it) + getAllItems(it.groups) }

    /** The ids of the choices taken on the dish, comma-joined (for tracking). */
    @JvmStatic
    fun getOptionsAdded(item: ZMenuItem): String = getSelectedCustomisationList(item).joinToString(",")

    /** The names of the choices of all that were taken, comma-joined (for tracking). */
    @JvmStatic
    fun getPastOptionsAdded(allItems: List<ZMenuItem>, selectedItems: List<ZMenuItem>): String =
        allItems.filter { it in selectedItems }.joinToString(",") { it.name.orEmpty() }

    /**
     * An amount with the currency, before or after it; with decimals only where it has them (rounded to two places,
     * 48.699999 as "48.7", 49.0 as "49"), or always two when showDecimals is set (49.0 as "49.00").
     */
    @JvmStatic
    fun formatPriceWithCurrency(amount: Double, currency: String?, isCurrencySuffix: Boolean, showDecimals: Boolean): String {
        val rounded = java.math.BigDecimal(amount).setScale(2, java.math.RoundingMode.HALF_UP)
        val number = if (showDecimals) rounded.toPlainString() else rounded.stripTrailingZeros().toPlainString()
        return if (isCurrencySuffix) number + currency.orEmpty() else currency.orEmpty() + number
    }

    /** The minimum order of the offer whose cart lines are given (0 for an offer without one). */
    @JvmStatic
    fun getMinOrderAmount(items: Pair<com.library.zomato.ordering.data.BaseOfferData, List<OrderItem>>): Double =
        ((items.first as? com.library.zomato.ordering.data.MinOrderOffer)?.minOrder ?: 0).toDouble()

    /** What the cart still needs to reach the offer's minimum order, e.g. a minimum of 300 with 220: "Add 80 more to unlock this offer". */
    @JvmStatic
    fun getMovMessage(subtotal: Double, items: Pair<com.library.zomato.ordering.data.BaseOfferData, List<OrderItem>>): String =
        lib.common.utils.helpers.ResourceUtils.getString(
            com.library.zomato.ordering.R.string.offer_add_more_to_unlock,
            formatPriceWithCurrency(getMinOrderAmount(items) - subtotal, "", false, false)
        )
}

package app.ordering.internal.core.menucart.mappers

import com.library.zomato.ordering.data.CartRecommendedData
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.tips.RunnrTip
import com.library.zomato.ordering.menucart.datafetcher.SpecialInstructionsConfig
import com.library.zomato.ordering.menucart.gold.data.GoldCardRVData
import com.library.zomato.ordering.menucart.gold.data.GoldState
import com.library.zomato.ordering.menucart.gold.data.OrderGoldStateData
import com.library.zomato.ordering.menucart.repo.CartRepoImpl
import com.library.zomato.ordering.menucart.rv.data.cart.CartBillItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOrderItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartRecommendationsRailData
import com.library.zomato.ordering.menucart.rv.data.cart.CartSpecialInstructionsData
import com.library.zomato.ordering.menucart.rv.data.cart.CartTipData
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.zomato.ui.android.recyclerViews.universalRV.models.SeparatorItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.math.BigDecimal

/**
 * Turns the cart's data into the cart page's rows: a row per dish line (the repository's currency,
 * the user's gold), the bill's lines, the instruction and tip rows, the recommendations rail, and
 * the gold card of the current gold state.
 */
class CartItemMapper(val repo: CartRepoImpl, val nextActionProvider: CartNextActionProvider) {

    /** The step the checkout button asks for now (the page reads it when it builds its rows). */
    interface CartNextActionProvider {
        fun getNextActionType(): NextActionType?
    }

    fun toCartOrderItemData(item: OrderItem, repo: CartRepoImpl, isLastItem: Boolean = false): CartOrderItemData =
        CartOrderItemData(item, repo.currency, repo.currencySuffix, repo.isGoldApplied, "cart", isLastItem, isRemoveEnabled = true)

    fun mapOrderItem(item: OrderItem, repo: CartRepoImpl): CartOrderItemData = toCartOrderItemData(item, repo)

    /** A row per priced line with a quantity, the last marked as such. */
    fun addItems(cart: List<OrderItem>?, rows: MutableList<in CartOrderItemData>) {
        val lines = cart.orEmpty().filter { it.quantity > 0 }
        lines.forEachIndexed { i, line -> rows.add(toCartOrderItemData(line, repo, i == lines.size - 1)) }
    }

    /** The cart's own lines (as the menu holds them), for the dialog that lists them. */
    fun addSelectedItems(selectedItems: Map<String, List<OrderItem>?>, rows: MutableList<UniversalRvData>) =
        addItems(selectedItems.values.flatMap { it.orEmpty() }, rows)

    /** The rail of recommended dishes that the cart lacks. */
    fun addRecommendations(data: CartRecommendedData?, rows: MutableList<in CartRecommendationsRailData>) {
        val items = data?.railData?.items.orEmpty().filter { !repo.selectedItems.containsKey(it.itemId) }
        if (items.isNotEmpty()) rows.add(CartRecommendationsRailData(data?.railData?.title, items))
    }

    fun mapSpecialInstruction(config: SpecialInstructionsConfig?, text: String?): CartSpecialInstructionsData? =
        config?.let { CartSpecialInstructionsData(it.popupTitle, text ?: repo.specialInstruction) }

    /** A bill line as a row; the summary line (at the page's top) and a plain line alike. */
    fun getBillItemData(item: OrderItem, isSummary: Boolean): CartBillItemData =
        CartBillItemData(item.item_name, item.actualDisplayCost, item.display_cost ?: item.total_cost.toString(), null, null, null, item.type, null)

    fun getSeparator(): SeparatorItemData = SeparatorItemData()

    /** What the current gold state shows (none: no gold state data came with the cart). */
    fun getGoldStateData(): OrderGoldStateData? {
        val state = repo.goldState.value?.first ?: return null
        return repo.cartDataLD.value?.goldStates?.firstOrNull { it.stateType == state.state }
    }

    fun getGoldCardData(data: OrderGoldStateData): GoldCardRVData =
        GoldCardRVData(data, if (repo.goldState.value?.first == GoldState.UNLOCK_COMPLETED) 1f else 0f, true, null)

    companion object {
        /** The rider-tip row: the tip's amounts around the default, the chosen amount as its total. */
        @JvmStatic
        fun createTipItem(runnrTip: RunnrTip, tipAmount: Double): CartTipData = CartTipData(
            title = runnrTip.title, subtitle = runnrTip.subtitle,
            tipAmounts = runnrTip.tipAmounts ?: listOf(runnrTip.defaultTipAmount),
            total = BigDecimal.valueOf(tipAmount)
        )
    }
}

package app.order.lib.core.menucart.helpers

import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.BxgyOffer
import com.library.zomato.ordering.data.DynamicMinimumOrderValue
import com.library.zomato.ordering.data.FreebieOffer
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.ZMenuInfo
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.gold.data.GoldState
import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.library.zomato.ordering.menucart.models.CheckoutButtonState
import com.library.zomato.ordering.menucart.tracking.MessageType
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.snackbar.BaseSnackbarData
import com.zomato.ui.lib.organisms.snippets.snackbar.type1.SnackbarSnippetDataType1

/** What the menu's checkout bar shows under its button: the gold message, the minimum order, the cart's limits or an offer. */
object MenuCartUIHelper {

    /** The minimum order of the selected order type (its first value). */
    @JvmStatic
    fun getMinimumOrderValue(menuInfo: ZMenuInfo): DynamicMinimumOrderValue? =
        menuInfo.orderTypeSwitches?.firstOrNull { it.isSelected == true }?.minimumOrderValues?.firstOrNull()

    /** A gold message while gold is being unlocked or unlocked, the menu having gold's messages and the cart items. */
    @JvmStatic
    fun shouldShowGoldMessage(goldState: GoldState?, originalSubtotal: Double, menuInfo: ZMenuInfo): Boolean =
        originalSubtotal > 0 && menuInfo.goldData?.goldUiConfig != null && goldState in listOf(
            GoldState.UNLOCK_VISIBLE, GoldState.UNLOCK_IN_PROGRESS, GoldState.UNLOCK_COMPLETED
        )

    /** The minimum-order snackbar applies while the cart is under the selected order type's minimum, which has a snackbar. */
    @JvmStatic
    fun isMovSnackbarApplicable(menuInfo: ZMenuInfo, originalSubtotal: Double): Boolean {
        val mov = getMinimumOrderValue(menuInfo) ?: return false
        return mov.snackbar != null && originalSubtotal < (mov.minimumOrderAmount ?: 0.0)
    }

    @JvmStatic
    fun shouldShowBottomStickyText(menuInfo: ZMenuInfo): Boolean = !menuInfo.bottomStickyText?.titleData?.text.isNullOrBlank()

    /** The freebie offer's step after the given one (by minimum order), null at the last. */
    @JvmStatic
    fun getNextOfferStep(offer: FreebieOffer?, step: FreebieOffer.OfferStep): FreebieOffer.OfferStep? {
        val steps = offer?.offerSteps.orEmpty().sortedBy { it.minOrder ?: 0 }
        return steps.firstOrNull { (it.minOrder ?: 0) > (step.minOrder ?: 0) }
    }

    /** The snackbar under the checkout button, the button's state and whether its message stands out. */
    class CheckoutSnackbarResult(
        val messageType: MessageType? = null,
        val snackbarData: BaseSnackbarData? = null,
        val buttonState: CheckoutButtonState? = null,
        val isMessageHighlighted: Boolean = false,
        val tagData: TagData? = null,
        val snackbarId: String? = null,
        val offerData: BaseOfferData? = null,
        val shouldAnimate: Boolean = false
    )

    /**
     * In order: the cart over its limits (the limits' message; checkout off), the cart under the minimum order
     * (the "item_added" state's title, "${min_order_amount}" the amount still to add; checkout off unless the
     * restaurant accepts orders below it), else the offer's snackbar as it stands; null when none applies.
     */
    @JvmStatic
    fun getCheckoutSnackbarData(
        menuInfo: ZMenuInfo, subtotalWithoutPlanItem: Double, originalSubtotal: Double, subtotalWithoutGoldPlan: Double,
        subtotalAfterMovInclusions: Double, goldState: GoldState?, limitsErrorMessage: String?,
        discountItems: Pair<BaseOfferData, ArrayList<OrderItem>>?, currentSnackbarData: OfferSnackBarData?,
        bxGyItems: Pair<BxgyOffer, ArrayList<OrderItem>>?, freebieItems: List<ZMenuItem>, menuDependentViewsHidden: Boolean
    ): CheckoutSnackbarResult? {
        if (!limitsErrorMessage.isNullOrEmpty()) {
            return CheckoutSnackbarResult(
                snackbarData = snackbar(TextData(limitsErrorMessage)), buttonState = CheckoutButtonState(false),
                isMessageHighlighted = true
            )
        }
        val mov = getMinimumOrderValue(menuInfo)
        val minimum = mov?.minimumOrderAmount ?: 0.0
        if (mov != null && subtotalAfterMovInclusions > 0 && subtotalAfterMovInclusions < minimum) {
            val state = mov.snackbar?.states?.firstOrNull { it.state == "item_added" }?.itemAdded
            val text = state?.title?.text?.replace("\${min_order_amount}", formatAmount(minimum - subtotalAfterMovInclusions))
            if (!text.isNullOrEmpty()) {
                return CheckoutSnackbarResult(
                    snackbarData = snackbar(TextData(text, state.title?.color, state.title?.font)),
                    buttonState = CheckoutButtonState(mov.acceptBelowMinOrder == true), isMessageHighlighted = true
                )
            }
        }
        val offer = currentSnackbarData ?: return null
        if (menuDependentViewsHidden && offer.messageType == MessageType.TYPE_PRO) return null
        return CheckoutSnackbarResult(
            offer.messageType, offer.snackbarSnippetData, CheckoutButtonState(true), false, offer.tagData,
            offer.snackbarId, offer.offerData, offer.shouldAnimate
        )
    }

    /** 49.0 as "49", 49.5 as "49.5". */
    private fun formatAmount(amount: Double): String {
        val rounded = Math.round(amount * 100) / 100.0
        return if (rounded == Math.floor(rounded)) rounded.toLong().toString() else rounded.toString()
    }

    private fun snackbar(title: TextData): BaseSnackbarData = SnackbarSnippetDataType1().apply { titleData = title }
}

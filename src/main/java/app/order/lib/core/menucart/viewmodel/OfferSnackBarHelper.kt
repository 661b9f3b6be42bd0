package app.order.lib.core.menucart.viewmodel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ordering.lib.core.menucart.repo.MenuRepo
import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.BxgyOffer
import com.library.zomato.ordering.data.FreebieOffer
import com.library.zomato.ordering.data.MinOrderOffer
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.SnackbarStates
import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.library.zomato.ordering.menucart.tracking.MessageType
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.organisms.snippets.snackbar.type1.SnackbarSnippetDataType1

/**
 * The menu's offer snackbar: which of the menu's offers it shows ([currentSnackbarState]), that offer's state as
 * the cart stands ("locked" until the cart meets it, then "unlocked") and the text its tag gives.
 */
class OfferSnackBarHelper(val repo: MenuRepo) {
    var currentSnackbarState: SnackbarStates? = null
    private var currentData: OfferSnackBarData? = null

    fun getCurrentOfferSnackBarData(): OfferSnackBarData? = currentData

    /** The snackbar of the offer [offerId] names; null when the menu has no such offer or its tag no text. */
    fun getOfferSnackBarData(
        bxGyItems: Pair<BxgyOffer, ArrayList<OrderItem>>?, discountItems: Pair<BaseOfferData, ArrayList<OrderItem>>?,
        freeFreebieOfferItemCount: Int, subTotalForFreebieOffer: Double, subtotalWithoutPlanItem: Double,
        originalSubtotal: Double, offerId: String
    ): OfferSnackBarData? {
        val offer = (repo.dishOffers.orEmpty() + repo.additionalOffers.orEmpty())
            .mapNotNull { it?.offerData as? BaseOfferData }.firstOrNull { it.id == offerId } ?: return null
        val unlocked = when (offer) {
            is BxgyOffer -> bxGyItems?.second.orEmpty().sumOf { it.quantity } >= (offer.buyCount ?: 0) + (offer.getCount ?: 0)
            is FreebieOffer -> freeFreebieOfferItemCount > 0 ||
                subTotalForFreebieOffer >= (offer.offerSteps?.minOfOrNull { it.minOrder ?: 0 } ?: Int.MAX_VALUE)
            is MinOrderOffer -> subtotalWithoutPlanItem >= (offer.minOrder ?: 0)
            else -> discountItems?.first?.id == offer.id
        }
        val state = if (unlocked) "unlocked" else "locked"
        val type = when {
            offer.offerCategory.equals("pro", true) -> MessageType.TYPE_PRO
            offer is BxgyOffer -> MessageType.TYPE_BXGY
            offer is FreebieOffer -> MessageType.TYPE_FREEBIE
            else -> MessageType.TYPE_PROMO
        }
        val snackbar = offer.offerTag?.tagText?.let { SnackbarSnippetDataType1().apply { titleData = it } }
        return OfferSnackBarData(
            type, state, snackbar, offer.offerTag, snackbarId = offer.id, offerData = offer,
            isOfferUnlockedAlready = currentSnackbarState?.currentState == "unlocked",
            shouldAnimate = unlocked && currentSnackbarState?.currentState != "unlocked"
        ).also { currentData = it }
    }

    /** Keeps the offer's state as it now stands, so the next change is told from it. */
    fun updateState() {
        currentSnackbarState?.currentState = currentData?.state
    }

    companion object {
        /** Shows the snackbar's title in the container's text view (added on first use); its tap goes to [actions]. */
        @JvmStatic
        fun setupSnackBar(context: Context, container: ViewGroup, data: OfferSnackBarData, actions: Any?) {
            val text = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<ZTextView>().firstOrNull()
                ?: ZTextView(context).also { container.addView(it) }
            text.text = data.snackbarSnippetData?.titleData?.text
            text.visibility = View.VISIBLE
            // A tap goes to the view model: a type-2 snackbar's body through its right-action listener, else type 1's.
            val presenter = actions as? app.menucart.listeners.OfferSnackbarActions
            text.setOnClickListener {
                when (val snippet = data.snackbarSnippetData) {
                    is com.zomato.ui.lib.organisms.snippets.snackbar.type2.SnackbarSnippetDataType2 ->
                        app.ordering.share.SnackbarRightActionListener(presenter, data).onSnackbarAction(snippet)
                    else -> app.ordering.share.SnackbarActionListener(presenter, data)
                        .onSnackbarAction(snippet as? com.zomato.ui.lib.organisms.snippets.snackbar.type1.SnackbarSnippetDataType1)
                }
            }
        }
    }
}

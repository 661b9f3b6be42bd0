package app.order.lib.core.menucart.viewmodel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ordering.lib.core.menucart.repo.MenuRepo
import app.menu.viewmodel.OfferSnackbarBuilder
import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.BxgyOffer
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.SnackbarStates
import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.zomato.ui.lib.atom.ZTextView

/**
 * The menu's offer snackbar: which of the menu's offers it shows ([currentSnackbarState]) and that offer's snackbar
 * as the cart stands, built by [OfferSnackbarBuilder] from the offer's snackbar states.
 */
class OfferSnackBarHelper(val repo: MenuRepo) {
    var currentSnackbarState: SnackbarStates? = null
    private var currentData: OfferSnackBarData? = null
    private val builder = OfferSnackbarBuilder(repo)

    /** The snackbar of the offer that the cart now stands nearest to (the builder keeps its choice across calls). */
    fun getCurrentOfferSnackBarData(): OfferSnackBarData? = builder.computeSnackbar().also { currentData = it }

    /** The snackbar of the offer [offerId] names; null when the menu has no such offer. */
    fun getOfferSnackBarData(
        bxGyItems: Pair<BxgyOffer, ArrayList<OrderItem>>?, discountItems: Pair<BaseOfferData, ArrayList<OrderItem>>?,
        freeFreebieOfferItemCount: Int, subTotalForFreebieOffer: Double, subtotalWithoutPlanItem: Double,
        originalSubtotal: Double, offerId: String
    ): OfferSnackBarData? = builder.buildOfferSnackbar(
        bxGyItems, discountItems, freeFreebieOfferItemCount, subTotalForFreebieOffer, subtotalWithoutPlanItem,
        originalSubtotal, offerId
    ).also { currentData = it }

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

/*
 * Declares what the cart screen's view model offers its sheet. LiveData holds state that is
 * redrawn: the header, the items, the cart button and the overlay. Channels carry one-off events:
 * payment results, confirmation sheets, overlay payloads, actions, payment steps, navigation,
 * location search and results. The plain functions are commands the view calls on user actions,
 * retries and activity results. Each element sent on a Channel is received once, whereas LiveData
 * hands its latest value to every observer that attaches, so one-shot events belong on the
 * Channels.
 */
package app.nutrition.cart.domain

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import app.base.viewmodel.BaseViewModelContract
import app.base.lib.cart.data.sheet.BottomSheetData2
import app.ordering.library.core.menucart.payload.CartPayload
import com.library.zomato.ordering.basePaymentHelper.PaymentProcessStepData
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.zomato.library.nutrition.pages.cart.domain.NutritionCartHeaderViewData
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.snippets.GenericCartButton
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.math.BigDecimal
import kotlinx.coroutines.channels.Channel

interface CartScreenContract: BaseViewModelContract {
    val headerData: LiveData<NutritionCartHeaderViewData>
    val paymentResultFlow: Channel<Pair<Intent, Int>>
    val cartConfirmationFlow: Channel<BottomSheetData2>
    val overlayEventFlow: Channel<CartPayload>
    val checkoutFlow: Channel<Unit>
    val actionFlow: Channel<ActionItemData>
    val paymentStepFlow: Channel<PaymentProcessStepData>
    val navigationFlow: Channel<Pair<Bundle, Int>>
    val locationSearchFlow: Channel<LocationSearchActivityStarterConfig>
    val cartButtonData: LiveData<GenericCartButton.CartButtonData>
    val resultFlow: Channel<Pair<Bundle, Int>>
    val overlayData: LiveData<NitroOverlayData>

    fun setTip(tip: BigDecimal)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun handleAction(item: ActionItemData?)
    fun onRetry()
    fun dismiss()
    fun closeSheet()
    fun clearCart()
    fun setCartVisible(visible: Boolean)
    fun showLoading()
    fun showTip()
    fun showError()
    fun refresh()
    fun showAlert(title: String, action: AlertActionData)
    fun showPromo(text: String?, visible: Boolean)

    fun onEmpty()
    fun onItemAction(item: ActionItemData?)

    val itemsData: LiveData<List<UniversalRvData>>
}

package app.nutrition.cart.domain

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import app.base.viewmodel.BaseViewModelContract
import app.nutrition.sheet.BottomSheetData2
import app.ordering.cart.CartPayload
import com.library.zomato.ordering.basePaymentHelper.PaymentProcessStepData
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.zomato.library.nutrition.pages.cart.domain.NutritionCartHeaderViewData
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.snippets.GenericCartButton
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow

/**
 * Cart sheet contract. Header, items, cart button and overlay state come as LiveData. Results,
 * navigation, payment steps and actions come through the remaining methods.
 */
interface CartScreenContract: BaseViewModelContract {
    fun headerData(): LiveData<NutritionCartHeaderViewData>
    fun paymentResultFlow(): Flow<Pair<Intent?, Int>>
    fun cartConfirmationFlow(): Flow<BottomSheetData2>
    fun overlayEventFlow(): Flow<CartPayload>
    fun checkoutFlow(): Flow<Unit>
    fun actionFlow(): Flow<ActionItemData?>
    fun paymentStepFlow(): Flow<PaymentProcessStepData>
    /**
     * navigationFlow and resultFlow both pair an optional Bundle with an Int.
     */
    fun navigationFlow(): Flow<Pair<Bundle?, Int>>
    fun locationSearchFlow(): Flow<LocationSearchActivityStarterConfig>
    fun cartButtonData(): LiveData<GenericCartButton.CartButtonData>
    fun resultFlow(): Flow<Pair<Bundle?, Int>>
    fun overlayData(): LiveData<NitroOverlayData>

    fun setTip(tip: BigDecimal)
    /**
     * Mirrors the Android onActivityResult signature; data may be null.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    /**
     * item may be null, unlike onItemAction.
     */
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
    /**
     * text may be null; visible decides whether the promo shows.
     */
    fun showPromo(text: String?, visible: Boolean)

    fun onEmpty()
    fun onItemAction(item: ActionItemData)

    fun itemsData(): LiveData<List<UniversalRvData>>
}

package app.base.viewmodel

import app.commons.platform.login.UserLoginCallback
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import java.math.BigDecimal

/** What a cart page's screen asks of its view model: load, the button's steps, taps, tips, prompts and the header. */
interface BaseViewModelContract : UserLoginCallback {
    fun loadPage()
    fun onPlaceOrderClick()
    fun onPaymentMethodClick()
    fun resetProcessingState()
    fun handleClickAction(actionItemData: ActionItemData?)
    fun handleButtonClickAction(actionItemData: ActionItemData?)
    fun onPageDismiss()
    fun onPromptResponse(id: String, accepted: Boolean)
    fun onAlertDialogAction(action: String, dialogData: AlertActionData)
    fun onTipRemoved()
    fun onSaveTipChecked(isChecked: Boolean)
    fun onTipChanged(totalTip: BigDecimal)
    fun handleLocationHeaderClick()
    fun handleUserInfoButtonClick()
}

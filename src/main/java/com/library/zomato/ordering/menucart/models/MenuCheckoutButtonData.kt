package com.library.zomato.ordering.menucart.models

import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData

/**
 * The menu's checkout bar, as the view model builds it and MenuCheckoutObserver shows it: the
 * payable and the struck-out original price, the cart's dish count (with the weight or volume
 * text and its dot), taxes, the message under it, whether it shows and can be tapped, the review
 * text of a dine-in order, the offer snackbar over it and whether its changes animate.
 */
class MenuCheckoutButtonData(
    val discountPrice: String?,
    val unitPrice: String?,
    val count: Int,
    val taxes: String?,
    val message: String?,
    val taxDisplayableText: String?,
    val show: Boolean,
    val enabled: Boolean,
    val positiveMessage: Boolean,
    val extraText: String?,
    val rightCenterText: ZTextData?,
    val includeDot: Boolean,
    val buttonState: CheckoutButtonState?,
    val shouldAnimate: Boolean,
    val snackBarData: OfferSnackBarData?,
    val showSnackbarUpdateAnimation: Boolean
) {
    /** The minimum-order message shown in the bar's place (none unless a caller sets it). */
    var movSnackBarMessage: MovMessage? = null

    class MovMessage(val title: TextData?, val subtitle: TextData?, val icon: Any?)
}

/** Whether the checkout button can be tapped: a cart limit or the minimum order may turn it off. */
class CheckoutButtonState(val isEnabled: Boolean = true)

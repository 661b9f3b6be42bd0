package com.library.zomato.ordering.menucart.rv.data.cart

import com.library.zomato.ordering.data.PromoCodeData
import com.library.zomato.ordering.data.UserAddress
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import java.io.Serializable

/**
 * The place-order dialog that counts down before the order goes out (and can be cancelled): the
 * seconds, its title, where it goes, how it is paid, the promo, and the gold line.
 */
data class CancelDialogData(
    val cancelOrderTimer: Int,
    val title: String?,
    val address: UserAddress?,
    val paymentName: String? = null,
    val paymentInstrument: PaymentInstrument? = null,
    val promoCodeData: PromoCodeData? = null,
    val showPromoTitle: String? = null,
    val isGold: Boolean = false,
    val supportText: String? = null
) : Serializable

package app.lanvozo.items

import app.ui.divider.DividerData
import app.ui.header.PromoSubtextData
import app.ui.paymentoption.PaymentOption

/** A row of the promo sheet: a divider, a header (eligible / not eligible) or a payment method. */
sealed class PromoItem {
    data class DividerItem(val divider: DividerData) : PromoItem()
    data class SubtextItem(val subtext: PromoSubtextData) : PromoItem()
    data class PaymentOptionItem(val option: PaymentOption) : PromoItem()
}

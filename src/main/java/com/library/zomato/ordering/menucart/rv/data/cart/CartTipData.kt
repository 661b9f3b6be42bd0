package com.library.zomato.ordering.menucart.rv.data.cart

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.ztiptagview.ZTipPillViewData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.math.BigDecimal

/**
 * The rider-tip row: its texts, the pills (buttons with amounts, or amounts that the row labels
 * with the currency between the given characters, or bare texts), the chosen total and the pill
 * to highlight.
 */
class CartTipData(
    val title: String?,
    val subtitle: String?,
    val subtitle2: String? = null,
    val tipButtons: List<ZTipPillViewData>? = null,
    val pillTexts: List<String>? = null,
    val tipAmounts: List<Number>? = null,
    val currency: String? = null,
    val currencySuffix: Boolean = false,
    val tipPillShowsCurrency: Boolean = true,
    val charBeforeTipItem: String = "",
    val charAfterTipItem: String = "",
    val shouldAllowIncrement: Boolean = false,
    var total: BigDecimal = BigDecimal.ZERO,
    var highlightPillIndex: Int? = null,
    val highlightPillBgColor: ColorData? = null,
    val highlightPillTextColor: ColorData? = null
) : UniversalRvData {
    /** A partial update of the row: the total or its text, or a pill (un)highlighted. */
    sealed class CartTipPayload {
        class UpdateTipTotalPayload(val newTotal: BigDecimal) : CartTipPayload()
        class UpdateTipTotalTextPayload(val newTotal: String?) : CartTipPayload()
        class HighlightTipPayload(val index: Int, val bgColor: ColorData?, val textColor: ColorData?) : CartTipPayload()
        class UnhighlightTipPayload(val skipHighlightPillIndexCheck: Boolean) : CartTipPayload()
    }
}

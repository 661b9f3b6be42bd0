package com.library.zomato.ordering.menucart.rv.data.customisation

import com.library.zomato.ordering.data.ZMenuGroup
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * A customisation group of which one choice is taken (a radio row per choice), its prices in the
 * menu's currency, shown as what a choice adds ("+₹80") when enableDeltaPriceCustomisation.
 */
class ChooseOneCustomisationData(
    val zMenuGroup: ZMenuGroup,
    val currency: String?,
    val isCurrencySuffix: Boolean,
    val enableDeltaPriceCustomisation: Boolean = false
) : UniversalRvData {
    /** The rows laid out from the end (the customisation page turns them for a reversed list). */
    private var reverseLayout: Boolean = false

    fun setReverseLayout(reverse: Boolean) {
        reverseLayout = reverse
    }
}

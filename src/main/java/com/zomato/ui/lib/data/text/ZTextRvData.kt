/*
 * Wraps one ZTextData as a recycler-view item, with the spacing, inactive-state and
 * background-colour fields its interfaces require; the four spacing overrides return the inherited
 * defaults unchanged.
 */
package com.zomato.ui.lib.data.text

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.data.interfaces.CartItemBgData
import com.zomato.ui.lib.data.interfaces.ItemStateData
import com.zomato.ui.lib.utils.rv.data.RvItemData

/**
 * textData is fixed once built, while spacingConfiguration, isInactive and bgColor are vars that
 * can be changed later.
 */
class ZTextRvData(
        val textData: ZTextData,
        override var spacingConfiguration: SpacingConfiguration? = null,
        override var isInactive: Boolean = false,
        override var bgColor: ColorData? = null,
        val shouldAddLetterSpacing: Boolean = false
) : UniversalRvData, SpacingConfigurationHolder, ItemStateData, RvItemData, CartItemBgData {

    /**
     * All four spacing getters take RvItemData's own rule instead of reading spacingConfiguration
     * here.
     */
    override fun getLeftSpacing(): Int {
        // Changing this item's spacing means replacing these super calls.
        return super.getLeftSpacing()
    }

    override fun getTopSpacing(): Int {
        return super.getTopSpacing()
    }

    override fun getBottomSpacing(): Int {
        return super.getBottomSpacing()
    }

    override fun getRightSpacing(): Int {
        return super.getRightSpacing()
    }
}

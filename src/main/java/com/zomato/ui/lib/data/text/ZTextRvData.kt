package com.zomato.ui.lib.data.text

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import f.j.b.f.h.a.um
import com.zomato.ui.lib.data.interfaces.CartItemBgData
import uikit.core.widgets.atom.data.interfaces.rv.ItemStateData
import uikit.core.widgets.atom.utils.rv.interfaces.RvItemData

/**
 * The spacing configuration, inactive state and background are vars, so they can be changed after
 * the row is built.
 */
class ZTextRvData(
        val textData: ZTextData,
        override var spacingConfiguration: SpacingConfiguration? = null,
        override var isInactive: Boolean = false,
        override var bgColor: ColorData? = null,
        val shouldAddLetterSpacing: Boolean = false
) : UniversalRvData, SpacingConfigurationHolder, ItemStateData, RvItemData, CartItemBgData {

    /**
     * All four spacing getters hand the whole item to um instead of reading spacingConfiguration
     * here.
     */
    override fun getLeftSpacing(): Int {
        return um.G1(this)
    }

    override fun getTopSpacing(): Int {
        return um.X1(this)
    }

    override fun getBottomSpacing(): Int {
        return um.l1(this)
    }

    override fun getRightSpacing(): Int {
        return um.Q1(this)
    }
}

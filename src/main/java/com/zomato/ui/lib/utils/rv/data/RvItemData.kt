package com.zomato.ui.lib.utils.rv.data

/** A list item's margins in pixels: its own spacing configuration when it has one, else none. */
interface RvItemData {
    fun getLeftSpacing(): Int = (this as? SpacingConfigurationHolder)?.spacingConfiguration?.leftSpacing ?: 0
    fun getTopSpacing(): Int = (this as? SpacingConfigurationHolder)?.spacingConfiguration?.topSpacing ?: 0
    fun getBottomSpacing(): Int = (this as? SpacingConfigurationHolder)?.spacingConfiguration?.bottomSpacing ?: 0
    fun getRightSpacing(): Int = (this as? SpacingConfigurationHolder)?.spacingConfiguration?.rightSpacing ?: 0
}

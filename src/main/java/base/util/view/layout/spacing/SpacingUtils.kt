package base.util.view.layout.spacing

import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder

/** An item's margins, in pixels, from its spacing configuration: 0 where none is set (or Int.MIN_VALUE, "none"). */
object SpacingUtils {
    fun getLeftSpacing(holder: SpacingConfigurationHolder): Int = orZero(holder.spacingConfiguration?.leftSpacing)
    fun getTopSpacing(holder: SpacingConfigurationHolder): Int = orZero(holder.spacingConfiguration?.topSpacing)
    fun getRightSpacing(holder: SpacingConfigurationHolder): Int = orZero(holder.spacingConfiguration?.rightSpacing)
    fun getBottomSpacing(holder: SpacingConfigurationHolder): Int = orZero(holder.spacingConfiguration?.bottomSpacing)

    private fun orZero(spacing: Int?): Int = spacing?.takeIf { it != Int.MIN_VALUE } ?: 0
}

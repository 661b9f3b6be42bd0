package base.ui.kit.atom.data

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.CornerRadiusData

/**
 * A card's or box's look, as setContainerViewData draws it: background, border, corners (cornerRadius
 * a dimension id), padding when shouldShowMargin, elevation; and the card's margins in pixels (none
 * unless the card works them out).
 */
interface CardStyleData {
    val bgColor: ColorData?
    val strokeColor: ColorData?
    val cornerRadiusModel: CornerRadiusData?
    val cornerRadius: Int?
    val shouldShowMargin: Boolean?
    val hasElevation: Boolean?
    val leftSpacing: Int get() = 0
    val topSpacing: Int get() = 0
    val rightSpacing: Int get() = 0
    val bottomSpacing: Int get() = 0
}

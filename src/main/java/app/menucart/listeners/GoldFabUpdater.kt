/*
 * Refreshes a menu fragment's gold floating button from gold element data each time it is run. It
 * copies fab data and the save price into the fragment's goldFabHelper, styles the button's text,
 * colours, background and icons from the title data, and shows the fab. With no fab data it hides
 * the fab instead. It does nothing when the fragment has no goldFabHelper.
 */
package app.menucart.listeners

import lib.common.utils.helpers.ResourceUtils
import app.commons.utils.CoroutineUtils
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.gold.data.GoldElementData
import com.library.zomato.ordering.menucart.views.MenuFragment
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.utils.getColorFromData

class GoldFabUpdater(private val fragment: MenuFragment, private val goldElementData: GoldElementData?) : Runnable {
    override fun run() {
        val goldFabHelper = fragment.goldFabHelper ?: return
        // Both helper fields are cleared, and the fab hidden, whenever showFab is not true, even
        // if state data exists.
        val orderStateData = if(goldElementData?.showFab == true) goldElementData?.stateData?.stateData else null
        goldFabHelper.fabData = orderStateData?.fabData
        goldFabHelper.savePrice = orderStateData?.savePrice
        val fabData = goldFabHelper.fabData
        if(fabData != null) {
            goldFabHelper.containerView.findViewById<ZTextView>(R.id.gold_fab_button)?.let {
                val fabDefaultColor = ResourceUtils.getColor(R.color.sushi_pink_400)
                val fabTitleData = fabData.titleData
                if (fabTitleData != null) {
                    val fabText = fabTitleData.tagText?.text
                    val saveAmountString = CoroutineUtils.formatAmount(goldFabHelper.savePrice)
                    // Every "@@" in the tag text becomes the formatted save price, so "Save @@"
                    // turns into "Save " plus that amount; a null tag text leaves the button text
                    // null.
                    it.text = fabText?.replace("@@", saveAmountString)
                    val fabTextColor = goldFabHelper.containerView.context
                        ?.getColorFromData(fabTitleData.tagText?.color) ?: fabDefaultColor
                    it.setTextColor(fabTextColor)
                    val fabBgColor =
                        it.context?.getColorFromData(fabTitleData.tagColorData) ?: ResourceUtils.getColor(R.color.sushi_white)
                    val fabCornerRadius = ResourceUtils.getDimension(R.dimen.menu_fab_corner_radius)
                    val fabBorderColor =
                        goldFabHelper.containerView.context?.getColorFromData(fabTitleData.borderColor) ?: fabDefaultColor
                    // The text colour is passed alongside the border colour. Missing text and
                    // border colours both fall back to sushi_pink_400, and a missing background
                    // falls back to sushi_white.
                    ViewUtils.setRoundedBackground(it, fabBgColor, fabCornerRadius, fabTextColor, fabBorderColor)
                    it.setTextDrawableStart(fabTitleData.tagText?.prefixIcon?.code)
                    it.setTextDrawableEnd(fabTitleData.tagText?.suffixIcon?.code)
                    // Prefix icon colour wins; the suffix icon colour is the fallback
                    val iconColor: ColorData? = fabTitleData.tagText?.prefixIcon?.color
                        ?: fabTitleData.tagText?.suffixIcon?.color
                    it.compoundDrawablePadding =
                        ResourceUtils.getDimensionPixelSize(R.dimen.sushi_spacing_between)
                    val fabDrawableColor =
                        goldFabHelper.containerView.context?.getColorFromData(iconColor) ?: fabDefaultColor
                    it.setCompoundDrawableColor(fabDrawableColor)
                }
            }
            // The fab is shown even when the button view is not found or the title data is null,
            // leaving its earlier styling in place.
            goldFabHelper.setFabVisible(true)
        } else goldFabHelper.setFabVisible(false)
    }
}

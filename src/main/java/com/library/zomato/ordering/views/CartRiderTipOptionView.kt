/*
 * Lays out one TipPillView per tip option in a flow layout and tracks which pill is highlighted.
 * populateTipButtons rebuilds the pills and applies the initial highlight. Each pill reports its
 * clicks to onPillClick, which always informs the listener and moves the highlight itself only
 * when incrementLogicActive is false, using lastSelectedChildIndex.
 */
package com.library.zomato.ordering.views

import android.content.Context
import android.util.AttributeSet
import app.ui.tippill.TipPillView
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.ztiptagview.ZTipPillViewData
import com.zomato.ui.lib.molecules.FlowLayout

class CartRiderTipOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FlowLayout(context, attrs, defStyleAttr), TipPillView.OnTipPillClickListener {
    var listener: TipOptionListener? = null
    /**
     * Index of the highlighted child, or -1 when no pill is highlighted; populateTipButtons resets
     * it.
     */
    var lastSelectedChildIndex: Int = -1
    var selectedBgColor: ColorData = ColorData("red", "050")
    var selectedBgBorderColour: ColorData = ColorData("red", "400")
    var incrementLogicActive = true
    override fun onPillClick(data: ZTipPillViewData?) {
        // isSelected is true only when the tapped pill is already highlighted, for example when
        // the last index is 1 and the tap is on index 1.
        listener?.onTipSelected(data, (data != null) && (lastSelectedChildIndex == data.viewindex) && (data.viewindex != -1))
        if (!incrementLogicActive) {
            if (lastSelectedChildIndex != -1) {
                (getChildAt(lastSelectedChildIndex) as? TipPillView)?.applyDefaultCardStyle()
            }
            // Tapping the highlighted pill again, or a pill whose index is -1, clears the
            // highlight. Any other tap highlights the new pill: with last index 1, a tap on 2
            // leaves only pill 2 coloured and sets the index to 2.
            if ((lastSelectedChildIndex == data?.viewindex) || (data?.viewindex == -1)) {
                lastSelectedChildIndex = -1
            } else {
                (getChildAt(data?.viewindex ?: 0) as? TipPillView)?.applyCardColors(
                    selectedBgColor,
                    selectedBgBorderColour
                )
                lastSelectedChildIndex = data?.viewindex ?: -1
            }
        }
    }

    fun populateTipButtons(tipButtons: List<ZTipPillViewData>, selectedIndex: Int) {
        lastSelectedChildIndex = -1
        this.removeAllViews()
        if (tipButtons.isNotEmpty()) {
            for (index in tipButtons.indices) {
                // viewindex is written into the caller's data, so click callbacks can be matched
                // to child positions.
                tipButtons[index].viewindex = index
                val tipPillView =
                    TipPillView(
                        context
                    )
                tipPillView.setData(tipButtons[index])
                tipPillView.setTipToggleClickListener(this)
                tipPillView.setAsEnlarged((tipButtons[index].isEnlarged) ?: false)
                this.addView(tipPillView)
            }
        }
        // The initial highlight is applied even when incrementLogicActive is true; an index past
        // the last child gets no colours but is still recorded.
        if (selectedIndex != -1) {
            val child = getChildAt(selectedIndex)
            (child as? TipPillView)?.applyCardColors(
                selectedBgColor,
                selectedBgBorderColour
            )
            lastSelectedChildIndex = selectedIndex
        }
    }

    fun setCartRiderTipOptionViewListener(listener: TipOptionListener?) {
        this.listener = listener
    }

    fun setIsIncrementTipLogicEnabled(isIncrementLogicEnabled: Boolean) {
        incrementLogicActive = isIncrementLogicEnabled
    }

    interface TipOptionListener {
        fun onTipSelected(data: ZTipPillViewData?, isSelected: Boolean)
    }

    companion object {
        const val defaultIndex: Int = 0
    }
}

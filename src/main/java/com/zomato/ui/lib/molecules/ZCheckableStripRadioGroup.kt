package com.zomato.ui.lib.molecules

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import ui.checkable.CheckableGroup

/**
 * Options of which one at most is checked, each a strip with its label and, at its end, its
 * price text: checking one unchecks the one checked before (both changes are told).
 */
class ZCheckableStripRadioGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CheckableGroup(context, attrs, defStyleAttr) {

    /** Replaces the options: one strip per label, its price text beside it, those whose index is in checked checked. */
    fun setOptions(labels: List<String>, prices: List<String>, checked: Set<Int>) {
        removeAllViews()
        labels.forEachIndexed { i, label ->
            val price = prices.getOrNull(i).orEmpty()
            addCheckable(RadioButton(context).apply {
                text = if (price.isEmpty()) label else "$label  $price"
                isChecked = i in checked
            })
        }
    }

    override fun onCheckedChanged(index: Int, checked: Boolean) {
        if (checked) {
            for (i in 0 until childCount) {
                if (i != index) getCheckable(i)?.takeIf { it.isChecked }?.isChecked = false
            }
        }
        super.onCheckedChanged(index, checked)
    }
}

package com.zomato.ui.android.buttons

import android.content.Context
import android.util.AttributeSet

/**
 * The kit's two-state button. A tap goes to the listener first; unless the listener takes it
 * (answers true), the button flips and the listener hears of the new state.
 */
class ZUKToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ZUKButton(context, attrs) {
    var toggleListener: ToggleListener? = null
    var checked = false
        set(value) {
            field = value
            isSelected = value
        }

    init {
        setOnClickListener {
            if (toggleListener?.onToggleClicked(this) != true) {
                checked = !checked
                toggleListener?.onToggled(this)
            }
        }
    }

    interface ToggleListener {
        fun onToggleClicked(button: ZUKToggleButton?): Boolean
        fun onToggled(button: ZUKToggleButton?)
    }
}

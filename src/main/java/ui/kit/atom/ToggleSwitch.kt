package ui.kit.atom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/** An on/off switch whose thumb and track take the control colour while on, grey while off. */
class ToggleSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs) {

    fun setControlColor(color: Int) {
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        thumbTintList = ColorStateList(states, intArrayOf(color, Color.LTGRAY))
        trackTintList = ColorStateList(states, intArrayOf(color and 0x00FFFFFF or 0x80000000.toInt(), Color.GRAY))
    }
}

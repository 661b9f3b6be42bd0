package ui.checkable

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.LinearLayout

/**
 * A column of checkable options: each change of an option's checked state is told to the
 * listener with the option's index in the group.
 */
abstract class CheckableGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnItemCheckedListener {
        fun onItemChecked(group: CheckableGroup, i: Int, z: Boolean)
    }

    var onItemCheckedListener: OnItemCheckedListener? = null

    init {
        orientation = VERTICAL
    }

    /** The option at index i (a CompoundButton). */
    fun getCheckable(i: Int): CompoundButton? = getChildAt(i) as? CompoundButton

    /** Adds an option whose checked state the group reports. */
    protected fun addCheckable(button: CompoundButton) {
        val index = childCount
        addView(button)
        button.setOnCheckedChangeListener { _, checked -> onCheckedChanged(index, checked) }
    }

    protected open fun onCheckedChanged(index: Int, checked: Boolean) {
        onItemCheckedListener?.onItemChecked(this, index, checked)
    }
}

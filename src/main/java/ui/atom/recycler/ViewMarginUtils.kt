package ui.atom.recycler

import android.view.View
import android.view.ViewGroup

object ViewMarginUtils {
    /** Sets the view's top margin (px), giving it margin layout params when it has none. */
    fun applyTopMargin(view: View, margin: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin = margin
        view.layoutParams = params
    }
}

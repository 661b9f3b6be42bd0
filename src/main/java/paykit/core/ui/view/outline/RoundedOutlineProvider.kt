package paykit.core.ui.view.outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * A rounded-rectangle outline of [cornerRadius] (clip a view to it with clipToOutline); [alpha]
 * is the outline's opacity (1: opaque).
 */
class RoundedOutlineProvider(private val alpha: Int, var cornerRadius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
        outline.alpha = alpha.toFloat()
    }
}

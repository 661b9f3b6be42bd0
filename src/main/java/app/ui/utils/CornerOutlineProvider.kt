package app.ui.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** An outline with rounded corners of the given radius, for clipping a view to it. */
class CornerOutlineProvider(private val cornerRadius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
    }
}

/*
 * Resets every transform property of a page on each frame, then lets a subclass apply its own
 * effect on top. The position is clamped to [-1, 1]. Unless isNonScrolling returns true,
 * translationX cancels the pager's scroll so that pages stack in place; for example, width 1080 at
 * 0.5 gives -540. Pages at either end are hidden.
 */
package app.stories

import android.view.View
import androidx.viewpager.widget.ViewPager

abstract class BasePageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        // Clamp to [-1, 1]; NaN is treated as the centred position
        val pos = if (position.isNaN()) 0f else position.coerceIn(-1f, 1f)
        val width = view.width.toFloat()

        view.rotationX = 0f
        view.rotationY = 0f
        view.rotation = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        view.pivotX = 0f
        view.pivotY = 0f
        view.translationY = 0f
        view.translationX = if (isNonScrolling()) 0f else -width * pos
        view.alpha = if (pos <= -1f || pos >= 1f) 0f else 1f

        view.isEnabled = false

        transformPageContent(view, pos)
        onPageTransformed(view)
    }

    abstract fun transformPageContent(view: View, position: Float)

    open fun onPageTransformed(view: View) {
    }

    open fun isNonScrolling(): Boolean {
        return false
    }

    companion object
}

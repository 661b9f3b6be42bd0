/*
 * Swings each page around its shared edge like a cube face. Pages left of centre pivot on their
 * right edge, and rotationY is 90 times the position, so -0.5 gives -45 degrees.
 */
package app.stories

import android.view.View

open class CubePageTransformer(val cameraDistanceFactor: Int = 20) : BasePageTransformer() {
    override fun transformPageContent(view: View, position: Float) {
        view.cameraDistance = (view.width * cameraDistanceFactor).toFloat()
        view.pivotX = if (position < 0f) view.width.toFloat() else 0f
        view.pivotY = view.height * 0.5f
        view.rotationY = 90f * position
    }

    override fun isNonScrolling(): Boolean {
        return true
    }
}

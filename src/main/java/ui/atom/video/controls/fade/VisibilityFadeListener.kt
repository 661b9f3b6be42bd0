package ui.atom.video.controls.fade

import android.view.View
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.FadeListener

/** Fades the given views together: at alpha 0 they are also hidden, so they take no taps. */
class VisibilityFadeListener(private vararg val views: View) : FadeListener {
    override fun fadeTo(alpha: Float) {
        views.forEach {
            it.alpha = alpha
            it.visibility = if (alpha == 0f) View.INVISIBLE else View.VISIBLE
        }
    }
}

package app.common.ui.kit.overlay

import android.view.View
import com.library.zomato.ordering.R
import com.zomato.ui.android.emptyStates.NoContentView

/** The overlay over a page's content: a progress bar while it loads, the error (tap to retry) when it failed. */
class OverlayViewHolder(private val overlay: View) {
    private val progressView: View = overlay.findViewById(R.id.overlay_progress)
    @JvmField
    val noContentView: NoContentView = overlay.findViewById(R.id.overlay_no_content)

    fun setOverlayShown(shown: Boolean) {
        overlay.visibility = if (shown) View.VISIBLE else View.GONE
    }

    fun setProgressShown(shown: Boolean) {
        if (shown) setOverlayShown(true)
        progressView.visibility = if (shown) View.VISIBLE else View.GONE
    }

    fun setErrorShown(shown: Boolean) {
        if (shown) setOverlayShown(true)
        noContentView.visibility = if (shown) View.VISIBLE else View.GONE
    }
}

package lib.order.client.core.menucart.gold.views

import android.view.View
import com.library.zomato.ordering.menucart.gold.data.GoldUnlockPopupData

/**
 * The gold unlocking popup's view (its title and progress bar): once started (init), it tells the
 * listener once, either that the progress animation ran to its end or that the popup was cancelled.
 */
class GoldUnlockPresenter(val view: View, private val listener: Listener) {

    /** What the popup's host does when the unlock animation completes or the popup is cancelled. */
    interface Listener {
        fun onUnlockAnimationComplete(data: GoldUnlockPopupData?)
        fun onUnlockCancelled(data: GoldUnlockPopupData?)
    }

    var data: GoldUnlockPopupData? = null
    /** How long the progress bar takes to fill, in ms. */
    val animationDuration = 1500L
    private var finished = true

    fun init() {
        finished = false
    }

    fun onAnimationComplete() {
        if (finished) return
        finished = true
        listener.onUnlockAnimationComplete(data)
    }

    fun onCancelled() {
        if (finished) return
        finished = true
        listener.onUnlockCancelled(data)
    }
}

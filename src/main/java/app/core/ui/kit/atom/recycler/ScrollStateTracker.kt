/*
 * Hands a listener one callback once the RecyclerView's item animator has no animations running,
 * checking only after a post to the view's queue; the listener is read at callback time, so it can
 * be set after attaching.
 */
package app.core.ui.kit.atom.recycler

import androidx.recyclerview.widget.RecyclerView

/** Tells its listener once a RecyclerView has no item animations running and is idle. */
class ScrollStateTracker(private val recyclerView: RecyclerView) {

    /**
     * Called once per attachScrollListener call.
     */
    interface AnimationsFinishedListener {
        fun onAnimationsFinished()
    }

    var stateChangeListener: AnimationsFinishedListener? = null

    fun attachScrollListener() {
        // Posting lets changes made before this call start their animations before the check runs.
        recyclerView.post { waitForAnimations() }
    }

    private fun waitForAnimations() {
        val animator = recyclerView.itemAnimator
        if (animator == null || !animator.isRunning) {
            stateChangeListener?.onAnimationsFinished()
        } else {
            // The animator calls this back once its running animations end.
            animator.isRunning { stateChangeListener?.onAnimationsFinished() }
        }
    }
}

/*
 * Animates a switch between two bottom-sheet panels of the location search screen. It updates the
 * header, hides the location snippet in any fragment tagged on either view, starts a 300 ms
 * transition on the sheet container, and then changes the two views' visibility so the change is
 * animated. The visibility changes must come after beginDelayedTransition, or they would apply
 * without animation.
 */
package app.location.search.callbacks

import android.view.View
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.library.zomato.ordering.location.fragment.BaseLocationFragment
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity

class BottomSheetTransitionRunnable(
    private val activity: LocationSearchActivity,
    private val primaryView: View,
    private val secondaryView: View,
) : Runnable {
    override fun run() {
        val binding = activity.binding

        // The header state is true for every primary view except addAddressContainer.
        activity.updateHeaderState(binding.addAddressContainer != primaryView)

        // All child transitions run at once over 300 ms, and the activity's listener is told about
        // them.
        val visible =
            AutoTransition()
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .setDuration(300)
                .addListener(activity.transitionListener)

        // Views with no String tag are dropped, so a view without a fragment tag adds no lookup.
        val transitionFragmentTags =
            listOf(primaryView, secondaryView).mapNotNull {
                it.tag as? String
            }

        transitionFragmentTags
            .map { activity.supportFragmentManager.findFragmentByTag(it) as? BaseLocationFragment }
            .filterNotNull()
            .forEach { it.hideLocationSnippet() }

        // This must run before the visibility changes below. Otherwise the transition would record
        // the final state as its starting state, and nothing would animate.
        TransitionManager.beginDelayedTransition(
            binding.bottomsheetContainer,
            visible,
        )

        // An already GONE secondary view will not change below, so the listener is called directly
        // with the transition.
        if (secondaryView.visibility == View.GONE) {
            activity.transitionListener.d(visible)
        }

        primaryView.visibility = View.VISIBLE
        // INVISIBLE keeps the view's layout space and GONE removes it. For example,
        // changeLocationContainer over saveAddressContainer leaves the save panel INVISIBLE, while
        // any pair not listed falls through to GONE.
        secondaryView.visibility =
            when {
                secondaryView == binding.addAddressContainer -> View.INVISIBLE
                primaryView == binding.changeLocationContainer &&
                    secondaryView == binding.saveAddressContainer
                -> View.INVISIBLE
                else -> View.GONE
            }
    }
}

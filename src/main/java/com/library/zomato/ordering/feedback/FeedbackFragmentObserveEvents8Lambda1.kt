/*
 * Handles an action item in the fragment's submit flow. It hands the item to
 * RefreshActionUtils.handleRefreshActions, adds the time since the last onStart to the fragment's
 * active time, and tracks "tapped_submit_button" with that total.
 */
package com.library.zomato.ordering.feedback

import androidx.fragment.app.FragmentActivity
import com.zomato.ui.lib.data.action.ActionItemData
import app.ordering.library.core.feedback.FeedbackViewModel
import app.ordering.library.core.feedback.FragmentActionObserver
import app.ordering.share.RefreshActionUtils
import kotlin.jvm.internal.Lambda

internal class FeedbackFragmentObserveEvents8Lambda1(
  private val activity: FragmentActivity, 
  private val observer: FragmentActionObserver, 
  private val data: ActionItemData
) : Lambda<Unit>(1), Function1<ActionItemData, Unit> {
  override fun invoke(p1: ActionItemData): Unit {
      RefreshActionUtils.handleRefreshActions(p1, null)
      val context: FeedbackFragment = this.observer.fragment
      // Runs before tracking, so the reported time includes the span since the last onStart.
      context.accumulateActiveTime()
      val it: FeedbackViewModel? = context.viewModel
      if (it != null) {
          it.trackEvent(context.initModel, "tapped_submit_button", context.activeTime)
        }
    }
}

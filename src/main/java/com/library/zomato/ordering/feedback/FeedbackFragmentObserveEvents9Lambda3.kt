/*
 * Alert callback that ignores the action item it receives. It records a "cancel_tapped" rating
 * action for "post_order_review", using the init model's rating, which is null when there is no
 * init model. It is skipped when the view model is null.
 */
package com.library.zomato.ordering.feedback

import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.action.ActionItemData
import app.ordering.library.core.feedback.AlertObserver
import app.ordering.library.core.feedback.FeedbackViewModel
import kotlin.jvm.internal.Lambda

internal class FeedbackFragmentObserveEvents9Lambda3(
  private val observer: AlertObserver, 
  private val data: AlertData
) : Lambda<Unit>(1), Function1<ActionItemData, Unit> {
  override fun invoke(p1: ActionItemData): Unit {
      val context: FeedbackFragment = this.observer.fragment
      val it: FeedbackViewModel? = context.viewModel
      if (it != null) {
          it.trackRatingAction(context.initModel?.rating, "cancel_tapped", "post_order_review")
        }
    }
}

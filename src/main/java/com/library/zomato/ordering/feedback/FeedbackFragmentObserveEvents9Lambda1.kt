/*
 * Zero-argument alert callback. It adds elapsed time to the fragment's active time, posts a
 * refresh AppEvent on the EventBus, and tracks "tapped_submit_button" with the updated total. It
 * then records a "discard_tapped" rating action for "post_order_review".
 */
package com.library.zomato.ordering.feedback

import com.zomato.library.mediakit.model.AlertData
import app.ordering.library.core.feedback.AlertObserver
import app.ordering.library.core.feedback.FeedbackViewModel
import app.ordering.library.core.share.AppEventTypes
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import kotlin.jvm.internal.Lambda

internal class FeedbackFragmentObserveEvents9Lambda1(
  private val observer: AlertObserver, 
  private val data: AlertData
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke(): Unit {
      val context: FeedbackFragment = this.observer.fragment
      context.accumulateActiveTime()
      EventBus.post(AppEvent(AppEventTypes.refreshEvent, 0))
      val it: FeedbackViewModel? = context.viewModel
      if (it != null) {
          it.trackEvent(context.initModel, "tapped_submit_button", context.activeTime)
        }
      // The rating is null when initModel is null, and is passed on as null.
      context.viewModel?.trackRatingAction(context.initModel?.rating, "discard_tapped", "post_order_review")
    }
}

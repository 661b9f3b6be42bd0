/*
 * Zero-argument alert callback that asks the fragment's view model to submit the feedback; it does
 * nothing while the view model is null.
 */
package com.library.zomato.ordering.feedback

import com.zomato.library.mediakit.model.AlertData
import app.ordering.library.core.feedback.AlertObserver
import kotlin.jvm.internal.Lambda

internal class FeedbackFragmentObserveEvents9Lambda2(
  private val observer: AlertObserver, 
  private val data: AlertData
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke(): Unit {
      this.observer.fragment.viewModel?.submitFeedback()
    }
}

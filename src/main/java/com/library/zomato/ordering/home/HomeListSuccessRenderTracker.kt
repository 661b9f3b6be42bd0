/*
 * Called with the RecyclerView after a home-list render, sends one event and marks the render for
 * the performance tracer under that same name.
 */
package com.library.zomato.ordering.home

import androidx.recyclerview.widget.RecyclerView
import tracing.perf.PerformanceTracer
import shared.ui.commons.analytics.EventTracker

object HomeListSuccessRenderTracker: (RecyclerView) -> Unit{
    override fun invoke(recyclerView: RecyclerView) {
        EventTracker.trackEvent("O2_HOME_RENDERED")
        PerformanceTracer.markRendered("O2_HOME_RENDERED")
    }
}

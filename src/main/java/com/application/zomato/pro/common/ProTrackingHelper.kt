package com.application.zomato.pro.common

import com.application.zomato.pro.homepage.view.ProHomePageInitModel
import lib.order.core.analytics.Analytics
import lib.uikit.data.BasePageData
import tracking.analytics.AnalyticsTracker

/** The plan page's analytics: its load (the page's impression, or a failure event) and its bottom buttons' taps. */
object ProTrackingHelper {

    fun trackPageLoadSuccess(data: BasePageData?) = AnalyticsTracker.trackImpression(data)

    fun trackPageLoadFailure(initModel: ProHomePageInitModel) =
        Analytics.trackEvent("pro_plan_page_load_failed", initModel.deeplinkParams.orEmpty())

    fun trackBottomContainerButton1Tap(data: BasePageData?) =
        AnalyticsTracker.trackTap(data, mapOf("var1" to "button1"), null, null)

    fun trackBottomContainerButton2Tap(data: BasePageData?) =
        AnalyticsTracker.trackTap(data, mapOf("var1" to "button2"), null, null)
}

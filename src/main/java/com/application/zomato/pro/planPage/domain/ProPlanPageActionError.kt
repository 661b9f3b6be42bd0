package com.application.zomato.pro.planPage.domain

/** A plan page load that failed: the whole page's (with its retry) or a next page's. */
sealed class ProPlanPageActionError {
    class LoadPageError(val retry: () -> Unit) : ProPlanPageActionError()
    object Generic : ProPlanPageActionError()
}

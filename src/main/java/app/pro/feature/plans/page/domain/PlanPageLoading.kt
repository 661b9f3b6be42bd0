package app.pro.feature.plans.page.domain

/** What the plan page is loading: the whole page, or its next page of plans. */
sealed class PlanPageLoading {
    object Loading : PlanPageLoading()
    object LoadMore : PlanPageLoading()
}

package app.pro.feature.plans.page.domain

import com.application.zomato.pro.planPage.data.ProHomePageData

/** A loaded page: the first (it replaces the rows) or a next one (its rows are appended). */
sealed class PlanPageEvent {
    class PageLoaded(val data: ProHomePageData) : PlanPageEvent()
    class LoadMoreResult(val data: ProHomePageData) : PlanPageEvent()
}

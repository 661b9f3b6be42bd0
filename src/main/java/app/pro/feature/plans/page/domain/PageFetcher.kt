package app.pro.feature.plans.page.domain

import com.application.zomato.pro.planPage.data.ProHomePageData

/** Fetches one page of the plan page (blocking; the view model calls it off the main thread). */
interface PageFetcher {
    fun fetchPageData(params: HashMap<String, String>): ProHomePageData
}

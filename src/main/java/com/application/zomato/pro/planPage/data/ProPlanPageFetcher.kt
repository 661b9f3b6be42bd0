package com.application.zomato.pro.planPage.data

import app.network.api.service.ServiceFactory
import app.pro.feature.plans.page.domain.PageFetcher
import java.io.IOException

/** Fetches a plan page from the backend; a failed call or an empty answer throws. */
class ProPlanPageFetcher(
    private val service: ProPlanPageService = ServiceFactory.createService(ProPlanPageService::class.java)
) : PageFetcher {

    override fun fetchPageData(params: HashMap<String, String>): ProHomePageData {
        val response = service.fetchPlanPage(ProPlanPageService.planPage, params).execute()
        return response.body() ?: throw IOException("Plan page failed: ${response.code()}")
    }
}

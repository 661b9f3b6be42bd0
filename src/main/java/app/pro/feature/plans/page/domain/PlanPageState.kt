package app.pro.feature.plans.page.domain

import com.application.zomato.pro.planPage.data.ProHomePageData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The plan page as shown: what is loading (null once loaded), its header and its rows. */
data class PlanPageState(
    val loading: PlanPageLoading? = null,
    val header: ProHomePageData.Header? = null,
    val items: List<UniversalRvData> = emptyList()
)

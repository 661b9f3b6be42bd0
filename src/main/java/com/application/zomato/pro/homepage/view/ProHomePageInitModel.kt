package com.application.zomato.pro.homepage.view

import java.io.Serializable

/** What opens the plan page: the deep link's query params (sent with each page request) and whether a caller waits for the picked plan. */
class ProHomePageInitModel(
    val deeplinkParams: HashMap<String, String>? = null,
    val startedForResult: Boolean? = null,
    /** The page's compact header (no floating bubbles). */
    val useSmallDesign: Boolean? = null,
    /** The older gold plan page of rows (GoldPlanPageFragment, its calls through OldPlanPageFragmentCommunicatorImpl) in its place. */
    val oldPlanPage: Boolean? = null
) : Serializable

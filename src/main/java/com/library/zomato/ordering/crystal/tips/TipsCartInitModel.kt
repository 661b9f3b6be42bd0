package com.library.zomato.ordering.crystal.tips

import java.io.Serializable
import java.util.HashMap

/**
 * What the order page hands the tip cart when it opens it: the tab (order) id, the tip chosen,
 * the restaurant, the order's status, whether the tip is saved for later, and extra query params.
 */
data class TipsCartInitModel(
    val tabId: String?,
    val tipAmount: Double?,
    val resId: Int?,
    val orderStatus: String?,
    val defaultTipFlag: Boolean?,
    val queryParamsMap: HashMap<String, String>?
) : Serializable

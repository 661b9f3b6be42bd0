package com.library.zomato.ordering.menucart.gold.data

import java.io.Serializable

/** The gold plan that the user picked on the plans sheet, and its cost. */
class GoldPlanResult(val planId: Int = 0, val planCost: Double = 0.0) : Serializable

package com.application.zomato.red.data

import java.io.Serializable

/** One side of the gold plan page's plan comparison (SearchPlanComparisonItem); no caller reads its fields yet. */
class SearchPlanSectionItem : Serializable

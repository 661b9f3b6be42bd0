package com.application.zomato.red.data

import java.io.Serializable

/** One plan of the gold plan page's plan section (PlanSectionItemData, PlanSectionListItem); no caller reads its fields yet. */
class PlanSectionItem : Serializable

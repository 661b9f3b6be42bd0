package com.library.zomato.ordering.actions

import lib.commons.events.EventKey

/** Keys of the EventBus events on which a home list page loads its data again. */
object FilterAppliedAction : EventKey { override val key = "filter_applied" }

object SearchRefreshAction : EventKey { override val key = "search_refresh" }

/** Carries the ToastType2ActionData of a toggle that asked for a reload. */
object ToastAction : EventKey { override val key = "toast_action" }

object NutritionRefreshAction : EventKey { override val key = "nutrition_refresh" }

/** Carries the ApiCallActionData of the call that changed the page. */
object ZomalandRefreshAction : EventKey { override val key = "zomaland_refresh" }

object ZomalandStatusAction : EventKey { override val key = "zomaland_status" }

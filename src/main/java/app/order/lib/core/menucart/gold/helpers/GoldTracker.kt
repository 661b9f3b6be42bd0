/*
 * Builds and sends one analytics event per call through AnalyticsEventBuilder. Unlock events carry
 * the user's gold status and discount, while removal events carry only the restaurant, plan and
 * source ids.
 */
package app.order.lib.core.menucart.gold.helpers

import analytics.events.AnalyticsEventBuilder

/** Tracks the gold membership's unlock on a menu and its removal. */
object GoldTracker {
    @JvmStatic
    fun trackGoldUnlocked(resId: Int, planId: Int, source: Int, isGoldUser: Boolean, goldDiscount: Double) {
        AnalyticsEventBuilder.builder().apply {
            eventName = "gold_unlocked"
            // The ids go into the properties as numbers, not strings, and the discount goes in as
            // the Double it was given.
            properties = mapOf("res_id" to resId, "plan_id" to planId, "source" to source, "is_gold_user" to isGoldUser, "discount" to goldDiscount)
        }.send()
    }

    @JvmStatic
    fun trackGoldRemoved(resId: Int, planId: Int, source: Int) {
        AnalyticsEventBuilder.builder().apply {
            eventName = "gold_removed"
            properties = mapOf("res_id" to resId, "plan_id" to planId, "source" to source)
        }.send()
    }
}

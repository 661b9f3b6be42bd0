/*
 * Turns each named menu tracking step into one analytics event: every track method passes its
 * loose arguments to sendValues, which keys them by position and hands the pairs to send, the one
 * member an implementer must supply.
 */
package app.menucart

/**
 * A menu tab's tracking (MenuViewModel's): each step goes to analytics under its name with the
 * values the tab hands in, in order (MenuCartConfig sends them).
 */
interface MenuAnalyticsTracker {
    fun send(eventName: String, vararg properties: Pair<String, Any?>)

    /**
     * Keys are one-based by position: trackItemAdded("42", 3) sends "menu_item_added" with "var1"
     * to "42" and "var2" to 3; a null argument is still sent under its key, and no arguments send
     * the bare name.
     */
    private fun sendValues(eventName: String, values: Array<out Any?>) =
        send(eventName, *values.mapIndexed { i, v -> "var${i + 1}" to v }.toTypedArray())

    fun trackMenuCollapsibleToggle(vararg values: Any?) = sendValues("menu_collapsible_toggled", values)
    fun trackRecommendedItemAction(vararg values: Any?) = sendValues("menu_recommended_item_action", values)
    fun trackItemsViewed(vararg values: Any?) = sendValues("menu_items_viewed", values)
    fun trackItemRemoved(vararg values: Any?) = sendValues("menu_item_removed", values)
    fun trackItemAdded(vararg values: Any?) = sendValues("menu_item_added", values)
    fun trackDineItemAdded(vararg values: Any?) = sendValues("menu_dine_item_added", values)
    fun trackItemTapped(vararg values: Any?) = sendValues("menu_item_tapped", values)
    fun trackRecommendedItemShown(vararg values: Any?) = sendValues("menu_recommended_item_shown", values)
    fun trackFabItemClicked(vararg values: Any?) = sendValues("menu_fab_item_clicked", values)
    fun trackItemDescriptionExpanded(vararg values: Any?) = sendValues("menu_item_description_expanded", values)
    fun trackStepperToggled(vararg values: Any?) = sendValues("menu_stepper_toggled", values)
    fun trackMaxQuantityReached(vararg values: Any?) = sendValues("menu_max_quantity_reached", values)
}

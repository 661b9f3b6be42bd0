/*
 * Names each place in the app that can start a location search or lookup, and gives every entry a
 * lowercase snake_case string that, for each entry here, is the entry's own name in lower case, so
 * APP_HOME carries "app_home". Callers put an entry in the starter config, and the string in
 * source is what leaves the app.
 */
package com.library.zomato.ordering.location.search

/** Where a location search or lookup was started from; source is the name the backend gets. */
enum class LocationSearchSource(val source: String) {
    APP_HOME("app_home"),
    APP_LAUNCH("app_launch"),
    COLLECTIONS("collections"),
    CONSUMER("consumer"),
    CONSUMER_GENERAL_SEARCH("consumer_general_search"),
    CONSUMER_SEARCH("consumer_search"),
    CONSUMER_SELECT("consumer_select"),
    DELIVERY("delivery"),
    DORKING("dorking"),
    EDITORIAL_VIDEOS("editorial_videos"),
    EVENTS("events"),
    FOR_YOU("for_you"),
    GIFTING("gifting"),
    GOLD("gold"),
    GOLD_DELIVERY("gold_delivery"),
    GOLD_DINEOUT("gold_dineout"),
    GROCERY_HOME("grocery_home"),
    NIGHTLIFE("nightlife"),
    NO_LOCATION("no_location"),
    NUTRITION_CART("nutrition_cart"),
    ORDER_CART("order_cart"),
    ORDER_CART_CHECKOUT("order_cart_checkout"),
    ORDER_HOME("order_home"),
    ORDER_PROFILE("order_profile"),
    PICKUP("pickup"),
    TABLE_FINDER("table_finder"),
    /**
     * The last entry ends without a semicolon because the enum declares no members after its
     * entries; adding a member needs one.
     */
    TAKEAWAY_HOME("takeaway_home")
}

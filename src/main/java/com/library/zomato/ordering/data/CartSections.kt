package com.library.zomato.ordering.data

/**
 * The cart page's sections, as the backend names them in a calculated cart's "sections" list (the
 * page shows them in that order). A name not listed here is a positional snippet's id.
 */
enum class CartSections(val value: String) {
    CART_ITEM("cart_item"),
    USER_DETAILS("user_details"),
    DELIVERY_INSTRUCTION("delivery_instruction"),
    BILL_SUMMARY("bill_summary"),
    EXTRAS("extras"),
    TIP("tip"),
    INFO("info"),
    ITEMS_BOTTOM_SNIPPETS("items_bottom_snippets"),
    GIFTING_DATA("gifting_data"),
    GOLD("gold"),
    PROMO("promo"),
    ON_TIME_OR_FREE("on_time_or_free"),
    PRIOITY_DELIVERY("priority_delivery"),
    DESSERT_SUPER_ADD_ON("dessert_super_add_on")
}

package com.library.zomato.ordering.menucart.models

/** How a restaurant's menu page is opened: for delivery, or from dining (a table booking) as a dine-out menu. */
class ResMenuInitModel {
    enum class Flow(val mode: String) {
        DELIVERY("delivery"),
        DINING("dineout")
    }
}

package com.library.zomato.ordering.menucart.repo

/**
 * The step of placing an order that a cart fetch is made for: the payment method's eligibility
 * check, or the order itself.
 */
enum class OrderStates {
    PAYMENT_ELIGIBILITY,
    MAKE_ORDER
}

package com.library.zomato.ordering.menucart.repo

/**
 * How a cart page load was served, as the view model tags it when it logs the load: priced anew
 * because the cached cart expired, or read from the cache while a calculation is still running
 * (CONCURRENT) or while the cache is fresh (NOT_EXPIRED).
 */
enum class CartPageLoadCallType {
    EXPIRED,
    CONCURRENT,
    NOT_EXPIRED
}

package com.library.zomato.ordering.menucart.rv.data.cart

import com.library.zomato.ordering.data.NonAvailableOrderItem

/**
 * The dialog listing the cart's dishes that can't be had now: the restaurant, texts, the two
 * buttons, the backend's code (3: go on without them, 8: only OK) and the dishes by group.
 */
data class CartNonAvailableDialogData(
    val resId: Int,
    val title: String?,
    val message: String?,
    val image: String?,
    val positiveButtonText: String?,
    val negativeButtonText: String?,
    val code: Int,
    val itemsNotAvailable: List<NonAvailableOrderItem.Container>?
)

package com.zomato.ui.lib.rating

/** Card data that sizes its ratings (a text type). */
interface RatingSizeData {
    val ratingSize: Int?
}

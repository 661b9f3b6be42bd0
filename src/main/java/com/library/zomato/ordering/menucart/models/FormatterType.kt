package com.library.zomato.ordering.menucart.models

/** What a checkout button's formatter counts: the cart's weight, or else its volume. */
enum class FormatterType(val value: String) {
    WEIGHT("weight"),
    VOLUME("volume")
}

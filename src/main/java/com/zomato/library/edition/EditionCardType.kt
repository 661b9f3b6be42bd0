package com.zomato.library.edition

/** The card of the programme that an onboarding page offers, by the "type" a deep link names. */
enum class EditionCardType(val type: String) {
    CARD_BASIC("basic"),
    CARD_PREMIUM("premium"),
    INVALID("")
}

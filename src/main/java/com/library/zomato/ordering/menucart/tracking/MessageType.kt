package com.library.zomato.ordering.menucart.tracking

/** The kind of offer or message a menu's snackbar shows (tracked with the snackbar). */
enum class MessageType {
    TYPE_PROMO,
    TYPE_PRO,
    TYPE_BXGY,
    TYPE_FLATRATE,
    TYPE_PERCENTAGE,
    TYPE_ABSOLUTE,
    TYPE_FREEBIE,
    TYPE_BOTTOM_STICKY
}

package com.library.zomato.ordering.data

import java.io.Serializable

/** A promo code's details; its apply pop-up is what the checkout shows before applying it. */
class PromoCodeDetails : Serializable {
    /** The pop-up offered before a promo is applied (no caller reads a field yet). */
    class ApplyPopupObject : Serializable
}

package commons.ui.cart

import java.io.Serializable

/** The cart summary that a page hands on (its rows come with the pages that fill it). */
open class CartSummaryData : Serializable

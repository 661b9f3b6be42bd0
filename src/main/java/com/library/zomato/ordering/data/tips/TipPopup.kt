package com.library.zomato.ordering.data.tips

import java.io.Serializable

/** The popup a tip amount was picked on, handed on with the amount; a tip picked on the cart's tip row comes without one. */
open class TipPopup : Serializable

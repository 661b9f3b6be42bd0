package com.library.zomato.ordering.menucart.rv.data.cart

import android.os.Bundle

/** The step the cart page takes next, with what that step's page needs. */
data class CartNextActionData(
    val nextActionType: NextActionType?,
    val bundle: Bundle?
)

package com.library.zomato.ordering.menucart.repo

/** How the cart is shown: the view model asks whether its cart is the page in front. */
enum class CartMode {
    FOREGROUND
}

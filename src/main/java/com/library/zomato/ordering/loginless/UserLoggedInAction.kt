package com.library.zomato.ordering.loginless

/** What a signed-out user was doing when sign-in was asked, to carry on with once signed in. */
enum class UserLoggedInAction {
    PLACE_ORDER, ADD_ADDRESS, APPLY_PROMO, BOOKMARK, CUSTOM
}

package com.library.zomato.ordering.login

import com.library.zomato.ordering.common.OrderSDK

/** Where the ordering screens send a user to sign in: the app's login handler. */
object LoginCommunicator {
    val loginHandler: OrderSDK.LoginHandler? get() = OrderSDK.getInstance().loginHandler
}

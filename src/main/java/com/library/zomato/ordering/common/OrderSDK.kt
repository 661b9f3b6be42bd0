package com.library.zomato.ordering.common

import android.content.Context
import app.consumer.main.user.UserUtils

/**
 * The ordering module's single instance. The app hands it its context at start (ZomatoApp.onCreate);
 * callers read the context (local broadcasts) and whether a user is signed in.
 */
class OrderSDK private constructor() {

    @JvmField
    var context: Context? = null

    /** What asks a signed-out user to sign in (the app sets it at start). */
    var loginHandler: LoginHandler? = null

    fun isLoggedIn(): Boolean = UserUtils.isUserLoggedIn()

    /** The user's memberships (the pro and gold plans), and whether gold's saving shows as its currency. */
    var proUser = false
    var goldUser = false
    var goldCurrencyEnabled = false

    fun isProUser(): Boolean = proUser
    fun isGoldUser(): Boolean = goldUser
    fun isGoldCurrencyEnabled(): Boolean = goldCurrencyEnabled

    /** The app's hooks into the ordering module (none until the app sets them). */
    @JvmField
    var lifecycleListener: app.ordering.sdk.CrystalLBActivityLifeCircleListener? = null

    /** The tab ids of the user's recent orders, the last placed first. */
    val userTriggeredItemPositions = ArrayList<String>()

    interface LoginHandler {
        fun login(activity: android.app.Activity, isForced: Boolean, source: String)
    }

    companion object {
        private val instance = OrderSDK()

        @JvmStatic
        fun getInstance(): OrderSDK = instance

        @JvmStatic
        fun init(context: Context) {
            instance.context = context.applicationContext
        }
    }
}

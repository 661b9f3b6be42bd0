package com.library.zomato.ordering.common

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.consumer.main.user.UserUtils
import com.library.zomato.ordering.menucart.views.MenuCartActivity

/**
 * The ordering module's single instance. The app hands it its context at start (ZomatoApp.onCreate);
 * callers read the context (local broadcasts) and whether a user is signed in.
 */
class OrderSDK private constructor() {

    @JvmField
    var context: Context? = null

    /** What asks a signed-out user to sign in (the app sets it at start). */
    var loginHandler: LoginHandler? = null

    /** Hands the menu page's header its view model (the menu's view model is that bridge itself). */
    var menuCartTabsCommunicator: MenuCartTabsCommunicator? = MenuCartTabsCommunicator()

    open class MenuCartTabsCommunicator {
        open fun addMenuCartViewModel(viewModel: app.menu.viewmodel.MenuCartViewModel): app.order.ui.menu.viewmodel.MenuViewModelBridge? = viewModel
    }

    /** Makes a page's photo carousel (the customisation sheet's) over the page's view model. */
    var carouselProvider: CarouselProvider? = CarouselProvider()

    open class CarouselProvider {
        open fun createCarouselModel(bridge: app.order.ui.menu.viewmodel.MenuViewModelBridge): app.common.ui.views.carousel.CarouselState? =
            app.restaurant.photos.PhotoCarouselViewModel(bridge)
    }

    fun isLoggedIn(): Boolean = UserUtils.isUserLoggedIn()

    /** What the host app answers for the module (its feature switches); config is the same object. */
    var communicator: Communicator = Communicator()
    val config: Communicator get() = communicator

    open class Communicator {
        /** Whether the order page may offer an in-app update (off in this build). */
        open fun isInAppUpdateEnabled(): Boolean = false
    }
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

        fun openLoginPage(activity: android.app.Activity, isForced: Boolean, source: String) = login(activity, isForced, source)

        /** Opens the app's phone verification for a signed-in user, with what the cart put in [bundle]. */
        fun openPhoneVerification(activity: android.app.Activity, bundle: Bundle?) {}
    }

    companion object {
        private val instance = OrderSDK()

        @JvmStatic
        fun getInstance(): OrderSDK = instance

        @JvmStatic
        fun init(context: Context) {
            instance.context = context.applicationContext
        }

        /** Starts the ordering flow on the menu page with [bundle] (its restaurant), the intent [flags] and the caller's [source]. */
        @JvmStatic
        fun start(flags: Int, activity: Activity, bundle: Bundle, requestCode: Int?, source: String?) {
            activity.startActivity(MenuCartActivity.createIntent(activity, bundle, flags, source))
        }

        /** Opens restaurant [resId]'s menu page with [extras]; [flags] are the intent's, [source] the caller's name. */
        @JvmStatic
        fun openMenuPage(resId: Int, activity: Activity, extras: Bundle?, flags: Int?, source: String?) {
            val bundle = Bundle(extras ?: Bundle()).apply { putInt(MenuCartActivity.RES_ID, resId) }
            activity.startActivity(MenuCartActivity.createIntent(activity, bundle, flags ?: 0, source))
        }
    }
}

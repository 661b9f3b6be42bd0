package com.library.zomato.ordering.menucart.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.GenericBottomSheetData
import com.library.zomato.ordering.data.SearchBottomSheetColorConfig
import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.gold.views.GoldPlanBottomSheetFragment
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import commons.livedata.Event
import app.order.lib.core.utils.OrderingUtils
import app.ordering.cart.checkout.views.OrderPlacingView
import app.ordering.lib.core.menucart.repo.MenuCartInitModel
import app.shared.res.menu.models.ResMenuSharedModel
import com.library.zomato.ordering.R
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.menucart.rv.data.cart.CartNextActionData
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import lib.common.utils.network.ResponseCallback
import lib.commons.ui.widgets.services.ServiceProvider
import lib.order.client.core.menucart.shared.CartSharedModel
import lib.order.core.ordering.location.LocationStore

/**
 * The menu's host: opened for a restaurant (its id and order mode from the deep link's query or the
 * extras bundle), it holds the cart that the menu and the cart page share, the scope their requests
 * run in, and hands them out to the pages it holds ([ServiceProvider]).
 */
class MenuCartActivity : AppCompatActivity(), ServiceProvider, OrderPlacingView, CartFragment.CartActionListener, MenuFragment.Communicator,
    app.commons.platform.login.UserLoginCallback {

    lateinit var initModel: MenuCartInitModel
    private val scope: CoroutineScope = MainScope()
    lateinit var cartSharedModel: CartSharedModel

    /** No restaurant page shares its menu request here: the menu fetches its own. */
    private val resMenuSharedModel = object : ResMenuSharedModel {
        override fun handleMenuRequest(queryMap: Map<String, String>, callback: ResponseCallback<Any?>) = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initModel = readInitModel(intent)
        cartSharedModel = CartSharedModel(initModel, scope)
        LocationStore.store.currentLocation?.let { cartSharedModel.selectedLocation = AddressResultModel(zomatoLocation = it) }
        setContentView(R.layout.activity_menu_cart)
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().add(R.id.menu_container, MenuFragment(), MENU_TAG).commitNow()
        app.commons.platform.login.manager.UserLoginManager.getInstance().addLoginCallback(this)
    }

    /** A sign-in (the cart's "Add your details" asks for one): the menu's user is fetched again, and the open cart then prices for them. */
    override fun userHasLoggedIn() {
        viewModel?.refreshUserDataIfLoggedIn()
    }

    private val menuFragment: MenuFragment? get() = supportFragmentManager.findFragmentByTag(MENU_TAG) as? MenuFragment

    override fun <T> get(clazz: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return when {
            clazz.isAssignableFrom(CartSharedModel::class.java) -> cartSharedModel as T
            clazz.isAssignableFrom(ResMenuSharedModel::class.java) -> resMenuSharedModel as T
            clazz.isAssignableFrom(CoroutineScope::class.java) -> scope as T
            else -> null
        }
    }

    /** The cart page over the menu (the checkout bar's tap); it prices the cart that the menu filled or restored. */
    override fun openCart() {
        if (supportFragmentManager.findFragmentByTag(CartFragment.TAG) == null)
            supportFragmentManager.beginTransaction().add(R.id.menu_cart_root, CartFragment.newInstance(), CartFragment.TAG).commitAllowingStateLoss()
    }

    /** The order being placed: the cart's progress shows until order tracking opens. */
    override fun setLoading(loading: Boolean) {
        findViewById<android.view.View>(R.id.cart_progress)?.visibility = if (loading) android.view.View.VISIBLE else android.view.View.GONE
    }

    /** The cart's step for a signed-in user: the details (name and phone), a phone to add or change are verified by the app (OrderSDK.loginHandler). */
    override fun onContentClicked(data: CartNextActionData) {
        if (data.nextActionType == NextActionType.ADD_PHONE || data.nextActionType == NextActionType.CHANGE_PHONE || data.nextActionType == NextActionType.OPEN_NEW_USER_FLOW)
            OrderSDK.getInstance().loginHandler?.openPhoneVerification(this, data.bundle)
    }

    /**
     * The pages the cart's steps opened here: the location search (1, LocationStore.openSearch) hands
     * back the address picked or saved, which the cart delivers to; the phone verification (102)
     * the name given, and the user (the verified phone) is fetched again with the menu.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        if (requestCode == 1) {
            val place = data.getSerializableExtra("extra_zomato_location") as? ZomatoLocation
            // A place that is a saved address (its id) stands for that address.
            val saved = place?.takeIf { it.addressId > 0 }?.let { UserAddress(it.addressId, it.entityName.orEmpty(), it.displayTitle.orEmpty(), it.latitude, it.longitude) }
            cartSharedModel.selectedLocation = data.getSerializableExtra("extra_user_address") as? AddressResultModel ?: AddressResultModel(saved, zomatoLocation = place ?: return)
            cartScreen.refreshCart()
        }
        if (requestCode == 102) {
            data.getStringExtra("delivery_alias")?.takeIf { it.isNotBlank() }?.let {
                cartSharedModel.userName = it
                cartSharedModel.updatePersonalDetails()
            }
            viewModel?.refreshUserDataIfLoggedIn()
        }
    }

    /** The routes the menu's snippets take through the host: the location search (for a result), the time-slot selector. */
    val navigator get() = this
    val viewModel get() = menuFragment?.menuViewModel

    fun openLocationSearch(config: com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig?, requestCode: Int) =
        startActivityForResult(Intent(this, com.library.zomato.ordering.location.search.ui.LocationSearchActivity::class.java).putExtra("config", config), requestCode)

    fun showOrderScheduleSelector(initModel: OrderScheduleSelectorFragment.InitModel, listener: OrderScheduleSelectorFragment.OnButtonClickListener) =
        OrderScheduleSelectorFragment.newInstance(initModel).also { it.setOnButtonClickListener(listener) }.show(supportFragmentManager, "OrderScheduleSelector")

    /** The cart page opens its schedule selector itself. */
    override fun openOrderScheduleSelector(initModel: OrderScheduleSelectorFragment.InitModel, listener: OrderScheduleSelectorFragment.ScheduleSelectionListener?) {}

    /** Back from the cart to the menu. */
    override fun openMenu() {
        supportFragmentManager.findFragmentByTag(CartFragment.TAG)?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
    }

    override fun openCheckout() = openCart()

    override fun refreshMenu() {
        menuFragment?.menuViewModel?.refresh()
    }

    override fun showTextPopup(textData: TextData) {
        AlertDialog.Builder(this).setMessage(textData.text).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun showErrorMessage(retry: Boolean, messageToShow: String?) {
        if (!messageToShow.isNullOrBlank()) Toast.makeText(this, messageToShow, Toast.LENGTH_SHORT).show()
    }

    override fun showPromoDetails(data: PromoDetailsFragment.InitModel) {
        PromoDetailsFragment.newInstance(data).show(supportFragmentManager, "PromoDetailsFragment")
    }

    override fun showGoldPlanSheet(goldBottomSheetData: GoldPlanBottomSheetFragment.InitModel) {
        GoldPlanBottomSheetFragment.newInstance(goldBottomSheetData).show(supportFragmentManager, "GoldPlanBottomSheetFragment")
    }

    override fun isGoldEnabled(): Boolean = OrderSDK.getInstance().isGoldUser()

    override fun dismissDialog() {
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
    }

    override fun getSnackbarEvents(): LiveData<Event<ResponseCallback<Any>>>? = null

    override fun getPopupEvents(): LiveData<Event<ResponseCallback<Any>>>? = null

    // The other customisation sheets, video player, generic and search sheets are not in this build yet.
    /** The menu's search sheet, over the menu (it asks the menu for its view model), in the menu's search colours when given. */
    override fun closeSearch() { (menuFragment?.childFragmentManager?.findFragmentByTag(SEARCH_TAG) as? MenuSearchFragment)?.dismiss() }
    override fun openMenuSearch() = showMenuSearch(null)
    override fun showCustomisationHelper(data: CustomizationHelperData) {
        // A + on a dish whose customised line the cart holds: its repeat sheet; else the dish's choices.
        if (data.customizationType == com.library.zomato.ordering.menucart.models.CustomizationType.Repeat)
            CustomizationContainerFragment.newInstance(data, data.customizationType).show(supportFragmentManager, CustomizationContainerFragment.TAG)
        else MenuCustomizationFragment.newInstance(data).show(supportFragmentManager, MenuCustomizationFragment.TAG)
    }
    override fun addCustomisation(data: CustomizationHelperData) { MenuCustomizationFragment.newInstance(data).show(supportFragmentManager, MenuCustomizationFragment.TAG) }
    override fun showCustomisationOptions(data: CustomizationHelperData) { EDVFragment.newInstance(data).show(supportFragmentManager, EDVFragment.TAG) }
    override fun openAddonSheet(data: CustomizationHelperData) {}
    override fun openCustomisationB(data: CustomizationHelperData) {}
    override fun openCustomisationA(data: CustomizationHelperData) {}
    override fun removeCustomisation(data: CustomizationHelperData) =
        CustomizationContainerFragment.newInstance(data, com.library.zomato.ordering.menucart.models.CustomizationType.Remove).show(supportFragmentManager, CustomizationContainerFragment.TAG)
    override fun playVideo(data: BaseVideoData, playbackInfo: PlaybackInfo) {}
    override fun scrollToSection(section: Int) {}
    override fun restoreState(extras: Bundle) {}
    /** The menu answered again (a sign-in, a verified phone): the open cart prices for the user it names. */
    override fun handleResourceStatus(status: Resource.Status?) {
        if (status == Resource.Status.SUCCESS) cartScreen.refreshCart()
    }
    override fun showGenericBottomSheet(bottomSheetData: GenericBottomSheetData) {}
    override fun showSearchBottomSheet(searchBottomSheetData: SearchBottomSheetColorConfig?) = showMenuSearch(searchBottomSheetData)

    private fun showMenuSearch(searchBottomSheetData: SearchBottomSheetColorConfig?) {
        val menu = menuFragment ?: return
        MenuSearchFragment().apply { arguments = Bundle().apply { putSerializable(MenuSearchFragment.EXTRA_COLOR_CONFIG, searchBottomSheetData) } }
            .show(menu.childFragmentManager, SEARCH_TAG)
    }

    /** The cart screen's host side (CartScreenCallbacks): it hears the locations the app stores while this host lives. */
    val cartScreen = CartScreenHost(this)

    override fun onDestroy() {
        app.commons.platform.login.manager.UserLoginManager.getInstance().removeLoginCallback(this)
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_BUNDLE = "EXTRA_BUNDLE"
        const val MENU_TAG = "MenuFragment"
        const val SEARCH_TAG = "MenuSearchFragment"
        const val RES_ID = "res_id"
        const val MODE = "mode"
        const val SOURCE = "source"

        /** The menu of the restaurant that [bundle] names ("res_id", "mode"); [flags] are the intent's. */
        @JvmStatic
        fun createIntent(context: Context, bundle: Bundle?, flags: Int, source: String?): Intent =
            Intent(context, MenuCartActivity::class.java).apply {
                putExtra(EXTRA_BUNDLE, Bundle(bundle ?: Bundle()).apply { source?.let { putString(SOURCE, it) } })
                if (flags != 0) addFlags(flags)
            }

        /** The restaurant and mode: from the deep link's query (ordering://menu?res_id=..&mode=..), else the extras bundle. */
        fun readInitModel(intent: Intent): MenuCartInitModel {
            val link = intent.data
            val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
            val resId = link?.getQueryParameter(RES_ID)?.toIntOrNull()
                ?: bundle?.get(RES_ID)?.toString()?.toIntOrNull() ?: 0
            val mode = link?.getQueryParameter(MODE) ?: bundle?.getString(MODE)
            return MenuCartInitModel(
                resId = resId,
                orderType = OrderingUtils.getOrderType(mode) ?: OrderType.DELIVERY,
                isDeeplinkFlow = link != null,
                source = bundle?.getString(SOURCE)
            )
        }
    }
}

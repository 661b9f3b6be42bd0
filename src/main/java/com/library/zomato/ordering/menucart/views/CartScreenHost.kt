package com.library.zomato.ordering.menucart.views

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.menu.pro.ProPlanState
import app.menu.viewmodel.CartScreenCallbacks
import com.library.zomato.ordering.crystalrevolution.data.request.InstructionData
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.library.zomato.ordering.menucart.viewmodels.CartFragmentViewModel
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.data.action.ActionItemData
import commons.livedata.Event
import kotlinx.coroutines.CoroutineScope
import lib.order.core.ordering.location.LocationStore

/**
 * The cart screen's host side (CartScreenCallbacks), as the menu's host holds it: the extras it was
 * opened with, the shared cart and its scope, the progress, the cart page's streams and calls, the
 * pro plan and instructions it keeps; while the host lives it hears the locations the app stores (a
 * new one moves the cart there and prices it again).
 */
@Suppress("UNCHECKED_CAST")
class CartScreenHost(private val activity: MenuCartActivity) : CartScreenCallbacks, LifecycleEventObserver {
    private val cartPage get() = activity.supportFragmentManager.findFragmentByTag(CartFragment.TAG) as? CartFragment
    private val cart: CartFragmentViewModel? get() = cartPage?.viewModel
    private val proPlan = MutableLiveData<Event<ProPlanState?>?>()
    private val instructions = MutableLiveData<Event<List<InstructionData?>?>?>()

    init {
        LocationStore.store.addLocationListener(this)
        activity.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) LocationStore.store.removeLocationListener(this)
    }

    override fun getInitialArguments() = activity.intent.getBundleExtra(MenuCartActivity.EXTRA_BUNDLE)
    override fun getCartRepo() = activity.cartSharedModel
    override fun setProgressVisible(visible: Boolean) = activity.setLoading(visible)
    override fun getActionLiveData(): LiveData<Event<ActionItemData?>?>? = null
    override fun getStatusLiveData() = cart?.cartRepo?.cartResourceLD?.map { Event(it?.status) } as LiveData<Event<Resource.Status?>?>?
    override fun getAddressLiveData() = cart?.locationSearchConfig as LiveData<Event<*>?>?
    override fun getNavigationLiveData() = cart?.closeEvent as LiveData<Void?>?
    override fun getCheckoutLiveData() = cart?.cartActionData as LiveData<Event<*>?>?
    override fun getErrorLiveData() = cart?.errorPairLiveData as LiveData<Event<*>?>?
    override fun getRetryLiveData(): LiveData<Event<*>?>? = null
    override fun getProMembershipLiveData(): LiveData<Boolean?>? = null
    /** The pro plan's dish is in the cart. */
    override fun isProMembershipAdded() = activity.cartSharedModel.run { proMenuCartModel.membershipMenuItemId?.let { selectedItems.containsKey(it) } == true }
    override fun getProLoadingLiveData(): LiveData<Boolean> = cart?.isLoadingLiveData ?: MutableLiveData(false)
    override fun getProPlanLiveData() = proPlan
    override fun setProPlanState(proPlanState: ProPlanState?) {
        proPlan.value = Event(proPlanState)
    }
    override fun isGoldActive() = activity.cartSharedModel.isGoldApplied
    override val proSaveAmount: Double get() = activity.cartSharedModel.savingsHashMapForProTracking["savings"] as? Double ?: 0.0
    override fun getSavedLiveData(): LiveData<*>? = null
    override fun getInstructionsLiveData() = instructions
    override fun setInstructions(instructions: List<InstructionData?>?) {
        this.instructions.value = Event(instructions)
    }
    /** The cart page's location row: the place's name and its address. */
    override fun setLocationText(name: String?, address: String?) {
        cartPage?.takeIf { it.isAdded && it.view != null }?.cartLocation?.let {
            it.titleView.text = name
            it.subtitleView.text = address
        }
    }
    override fun getCoroutineScope() = activity.get(CoroutineScope::class.java)
    override fun onGoldPlanSelected(planSelected: GoldPlanResult?) {
        cart?.updateGoldPlan(planSelected)
    }
    override val locationSearchConfig get() = cart?.locationSearchConfig?.value?.peekContent()
    override fun getSaveCompleteLiveData(): LiveData<Void?>? = null
    override fun clearCartState() = activity.cartSharedModel.selectedItems.clear()
    override fun saveCart() = activity.cartSharedModel.saveCart()
    override fun refreshGoldState() {
        cart?.updateGoldElement()
    }
    /** The open cart page prices the cart again. */
    override fun refreshCart() {
        cartPage?.refreshCart(activity.cartSharedModel.resId, true)
    }
    override fun onFetchStatusChanged(status: Resource.Status?) = setProgressVisible(status == Resource.Status.LOADING)
    override fun start() = activity.openCart()

    /** A location the app stored (the location search's pick): the cart is delivered there, priced again. */
    override fun onLocationChanged(zomatoLocation: ZomatoLocation) {
        activity.cartSharedModel.selectedLocation = AddressResultModel(zomatoLocation = zomatoLocation)
        refreshCart()
    }
    override fun onApiCallCancelled() {}
}

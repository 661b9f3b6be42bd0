/*
 * Drives the nutrition cart screen. It loads the cart through the fetcher, syncs the answer into
 * the shared CartPaymentParams, has the curator turn it into header and list data, and hands
 * payment work to the payment helper. Results reach the screen as LiveData and as channels. Every
 * coroutine runs in viewModelScope on Dispatchers.Default, so values are posted rather than set.
 * loadPage must run first: it fills pageData and cartItems, which later refreshes and payloads
 * rely on, and only after it succeeds does a change on the shared cart bus trigger a refresh.
 */
package com.zomato.library.nutrition.pages.cart.domain

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.library.zomato.ordering.R
import com.library.zomato.ordering.basePaymentHelper.PaymentProcessStepData
import com.library.zomato.ordering.crystalrevolution.data.interactions.DeliveryInstructionAction
import com.library.zomato.ordering.dine.DineUtils
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.location.search.ResultType
import com.library.zomato.ordering.location.search.SearchType
import com.library.zomato.ordering.menucart.rv.data.cart.CartTipData
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.zomato.library.nutrition.commons.cartManager.NutritionCartManager
import com.zomato.library.nutrition.pages.cart.data.NutritionCartDeliveryInstructionData
import com.zomato.library.nutrition.pages.cart.data.NutritionCartPageData
import com.zomato.library.nutrition.pages.cart.data.NutritionCartTipSection
import com.zomato.library.nutrition.views.billSection.NutritionBillSectionData
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.data.action.ORPRefreshPageData
import com.zomato.ui.lib.snippets.GenericCartButton
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import app.ordering.share.OrderUtils
import app.ordering.share.PageRefreshKey
import app.ordering.share.RefreshActionUtils
import app.ordering.share.TrackingDispatcher
import lib.order.core.ordering.location.LocationStore
import app.ordering.library.core.menucart.payload.CartPayload
import app.nutrition.cart.domain.CartCurator
import app.nutrition.cart.domain.CartFetcher
import app.nutrition.cart.domain.CartPaymentParams
import app.nutrition.cart.domain.CartViewModelContract
import app.nutrition.cart.domain.CartScreenContract
import app.base.lib.cart.data.loader.LoaderState
import app.base.lib.cart.data.sheet.BottomSheetData2
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import lib.common.utils.helpers.ResourceUtils
import app.commons.platform.login.manager.UserLoginManager
import com.zomato.library.nutrition.pages.cart.data.NutritionPaymentSdkData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope itself, so every bare launch below joins viewModelScope and is
 * cancelled when the ViewModel is cleared.
 */
class NutritionCartViewModelImpl(
    private val fetcher: CartFetcher,
    private val curator: CartCurator,
    internal val paymentHelper: CartViewModelContract
) : ViewModel(), CartScreenContract, CoroutineScope {

    internal val _overlayData = MutableLiveData<NitroOverlayData>()
    override val overlayData: LiveData<NitroOverlayData> = _overlayData

    private val _headerData = MutableLiveData<NutritionCartHeaderViewData>()
    override val headerData: LiveData<NutritionCartHeaderViewData> = _headerData

    private val _itemsData = MutableLiveData<List<UniversalRvData>>()
    override val itemsData: LiveData<List<UniversalRvData>> = _itemsData

    override val cartButtonData: LiveData<GenericCartButton.CartButtonData> = paymentHelper.cartButtonData()
    override val paymentResultFlow: Channel<Pair<Intent, Int>> = paymentHelper.paymentResultFlow()
    /**
     * Channel() is unbuffered, so each send waits until the screen receives. This is why sends
     * from non-suspending methods are wrapped in launch.
     */
    override val locationSearchFlow: Channel<LocationSearchActivityStarterConfig> = Channel()
    override val resultFlow: Channel<Pair<Bundle, Int>> = Channel()
    override val navigationFlow: Channel<Pair<Bundle, Int>> = Channel()
    override val overlayEventFlow: Channel<CartPayload> = Channel()
    override val checkoutFlow: Channel<Unit> = Channel()
    override val cartConfirmationFlow: Channel<BottomSheetData2> = Channel()
    override val actionFlow: Channel<ActionItemData> = Channel()
    override val paymentStepFlow: Channel<PaymentProcessStepData> = Channel()

    /**
     * Holds the last cart response, including failed ones, since it is stored before the status
     * check. onPageDismiss uses it for tracking.
     */
    internal var pageData: NutritionCartPageData? = null
    /**
     * A mutable copy of the curated list that payloads edit in place. Tip and bill-loader updates
     * find their rows here by index.
     */
    private var cartItems: List<UniversalRvData>? = null
    /**
     * Request state shared with the payment helper through start(). It is filled from each
     * response and read by getCartRequestParams for the next call.
     */
    internal val cartState = CartPaymentParams()

    /**
     * Default rather than Main is why LiveData is only ever written with postValue here.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext.plus(Dispatchers.Default)

    // Set once a cart response has arrived; user interactions are ignored until it is reset.
    private val isProcessing = AtomicBoolean(false)

    /**
     * Runs once per ViewModel. A login listener is registered only without a valid session;
     * onCleared removes it either way.
     */
    init {
        if (!OrderUtils.hasValidSession()) {
            UserLoginManager.getInstance().addUserLoggedInListener(this)
        }
        // The helper launches on this scope, so its work stops when the ViewModel is cleared.
        paymentHelper.setScope(this)

        handlePaymentHelperChannels()
        startCollectors()
    }

    /** The helper's other signals: confirmations, clearing, visibility, the empty state, overlay refresh and user-info requests. */
    private fun startCollectors() {
        launch { CartConfirmationCollector(this@NutritionCartViewModelImpl).run() }
        launch { ClearCartCollector(this@NutritionCartViewModelImpl).run() }
        launch { collectCartVisibility() }
        launch { collectEmptyState() }
        launch { collectOverlayRefresh() }
        launch { collectUserInfo() }
    }

    /**
     * Each launch loops with consumeEach until the helper closes that channel. Most of them just
     * forward helper events to this class's own channels or refresh calls.
     */
    private fun handlePaymentHelperChannels() {
        launch {
            paymentHelper.payloadEventFlow().consumeEach { sendPayload(it) }
        }
        launch {
            paymentHelper.actionFlow().consumeEach { handleActionItemData(it) }
        }
        launch {
            PaymentStepCollector(this@NutritionCartViewModelImpl).run()
        }
        launch {
            paymentHelper.cartConfirmationFlow().consumeEach { cartConfirmationFlow.send(it) }
        }
        launch {
            paymentHelper.resultFlow().consumeEach { navigationFlow.send(it) }
        }
        launch {
            paymentHelper.locationSearchFlow().consumeEach { locationSearchFlow.send(it) }
        }
        launch {
            paymentHelper.refreshCartFlow().consumeEach { refreshCart() }
        }
        launch {
            paymentHelper.closeFlow().consumeEach { checkoutFlow.send(Unit) }
        }
    }

    /**
     * Called after every successful loadPage, so bus events sent before the first page arrives do
     * not refresh the cart.
     */
    private fun subscribeToNutritionCartBus() {
        launch {
            NutritionCartManager.getCartBus().consumeEach { refreshCart() }
        }
    }

    /**
     * Clears the interaction block and shows the full-screen loader. Any exception in the call or
     * in handling the response, including a non-success status or a failed payment setup, is
     * turned into the error overlay by the handler.
     */
    override fun loadPage() {
        isProcessing.set(false)
        _overlayData.postValue(DineUtils.getLoadingOverlayData())

        launch(CoroutineExceptionHandler { _, _ ->
            _overlayData.postValue(DineUtils.getErrorOverlayData())
        }) {
            handleCartCallResponse(makeCartCall())
            _overlayData.postValue(DineUtils.getContentOverlayData())
            subscribeToNutritionCartBus()
        }
    }

    override fun showTip() {
        paymentHelper.showTip()
    }

    override fun onPlaceOrderClick() {
        paymentHelper.onPlaceOrderClick()
    }

    override fun onPaymentMethodClick() {
        paymentHelper.onPaymentMethodClick()
    }

    override fun resetProcessingState() {
        isProcessing.set(false)
    }

    override fun handleClickAction(actionItemData: ActionItemData?) {
        if (isProcessing.get()) {
            return
        }
        handleActionItemData(actionItemData)
    }

    override fun handleButtonClickAction(actionItemData: ActionItemData?) {
        if (isProcessing.get()) {
            return
        }
        handleActionItemData(actionItemData)
    }

    override fun onPageDismiss() {
        pageData?.let {
            TrackingDispatcher.dispatchTrackingData(it, "page_dismiss")
        }
    }

    /**
     * Answers are collected in extraParams and sent with the next cart call. For example,
     * accepting prompt "a" sends a=1 and dismissing it sends a=-1. handleCartCallResponse nulls
     * extraParams after a successful response, so each answer is sent once.
     */
    override fun onPromptResponse(id: String, accepted: Boolean) {
        if (isProcessing.get()) {
            return
        }
        // Creates the map on first use and stores it back, so later writes reach the same map.
        val extraParams = cartState.extraParams ?: HashMap<String, Any>(4).also { map ->
            cartState.extraParams = map
        }
        // 1 marks an accepted prompt, -1 a dismissed one
        extraParams[id] = if (accepted) 1 else -1
        refreshCart(false)
    }

    /**
     * Codes 102, 111 and 401 are handled here and all other codes go to the payment helper. 102
     * comes back from the user-info flow and 401 from the delivery-instruction screen, both
     * started below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            102 -> {
                val phoneVerificationComplete = data?.extras?.getBoolean("phone_verification_complete") ?: false
                val address = data?.getSerializableExtra("extra_user_address") as? AddressResultModel
                // Without completed verification nothing changes, even if an address came back.
                if (phoneVerificationComplete) {
                    // The name given with the phone (the details page's) goes with the refresh.
                    data?.getStringExtra("delivery_alias")?.let { (cartState.extraParams ?: HashMap<String, Any>(4).also { map -> cartState.extraParams = map })["name"] = it }
                    if (address != null) {
                        cartState.updateAddress(address)
                    }
                    refreshCart(true)
                }
            }
            111 -> {
                val address = data?.getSerializableExtra("extra_user_address") as? AddressResultModel
                // Refreshes only when updateAddress returns true.
                if (address != null && cartState.updateAddress(address)) {
                    refreshCart(true)
                }
            }
            401 -> {
                // Any result other than RESULT_OK leaves the old instruction in place.
                if (resultCode == Activity.RESULT_OK) {
                    cartState.deliveryInstruction = data?.getStringExtra("delivery_postback_params")
                    refreshCart(false)
                }
            }
            else -> paymentHelper.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Maps the dialog's button tap to that button's action. Any other action string yields null,
     * which handleActionItemData ignores. There is no isProcessing check here.
     */
    override fun onAlertDialogAction(action: String, dialogData: AlertActionData) {
        val clickActionItemData = when (action) {
            "action_pos_button_tap" -> dialogData.postivedialogActionItem?.clickActionItemData
            "action_neg_button_tap" -> dialogData.negativedialogActionItem?.clickActionItemData
            else -> null
        }
        handleActionItemData(clickActionItemData)
    }

    /**
     * Zeroes the tip row locally and sends an indexed payload, so the list shows 0 before the
     * refreshed cart arrives. With no tip row, or before the first load, the payload is null and
     * sendPayload does nothing.
     */
    override fun onTipRemoved() {
        if (isProcessing.get()) {
            return
        }
        val payload = cartItems?.let { items ->
            val index = items.indexOfFirst { it is CartTipData }
            if (index != -1) {
                (items[index] as? CartTipData)?.total = BigDecimal.ZERO
                CartPayload.IndexedCartPayload(
                    index,
                    CartTipData.CartTipPayload.UpdateTipTotalPayload(BigDecimal.ZERO)
                )
            } else {
                null
            }
        }
        sendPayload(payload)
        cartState.removeTip()
        refreshCart(false)
    }

    override fun onSaveTipChecked(isChecked: Boolean) {
        if (isProcessing.get()) {
            return
        }
        cartState.tipOverride = isChecked
    }

    override fun onTipChanged(totalTip: BigDecimal) {
        if (isProcessing.get()) {
            return
        }
        // compareTo ignores scale, so any zero value such as 0.00 clears the tip.
        if (totalTip.compareTo(BigDecimal.ZERO) == 0) {
            cartState.removeTip()
        } else {
            cartState.totalTip = totalTip
        }
        refreshCart(false)
    }

    /**
     * hasSavedCard is set from metaData.userHasAddresses in each response. It chooses between the
     * full address-picker config and the minimal one.
     */
    override fun handleLocationHeaderClick() {
        if (isProcessing.get()) {
            return
        }
        val config: LocationSearchActivityStarterConfig
        if (cartState.hasSavedCard) {
            val source = LocationSearchSource.NUTRITION_CART
            val location = LocationStore.getCurrentLocation()
            // The current location's entityName is passed only when that location has addressId 0.
            // Otherwise null is passed.
            config = LocationSearchActivityStarterConfig(
                SearchType.INVALID, true, false, true, true, null, 0,
                ResourceUtils.getString(R.string.location_search_city_hint), "", source,
                ResourceUtils.getString(R.string.select_address), false, false, false, true,
                ResultType.EXTERNAL, true, null, null,
                entityName = if (location != null && location.addressId == 0) location.entityName else null
            ).apply {
                flowType = "nutrition"
                finishOnResult = true
            }
        } else {
            val source = LocationSearchSource.NUTRITION_CART
            config = LocationSearchActivityStarterConfig(
                zomatoLocation = null,
                source = source
            ).apply {
                flowType = "nutrition"
                finishOnResult = true
            }
            val location = LocationStore.getCurrentLocation()
            // Uses the same addressId 0 rule as the other branch, set here through
            // forceEntityName.
            config.forceEntityName = if (location != null && location.addressId == 0) location.entityName else null
        }
        launch {
            locationSearchFlow.send(config)
        }
    }

    override fun handleUserInfoButtonClick() {
        if (isProcessing.get()) {
            return
        }
        launch {
            // 102 is answered in onActivityResult above. 23436 is not matched there, so its result
            // falls through to the payment helper.
            val requestCode = if (!cartState.isUserInfoComplete()) 102 else 23436
            val bundle = paymentHelper.getUserInfoBundle()
            resultFlow.send(Pair(bundle, requestCode))
        }
    }

    override fun userHasLoggedIn() {
        // Login can change the saved addresses and payment user, so the whole cart is reloaded
        // behind the full-screen loader.
        refreshCart(true)
    }

    override fun onCleared() {
        super.onCleared()
        UserLoginManager.getInstance().removeUserLoggedInListener(this)
    }

    /**
     * The central dispatcher for server and helper actions. Recognised types act here, and any
     * other type is forwarded unchanged to the screen through actionFlow. A null action is
     * ignored.
     */
    private fun handleActionItemData(actionItemData: ActionItemData?) {
        if (actionItemData == null) {
            return
        }
        when (actionItemData.actionType) {
            "refresh_pages" -> {
                // Of the refresh targets only the cart applies on this page, and it reloads with
                // the full-screen loader.
                RefreshActionUtils.handleRefreshActions(actionItemData, object : RefreshActionUtils.RefreshCallback {
                    override fun onCartRefresh() {
                        this@NutritionCartViewModelImpl.refreshCart(true)
                    }

                    override fun onSearchRefresh() {}

                    override fun onMenuRefresh() {}

                    override fun onOrpRefresh(refreshPageData: ORPRefreshPageData?) {}

                    override fun onCrystalRefresh() {}
                })
            }
            "nutrition_close_cart_and_refresh" -> {
                launch {
                    checkoutFlow.send(Unit)
                }
                // Posted right away, while the close signal waits in its own coroutine for the
                // screen to receive it.
                EventBus.post(AppEvent(PageRefreshKey))
            }
            "delivery_instruction" -> {
                val action = actionItemData.actionData as? DeliveryInstructionAction
                if (action != null) {
                    // Missing ids and postback params are sent as empty strings, while a missing
                    // source stays null. Request code 401 routes the result back to
                    // onActivityResult.
                    val bundle = Bundle()
                    bundle.putString("address_id", action.addressId ?: "")
                    bundle.putString("tab_id", action.tabId ?: "")
                    bundle.putString("source", action.source?.value)
                    bundle.putString("delivery_postback_params", action.deliveryInstructionPostBackParams ?: "")
                    launch {
                        navigationFlow.send(Pair(bundle, 401))
                    }
                }
            }
            "dismiss" -> {
                launch {
                    checkoutFlow.send(Unit)
                }
            }
            else -> {
                launch {
                    actionFlow.send(actionItemData)
                }
            }
        }
    }

    /**
     * Applies the payload to cartItems before emitting it, so the stored list and the screen stay
     * in step. A null payload does nothing.
     */
    private fun sendPayload(payload: CartPayload?) {
        if (payload != null) {
            DineUtils.applyPayloads(listOf(payload), cartItems)
            launch {
                overlayEventFlow.send(payload)
            }
        }
    }

    private suspend fun getCartRequestParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["cart"] = NutritionCartManager.getCartRequestData()
        // Entries from buildParams are added after "cart", so a "cart" key there would replace the
        // cart data.
        params.putAll(cartState.buildParams())
        return params
    }

    private suspend fun makeCartCall(): NutritionCartPageData {
        val params = getCartRequestParams()
        val pageData = fetcher.fetchCart(params)
        // Set only after the fetch returns. A failed fetch throws first, so the flag stays false
        // and interactions stay allowed.
        isProcessing.set(true)
        return pageData
    }

    private suspend fun handleCartCallResponse(pageData: NutritionCartPageData) {
        this.pageData = pageData
        // Runs before the status check, so a failure response can still carry out its action, for
        // example closing the cart, before the exception shows the error overlay.
        handleActionItemData(pageData.postCallActionItemData)
        if (pageData.status != "success") {
            throw Exception(pageData.message)
        }

        // Sync the request state with the received page
        pageData.userAddress?.let { userAddress ->
            cartState.addressResult = AddressResultModel(userAddress = userAddress)
        }
        cartState.hasSavedCard = pageData.metaData?.userHasAddresses ?: false
        // Only the first tip section counts. On the first response tipOverride is null and takes
        // the server checkbox. After that the user's choice overrides the server's, so a saved
        // true stays checked even if the server sends false.
        pageData.sections?.filterIsInstance(NutritionCartTipSection::class.java)?.firstOrNull()?.let {
            cartState.totalTip = BigDecimal.valueOf(it.amount ?: 0.0)
            if (cartState.tipOverride == null) {
                cartState.tipOverride = it.saveTipCheckBox?.isChecked == true
            } else {
                it.saveTipCheckBox?.isChecked = cartState.tipOverride
            }
        }
        cartState.paymentUser = pageData.paymentSdkData?.userDetails
        cartState.postbackParams = pageData.postbackParams
        // Cleared only after a success. A failed call keeps prompt answers and the name for the
        // next attempt.
        cartState.extraParams = null
        cartState.isCartFetched = true
        pageData.sections?.filterIsInstance(NutritionCartDeliveryInstructionData::class.java)?.firstOrNull()?.let {
            cartState.deliveryInstruction = it.deliveryInstructionData?.deliveryInstructionPostBackParams
        }

        // Makes the server-validated cart the device's cart.
        NutritionCartManager.replaceCartFromNetwork(pageData.validatedCart)

        // The helper receives the same cartState object, so its later reads see the values synced
        // above.
        if (!paymentHelper.start(pageData.paymentSdkData ?: NutritionPaymentSdkData(), cartState)) {
            throw Exception("Payment sdk setup failed")
        }

        val paymentMethodType = paymentHelper.getPaymentMethodType()
        TrackingDispatcher.dispatchTrackingData(pageData, "page_success", mapOf("var3" to paymentMethodType))

        curator.curateHeaderData(pageData.headerData)?.let {
            _headerData.postValue(it)
        }
        val items = curator.curateSections(pageData.sections, pageData.metaData)
        // A copy, so payload edits to cartItems do not touch the list just posted.
        cartItems = items.toMutableList()
        _itemsData.postValue(items)
    }

    @Synchronized
    private fun refreshCart(fullScreenLoader: Boolean = false) {
        isProcessing.set(false)

        // An earlier refresh still running is cancelled, so an older response is not applied over
        // a newer request.
        refreshJob?.cancel()

        paymentHelper.onCartRefresh()

        // A full refresh covers the page. A partial one sends a LoaderState payload to the first
        // bill section only, and does nothing if there is none.
        if (fullScreenLoader) {
            _overlayData.postValue(DineUtils.getLoadingOverlayData())
        } else {
            // Show the loader on the bill section only
            sendPayload(cartItems?.indexOfFirst { data ->
                data is NutritionBillSectionData
            }?.takeIf {
                it != -1
            }?.let { index ->

                (cartItems?.get(index) as? NutritionBillSectionData)?.showLoader = true

                CartPayload.IndexedCartPayload(index, LoaderState())
            })
        }

        // Even a partial refresh ends in the full-screen error overlay on failure.
        refreshJob = launch(CoroutineExceptionHandler { _, _ ->
            _overlayData.postValue(DineUtils.getErrorOverlayData())
        }) {

            handleCartCallResponse(makeCartCall())

            // Partial refreshes never changed the overlay, so only the full-screen loader has to
            // be replaced by content.
            if (fullScreenLoader) {
                _overlayData.postValue(DineUtils.getContentOverlayData())
            }
        }
    }

    private var refreshJob: Job? = null

    // The sheet's and its rows' calls.
    override fun setTip(tip: BigDecimal) = onTipChanged(tip)

    override fun handleAction(item: ActionItemData?) = handleClickAction(item)

    override fun onItemAction(item: ActionItemData?) = handleClickAction(item)

    override fun onRetry() = loadPage()

    override fun refresh() = refreshCart(true)

    override fun dismiss() {
        launch { checkoutFlow.send(Unit) }
    }

    override fun closeSheet() = dismiss()

    /** Empties the device's cart; the sheet then shows the empty state. */
    override fun clearCart() {
        launch {
            NutritionCartManager.replaceCartFromNetwork(null)
            onEmpty()
        }
    }

    override fun setCartVisible(visible: Boolean) {
        // Hiding the cart does nothing. Showing it refreshes with the bill-section loader only.
        if (visible) refreshCart(false)
    }

    override fun showLoading() = _overlayData.postValue(DineUtils.getLoadingOverlayData())

    override fun showError() = _overlayData.postValue(DineUtils.getErrorOverlayData())

    override fun showAlert(title: String, action: AlertActionData) = onAlertDialogAction(title, action)

    override fun showPromo(text: String?, visible: Boolean) {
        // The text is used as the prompt id and visible as the answer. Null text is ignored.
        if (text != null) onPromptResponse(text, visible)
    }

    /** The empty cart: nothing to list or pay; the overlay says so. */
    override fun onEmpty() {
        _itemsData.postValue(emptyList())
        // Reuses the error overlay and only sets the empty-cart title on it.
        _overlayData.postValue(DineUtils.getErrorOverlayData().apply {
            noContentViewData.setTitle(ResourceUtils.getString(com.zomato.library.nutrition.R.string.nutrition_cart_empty))
        })
    }
}

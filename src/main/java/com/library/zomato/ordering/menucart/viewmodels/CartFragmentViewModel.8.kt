package com.library.zomato.ordering.menucart.viewmodels

import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.common.base.events.CleverTapTracker
import commons.livedata.Event
import app.commons.utils.events.SingleLiveEvent
import app.common.payments.client.PaymentProcessor
import app.common.payments.sdk.core.PaymentsSDK
import app.common.ui.lib.organisms.snippets.common.interaction.SnippetClickListener
import app.common.ui.lib.organisms.snippets.imagetext.interaction.V2ImageTextSnippetType15Interaction
import tracking.analytics.AnalyticsTracker
import app.order.lib.ordering.menucart.config.MenuCartConfig
import app.order.lib.ordering.menucart.gold.tracking.GoldCartTracker
import app.order.lib.ordering.menucart.gold.tracking.GoldCartTrackingHelper
import app.order.lib.ordering.menucart.gold.view.MenuDetailViewContract
import app.menu.curator.MenuCartHelper
import lib.order.client.core.menucart.shared.CartSharedModel
import app.order.lib.ordering.tracking.CartTracker
import app.ordering.share.OrderUtils
import app.ordering.share.TrackerHelper
import app.ordering.share.TrackingDispatcher
import app.order.lib.ordering.utils.session.CartSessionStore
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.data.CustomCartPopupData
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.PopupObject
import com.library.zomato.ordering.menucart.gold.data.GoldCardRVData
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.library.zomato.ordering.menucart.repo.CartMode
import com.library.zomato.ordering.menucart.repo.CartRepoImpl
import com.library.zomato.ordering.menucart.repo.UpdateCartData
import com.library.zomato.ordering.menucart.rv.data.cart.CartDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartDialogTrackingData
import com.library.zomato.ordering.menucart.rv.data.cart.CartNextActionData
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type15.V2ImageTextSnippetDataType15
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

// View model behind the cart screen: the cart's gold plan, popup, tracking
// and add-item handling, plus the factory that builds it.
class CartFragmentViewModel :
    ViewModel,
    MenuDetailViewContract,
    V2ImageTextSnippetType15Interaction,
    SnippetClickListener {

    class CartViewModelFactory(
        val cartMode: CartMode,
        val paymentSDKClient: PaymentProcessor,
        val sharedModel: CartSharedModel
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored and a CartFragmentViewModel is always built. The cast is
         * unchecked, so asking for another class fails only where the result is used.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CartFragmentViewModel(
                cartMode = cartMode,
                paymentSDKClient = paymentSDKClient,
                sharedModel = sharedModel
            ) as T
        }
    }

    companion object

    override fun onImageTextType15V2ActionClick(type: V2ImageTextSnippetDataType15?) {
        type?.clickAction?.let { handleAction(it) }
    }

    override fun onImageTextType15V2RightActionClick(type: V2ImageTextSnippetDataType15?) {
        // Tracking is dispatched for every state before the branch runs, including states that
        // fall through to the else branch.
        type?.button?.let {
            TrackingDispatcher.dispatchTrackingData(it, "tap")
        }
        when {
            // The equality test against a literal proves that type and its state are non-null, so
            // the !! here and in the next branch cannot throw.
            type?.state == "applied" -> onAppliedState(type.state!!)
            type?.state == "apply" || type?.state == "login" || type?.state == "error" -> handleStateClick(
                type.state!!
            )

            // A disabled snippet uses its own clickAction, not the button's.
            type?.state == "disabled" -> {
                type.clickAction?.let { handleAction(it) }
            }

            else -> {
                // A button action of type open_menu_page, matched case-insensitively, closes the
                // cart instead of being handed to performAction.
                if (type?.button?.clickAction?.actionType != null && type.button?.clickAction?.actionType
                    .equals("open_menu_page", true)
                )
                    onCloseCartRequested()
                else
                    type?.button?.clickAction?.let { action ->
                        performAction(action, 7)
                    }
            }
        }
    }

    /**
     * cartRepo, cartTag and alternateSource are lateinit. Any method here that reads them before
     * they are set throws UninitializedPropertyAccessException.
     */
    lateinit var cartRepo: CartRepoImpl
        private set

    val nextAction: MutableLiveData<CartNextActionData> by lazy {
        MutableLiveData<CartNextActionData>()
    }

    val goldCardData: SingleLiveEvent<GoldCardRVData> by lazy {
        SingleLiveEvent<GoldCardRVData>()
    }

    val customPopupEvent: SingleLiveEvent<CustomCartPopupData> by lazy {
        SingleLiveEvent<CustomCartPopupData>()
    }

    val pendingIds by lazy {
        HashSet<String>()
    }

    /**
     * Each lambda is a distinct instance, so this set never merges two actions for the same item,
     * and its iteration order is unspecified.
     */
    val pendingActions by lazy {
        HashSet<() -> Unit>()
    }

    lateinit var cartTag: String
        private set
    lateinit var alternateSource: String
        private set
    var hasRemovedItem: Boolean = false

    /**
     * Exposed as read-only LiveData, but the instance is a SingleLiveEvent.
     */
    val updateCartLiveData: LiveData<UpdateCartData> by lazy {
        SingleLiveEvent<UpdateCartData>()
    }

    val alertLiveData: MediatorLiveData<AlertData> by lazy {
        MediatorLiveData<AlertData>()
    }
    val dialogData: MediatorLiveData<Event<CartDialogData>> by lazy {
        MediatorLiveData<Event<CartDialogData>>()
    }

    fun showPopup2(popupObject: PopupObject) {
        // The gold popup types are checked first, so a gold popup that also has a button label
        // never becomes CHANGE_PAYMENT.
        val type = when {
            popupObject.type != null && popupObject.type.equals(
                "REVERT_GOLD_UNLOCK",
                true
            ) -> NextActionType.REVERT_GOLD_UNLOCK_AND_SHOW_PROMO
            popupObject.type != null && popupObject.type.equals(
                "UNLOCK_GOLD",
                true
            ) -> NextActionType.UNLOCK_GOLD
            popupObject.btnLabel != null && popupObject.btnLabel.isNotEmpty() -> {
                NextActionType.CHANGE_PAYMENT
            }
            else -> NextActionType.NONE
        }
        // The cancel label is kept only when there is a non-empty primary label; otherwise the
        // dialog gets an empty secondary label.
        val text = if (popupObject.btnLabel != null && popupObject.btnLabel.isNotEmpty()) {
            popupObject.cancelBtnLabel
        } else ""
        val data = CartDialogData(
            popupObject.title,
            popupObject.msg,
            "",
            popupObject.btnLabel,
            text,
            false,
            type
        )
        dialogData.postValue(Event(data))
    }

    fun performGoldActionWithTracking(action: () -> Unit, source: Int) {
        // The gold state is captured before action() runs so the helper can compare before and
        // after. Reading it afterwards would make both values equal and hide any add or remove.
        val currentGoldState = cartRepo.goldState.value?.first
        action()
        GoldCartTrackingHelper.trackGoldStateChange(
            currentGoldState,
            cartRepo.goldState.value?.first,
            {
                GoldCartTracker.trackGoldAdded(
                    cartRepo.resId,
                    cartRepo.goldPlanResult?.planId ?: 0,
                    source,
                    OrderSDK.getInstance().isGoldCurrencyEnabled(),
                    cartRepo.goldDiscount
                )
            },
            {
                GoldCartTracker.trackGoldRemoved(
                    cartRepo.resId,
                    cartRepo.goldPlanResult?.planId ?: 0,
                    source
                )
            }
        )
    }

    /**
     * The tip is reapplied and the service type is set before loadCart, so the reload uses them.
     * The session store is cleared first.
     */
    fun refresh() {
        CartSessionStore.reset()
        PaymentsSDK.getInstance().serviceType = cartRepo.serviceType
        cartRepo.runnrTipAmount?.let {
            cartRepo.updateRunnrTip(it.toDouble())
        }
        cartRepo.loadCart()
    }

    fun trackConfirmationImpression(source: String?) {
        TrackerHelper.trackCartAction(
            "CartConfirmationViewImpression",
            cartRepo.resId.toString(),
            cartRepo.getSelectedTabId().toString(),
            cartRepo.paymentDataProvider.getSelectedPaymentName(),
            cartRepo.cartVoucherDataProvider.appliedVoucher?.getVoucherCode()
                ?: cartRepo.cartVoucherDataProvider.promoCode.orEmptyValue(),
            cartRepo.serviceType,
            cartRepo.isGoldApplied().toString(),
            source
        )
    }

    fun handleButtonData(btnData: ButtonData?) {
        btnData?.let { AnalyticsTracker.trackBottomSheetCtaClick(it) }
    }

    fun trackPaymentFailureDismissed() {
        CartTracker.trackCartEvent(
            "CartPaymentFailureViewDismissed",
            cartRepo.resId.toString(),
            cartRepo.menuTabId,
            cartRepo.paymentDataProvider.getSelectedPaymentName(),
            cartRepo.cartVoucherDataProvider.appliedVoucher?.getVoucherCode()
                ?: cartRepo.cartVoucherDataProvider?.promoCode.orEmptyValue(),
            cartRepo.serviceType,
            cartRepo.isGoldApplied().toString()
        )
    }

    fun trackCartViewed() {

        // Any exception while gathering fields is logged, and the page-view event is then not sent
        // at all.
        try {
            // The arguments below are positional. menuTabId carries superAddonTotalCost and eta
            // carries the subtotal, so read the values rather than the local names.
            val menuTabId = cartRepo.superAddonTotalCost.toString()
            val parentCategory = cartRepo.parentCategory.toString()
            val cft = cartRepo.minOrderValue.toString()
            val discount = ""
            val eta = cartRepo.getSubtotal().toString()
            val locationType = getSelectedUserAddress(cartRepo)?.place?.placeType
            val promoCode = cartRepo.cartVoucherDataProvider.promoCode
            val orderRedirectionSource = cartRepo.initModel.redirectionSource
            val restaurantName = cartRepo.restaurant?.name
            val resId = cartRepo.resId.toString()
            val restaurantOpen = cartRepo.restaurant?.canOrder()?.toString()
            val rating = cartRepo.restaurant?.userRating?.aggregateRating
            val preDiscountSubtotal = cartRepo.getPreDiscountSubtotal().toString()

            val subtotal = cartRepo.currentOrderItem?.total_cost?.toString()

            val logged_in = OrderUtils.hasValidSession().toString()
            val cuisines = cartRepo.restaurant?.cuisines
            val priceRange = cartRepo.restaurant?.costDisplay
            val delTime = cartRepo.restaurant?.averageDeliveryTimeDisplay
            val openNowFilterApplied = "true"
            // TextUtils.isEmpty treats null as empty, so this is "true" when there is no
            // restaurant or no text.
            val freeDeliveryRestaurantSelected = TextUtils.isEmpty(
                cartRepo.restaurant?.exclusiveZomatoText
            ).toString()
            val isFlowSingleServe = cartRepo.isFlowSingleServe

            TrackerHelper.trackCartPageViewed(
                menuTabId,
                parentCategory,
                cft,
                discount,
                eta,
                locationType,
                promoCode,
                "0",
                orderRedirectionSource,
                restaurantName,
                resId,
                restaurantOpen,
                rating,
                preDiscountSubtotal,
                subtotal,
                logged_in,
                "",
                cuisines,
                priceRange,
                delTime,
                openNowFilterApplied,
                freeDeliveryRestaurantSelected,
                isFlowSingleServe
            )
        } catch (e: Exception) {
            com.zomato.commons.logging.ZCrashLogger.logException(e)
        }
    }

    override fun updateGoldPlan(result: GoldPlanResult?) {
        cartRepo.goldHandler.updateGoldPlan(result)
    }

    fun trackSuperAddonItem(
        item: OrderItem,
        position: Int?,
        isItemAdded: Boolean
    ) {
        // The tracking call is queued in pendingActions, and nothing is queued unless the item is
        // a super add-on with a total cost other than exactly 0.0. Cart fields inside the lambda
        // are read when the action runs, not when it is queued.
        if (item.isSuperAddOn() && cartRepo.superAddonTotalCost != 0.0) {
            // Queued rather than sent right away.
            pendingActions.add {
                CartTracker.trackDialogData(
                    CartDialogTrackingData(
                        eventName = "O2CartSuperaddonDishTapped",
                        resId = cartRepo.resId.toString(),
                        superAddonId = item.item_id,
                        superAddonName = item.parentMenuName,
                        superAddonCost = item.unit_cost.toString(),
                        superAddonQuantity = item.quantity.toString(),
                        totalCost = cartRepo.getCurrentOrderItem()?.total_cost.toString(),
                        superAddonTotalCost = cartRepo.superAddonTotalCost.toString(),
                        dishes = getItemTrackDataJson(item.item_id),
                        isVeg = item.isVeg().toString(),
                        dietTags = item.tagSlugs?.toString(),
                        superaddonSource = item.superAddOnSource,
                        position = position?.plus(1)?.toString() ?: "0",
                        widgetStatus = isItemAdded.toString(),
                        isPickupMode = isPickupMode(cartRepo)
                    )
                )
            }
        }
    }

    override fun onGoldActionButtonClicked(source: Int) {
        performGoldActionWithTracking(action = {
            cartRepo.goldHandler.updateGoldState(0, source)
        }, source = source)
    }

    fun addItemToCart(item: OrderItem, position: Int?, isItemAdded: Boolean) {
        hasRemovedItem = true
        // Read before addItem so it reflects the cart as it was before this add; read afterwards
        // it would always see an initiated cart, and trackItemAdded below would get the wrong
        // first argument.
        val isCartEmpty = !cartRepo.isCartInitiated()
        cartRepo.addItem(item)
        // Only an add that leaves quantity at exactly 1 marks the super add-on as added from the
        // cart.
        if (item.isSuperAddOn() && item.quantity == 1) {
            item.setSuperAddonAddedFromCart(true)
        }
        // An added item takes alternateSource as its source; otherwise it takes cartTag.
        if (isItemAdded) {
            item.currentSource = alternateSource
        } else {
            item.currentSource = cartTag
        }
        if (item.isSuperAddOn()) {
            trackSuperAddonItem(item, position, true)
        }
        TrackerHelper.createCleverTapEvent("O2_Cart_Page_Item_Added").run {

            setData("Item_Name", item.item_name)
            setData("Image_Displayed", !TextUtils.isEmpty(item.imageUrl))
            setData("Pre_Discount_Subtotal", cartRepo.getPreDiscountSubtotal().toString())
            setData("Place_Name", getSelectedUserAddress(cartRepo)?.place?.placeName)
            setData("Price", item.price_display_text)
            setData("Source", cartRepo.initModel.redirectionSource)
            setData("Subtotal", cartRepo.getSubtotal().toString())
            setData("Veg", item.isVeg())
            setData("Promo_Code_Applied", cartRepo.cartVoucherDataProvider.promoCode)
            setData("Count_Of_Unique_Items_Added", cartRepo.selectedItems.size)
            setData(
                "Current_Payment_Method_Name",
                cartRepo.paymentDataProvider.selectedPaymentName
            )
            setData("Current_Payment_Method_Balance", .0)
            setData(
                "Count_Of_Items_Added",
                MenuCartHelper.getAllItems(cartRepo.selectedItems).size
            )
            CleverTapTracker.track(this)
        }
        MenuCartConfig.trackItemAdded(
            if (isCartEmpty) 3 else 1,
            cartRepo.resId,
            cartRepo.restaurant?.name,
            item,
            cartRepo.initModel.menuTabId,
            "cart",
            cartRepo.initModel.orderType,
            cartRepo.restaurant?.cft,
            cartRepo.proOfferData != null
        )
    }
}

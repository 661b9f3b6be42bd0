package com.library.zomato.ordering.menucart.viewmodels

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystalrevolution.data.InstructionsDataWrapper
import com.library.zomato.ordering.crystalrevolution.data.interactions.DeliveryInstructionAction
import com.library.zomato.ordering.data.CartPaymentFailureData
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.kyc.OpenKycFlowActionData
import com.library.zomato.ordering.data.pro.ProOrderBuyProResult
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.menucart.gold.data.GoldCardRVData
import com.library.zomato.ordering.menucart.gold.data.GoldPlanPageActionData
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.library.zomato.ordering.menucart.models.PromoActivityIntentModel
import com.library.zomato.ordering.menucart.repo.CartRepoImpl
import com.library.zomato.ordering.menucart.repo.UpdateCartData
import com.library.zomato.ordering.menucart.repository.CartRepo
import com.library.zomato.ordering.menucart.rv.data.cart.CartBillItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartHeaderData
import com.library.zomato.ordering.menucart.rv.data.cart.CartLocationData
import com.library.zomato.ordering.menucart.rv.data.cart.CartNextActionData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOrderItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartSpecialInstructionsData
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.library.zomato.ordering.menucart.tracking.MenuCartConfig
import com.library.zomato.ordering.menucart.view.contract.MenuDetailViewContract
import com.library.zomato.ordering.newpromos.view.model.OpenPromoPageData
import com.library.zomato.ordering.orderForSomeOne.view.OrderForSomeOneActivity
import com.library.zomato.ordering.tracking.OrderTracker
import com.library.zomato.ordering.utils.LocationUtils
import com.zomato.commons.common.CleverTapEvent
import tracking.analytics.AnalyticsTracker
import commons.livedata.Event
import app.commons.utils.events.SingleLiveEvent
import lib.common.utils.helpers.ResourceUtils
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.android.cart.listeners.CartActionListener
import com.zomato.ui.android.order.listeners.OrderFlowListener
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.action.RefreshPagesData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.ZIconData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.tooltip.TooltipActionData
import com.zomato.ui.lib.utils.TextFormatter
import f.j.b.f.h.a.um
import java.util.HashSet
import kotlin.Pair
import kotlin.Triple

/**
 * This ViewModel bridges CartRepoImpl and the cart screen. One-shot navigation goes through Event
 * or SingleLiveEvent, so it is not replayed on re-observe.
 */
open class CartFragmentViewModel(
    val cartRepo: CartRepoImpl
) : ViewModel(), MenuDetailViewContract, OrderFlowListener, CartActionListener {

    var hasRemovedItem: Boolean = false
    val locationData: MutableLiveData<CartLocationData> = MutableLiveData()
    val cartHeaderLiveData: MutableLiveData<CartHeaderData> = MutableLiveData()
    val nextAction: MutableLiveData<CartNextActionData> = MutableLiveData()
    val locationSearchConfig: MutableLiveData<Event<LocationSearchActivityStarterConfig>> = MutableLiveData()
    val cartItemsEvent: MutableLiveData<Event<Triple<ArrayList<CartOrderItemData>, CartSpecialInstructionsData, CartBillItemData>>> =
        MutableLiveData()
    val goldCardData: SingleLiveEvent<GoldCardRVData> = SingleLiveEvent()
    val mapUri: MutableLiveData<Event<Uri>> = MutableLiveData()
    val paymentFailureEvent: MutableLiveData<Event<Pair<Boolean, CartPaymentFailureData>>> = MutableLiveData()
    val actionItem: MediatorLiveData<ActionItemData> = MediatorLiveData()
    val tooltipAction: SingleLiveEvent<TooltipActionData> = SingleLiveEvent()
    val deeplinkAction: MutableLiveData<Event<DeeplinkActionData>> = MutableLiveData()

    /**
     * The set accepts null ids.
     */
    val pendingIds = HashSet<String?>()
    val updateCartData: LiveData<UpdateCartData> = MutableLiveData()
    val alertData: MediatorLiveData<AlertData> = MediatorLiveData()
    val dialogData: MediatorLiveData<Event<CartDialogData>> = MediatorLiveData()
    val retryEvent = SingleLiveEvent<Void?>()

    fun openPickupOrLocation() {
        if (isPickupMode(cartRepo)) {
            cartRepo.pickupAddress?.let {
                val pickupDirection = it.pickupDirection
                if (pickupDirection != null) {
                    val uri = LocationUtils.createWalkingDirectionsUri(
                        pickupDirection.location.latitude,
                        pickupDirection.location.longitude
                    )
                    // With no pickup address or no directions, nothing is posted and the tap has
                    // no effect.
                    mapUri.postValue(Event(uri))
                }
            }
        } else {
            // A cart that has not loaded yet (null value) goes to the else branch and posts the
            // search config. The search opens directly only when loaded data shows the user has no
            // saved addresses.
            if (cartRepo.cartDataLiveData.value.let { it != null && !it.userHasAddresses }) {
                openLocationSearch()
            } else {
                locationSearchConfig.postValue(
                    Event(
                        createLocationSearchConfig(
                            cartRepo,
                            LocationSearchSource.ORDER_CART
                        )
                    )
                )
            }
        }
    }

    fun openPhoneChange() {
        val bundle = Bundle()
        // A null contact id is sent as an empty string, not left out of the bundle.
        bundle.putString("contact_id", cartRepo.contactId ?: "")
        bundle.putString("source", OrderForSomeOneActivity.Source.O2_CART.toString())
        bundle.putString("postback_params", cartRepo.cartPostBackParams)
        bundle.putInt("res_id", cartRepo.resId)
        nextAction.postValue(CartNextActionData(NextActionType.CHANGE_PHONE, bundle))
    }

    override fun onRefreshRequested() {
        refresh()
    }

    fun openPhoneNumberFlow() {
        when {
            // Verified users, pickup orders and saved addresses the restaurant delivers to all go
            // straight to adding a phone.
            isUserVerified(cartRepo) || (hasSavedAddress(cartRepo)
                    && isRestaurantDelivers(cartRepo)) || isPickupMode(cartRepo) ->
                nextAction.postValue(
                    CartNextActionData(
                        NextActionType.ADD_PHONE,
                        createPhoneVerificationBundle(cartRepo)
                    )
                )
            // Null cart data fails this check, so before the cart loads the user falls through to
            // OPEN_NEW_USER_FLOW.
            cartRepo.cartDataLiveData.value.let { it != null && it.userHasAddresses } ->
                nextAction.postValue(
                    CartNextActionData(
                        NextActionType.ADD_PHONE,
                        createPhoneVerificationBundle(cartRepo)
                    )
                )
            else ->
                nextAction.postValue(
                    CartNextActionData(
                        NextActionType.OPEN_NEW_USER_FLOW,
                        createPhoneVerificationBundle(cartRepo)
                    )
                )
        }
        // This is tracked after whichever branch ran above. A null user or an unverified phone
        // both report "0".
        OrderTracker.trackEvent(
            "O2CartPhoneNoChangeTapped", cartRepo.resId.toString(),
            if (cartRepo.user?.isPhoneVerified == true) "1" else "0",
            isPickupMode = isPickupMode(cartRepo)
        )
    }

    fun openPromos() {
        val model = PromoActivityIntentModel(
            cartRepo.resId,
            cartRepo.paymentDataProvider.paymentInstrument?.paymentMethodId,
            if (isPickupMode(cartRepo)) "pickup" else "delivery",
            cartRepo.cartPostBackParams,
            cartRepo.paymentDataProvider.selectedPaymentType,
            cartRepo.getOrderItem()?.let { it.total_cost.toString() } ?: "",
            cartRepo.paymentDataProvider.paymentInstrument?.paymentMethodTypeForPromo
        )
        val bundle = Bundle()
        bundle.putSerializable("PROMO_INIT_MODEL_INTENT_KEY", model)
        nextAction.postValue(CartNextActionData(NextActionType.OPEN_PROMOS, bundle))
    }

    fun performGoldAction(actionType: Int, originalSource: Int) {
        // actionType is used only for tracking. The gold state update always receives 0 with the
        // original source.
        performGoldActionWithTracking({ cartRepo.cartUpdateHandler.updateGoldState(0, originalSource) }, actionType)
    }

    fun removeItem(orderItem: OrderItem, position: Int?) {
        // The flag is set before the repo removal so it already reads true while the repo reacts
        // to the change.
        hasRemovedItem = true
        cartRepo.removeItem(orderItem)
        if (orderItem.isSuperAddOn) {
            trackSuperAddonItem(orderItem, position, false)
        }
        val placeName = getSelectedUserAddress(cartRepo)?.place?.placeName
        val event = CleverTapEvent("O2_Cart_Page_Item_Removed")
        event.addProperty("Description_Displayed", orderItem.desc)
        event.addProperty("Item_Name", orderItem.item_name)
        event.addProperty("Item_ID", orderItem.item_id)
        event.addProperty("Image_Displayed", TextUtils.isEmpty(orderItem.imageUrl).not().toString())
        event.addProperty("Price", orderItem.price_display_text)
        event.addProperty("Veg", orderItem.isVeg.toString())
        event.addProperty("Place_Name", placeName)
        AnalyticsTracker.track(event)
        MenuCartConfig.trackMenuAction(
            2,
            cartRepo.resId,
            cartRepo.restaurant?.name,
            orderItem,
            cartRepo.initModel.trackingData,
            "cart",
            cartRepo.initModel.orderType,
            cartRepo.restaurant?.cft
        )
        // Once the last item is gone, the special instruction is cleared so it does not carry over
        // to a new cart. retryEvent fires with a null payload because it carries no data.
        // Assigning value rather than posting requires the main thread.
        if (cartRepo.isCartEmpty) {
            cartRepo.cartUpdateHandler.setSpecialInstruction(null)
            retryEvent.value = null
        }
    }

    fun onAppliedState(state: String) {
        // The promo is removed before tracking, so the H1 value reflects the cart without the
        // promo.
        cartRepo.removePromo()
        OrderTracker.trackEvent(
            "O2CartPromoRemoved", cartRepo.resId.toString(),
            um.H1(cartRepo).toString(), state,
            isPickupMode = isPickupMode(cartRepo)
        )
    }

    fun handleAction(data: ActionItemData?) {
        data?.actionData?.let {
            // Null data or null actionData is ignored. Unmatched action types are forwarded whole
            // through actionItem.
            when (it) {
                is DeeplinkActionData -> deeplinkAction.value = Event(it)
                is OpenPromoPageData -> openPromos()
                is GoldPlanPageActionData -> performAction(data, 7)
                is AlertActionData -> {
                    val dialog = createCartDialogData(it)
                    dialogData.postValue(Event(dialog))
                }
                is DeliveryInstructionAction -> nextAction.postValue(
                    CartNextActionData(
                        NextActionType.ADD_INSTRUCTION,
                        Bundle().apply {
                            // Missing ids and postback params are sent as empty strings, but
                            // source stays null when absent.
                            putString("address_id", it.addressId ?: "")
                            putString("tab_id", it.tabId ?: "")
                            putString("source", it.source?.value)
                            putString("delivery_postback_params", it.deliveryInstructionPostBackParams ?: "")
                        }
                    )
                )
                is InstructionsDataWrapper -> nextAction.postValue(
                    CartNextActionData(NextActionType.ADD_INSTRUCTION, createInstructionsBundle(it))
                )
                is OpenKycFlowActionData -> {
                    nextAction.postValue(CartNextActionData(
                        NextActionType.KYC_VERIFICATION_FLOW, createKycBundle(it)))
                }
                is RefreshPagesData -> {
                    restoreCacheAndRefresh()
                }
                is TooltipActionData -> {
                    tooltipAction.postValue(data.actionData as? TooltipActionData)
                }
                is ProOrderBuyProResult -> cartRepo.cartUpdateHandler.updateGoldPlan(GoldPlanResult(
                    it.planId ?: 0,
                    it.planCost?.toDouble() ?: 0.0
                ))
                else -> actionItem.postValue(data)
            }
        }
    }

    fun openGoldPlan() {
        performGoldAction(7, getGoldSnackBarType())
    }

    override fun onGoldPlanRemoved() {
        updateGoldPlan(null)
    }

    fun updateLocationHeader(repo: CartRepo) {
        val cartLocationData = repo.getCartLocationData()
        if (cartLocationData != null) {
            locationData.postValue(cartLocationData)
            // The location row and the header are exclusive, so the other LiveData is posted null
            // to hide it.
            cartHeaderLiveData.postValue(null)
        } else {
            val selectedLocation = repo.selectedLocation
            // This is true only when zomatoLocation exists and its place flag is true. A user
            // address with no zomatoLocation is therefore rendered as not delivering.
            val isServiceable = selectedLocation.zomatoLocation?.place?.isO2Serviceablity == true
            val userAddress = selectedLocation.userAddress
            val zomatoLocation = selectedLocation.zomatoLocation
            // The address is wrapped in " **" markers for TextFormatter.parseMarkdown. With alias
            // Home, address text Flat 2 and place Indiranagar, this gives "<delivery_at> **Home -
            // Flat 2, Indiranagar **".
            val locationText = if (userAddress != null) {
                val string = StringBuilder(
                    if (!isServiceable) ResourceUtils.getString(R.string.not_delivering_at) else ResourceUtils.getString(R.string.delivery_at)
                ).append(" **")
                // An empty or missing place name falls back to the delivery subzone name.
                val placeName = userAddress.place?.placeName?.takeIf { it.isNotEmpty() } ?: userAddress.deliverySubzoneName
                // The full form needs both alias and address text. With an alias alone this gives
                // "Home (Indiranagar)". Otherwise only the place name is passed through um.Q2.
                string.append(if (userAddress.alias?.isNotEmpty() == true && userAddress.addressText?.isNotEmpty() == true) {
                    "${userAddress.alias} - ${userAddress.addressText}, $placeName"
                } else if (userAddress.alias?.isNotEmpty() == true) {
                    "${userAddress.alias} ($placeName)"
                } else um.Q2(placeName)).append(" **").toString()
            } else if (zomatoLocation != null) {
                val string = StringBuilder(
                    if (!isServiceable) ResourceUtils.getString(R.string.not_delivering_at) else ResourceUtils.getString(R.string.delivery_at)
                ).append(" **")
                val prefix = if (!TextUtils.isEmpty(zomatoLocation.entityNameAlias)) "${zomatoLocation.entityNameAlias} - " else ""
                // Without a saved text, place name or entity name the alias prefix is dropped as well
                val entityText = if (!TextUtils.isEmpty(zomatoLocation.savedLocationText)) {
                    prefix + zomatoLocation.savedLocationEntity
                } else if (!TextUtils.isEmpty(zomatoLocation.place?.placeName)) {
                    prefix + zomatoLocation.place?.placeName!!
                } else if (!TextUtils.isEmpty(zomatoLocation.entityName)) {
                    prefix + zomatoLocation.entityName
                } else ""
                string.append(entityText).append(" **").toString()
            } else ""
            val title = ZTextData.create(
                13,
                markdownText = TextFormatter.parseMarkdown(locationText),
                colorResId = R.color.sushi_grey_900
            )
            val subtitle = ZTextData.create(
                11,
                text = if (!isServiceable) ResourceUtils.getString(R.string.this_restaurant_does_not_deliver_here) else "",
                colorResId = if (!isServiceable) R.color.sushi_red_600 else R.color.sushi_grey_600
            )
            val iconCode = if (!isServiceable) ResourceUtils.getString(R.string.icon_font_cross_circle_fill) else ResourceUtils.getString(
                R.string.icon_font_location_fill)
            val icon = ZIconData.create(
                iconCode = iconCode,
                colorResId = if (!isServiceable) R.color.sushi_red_700 else R.color.sushi_green_500
            )
            // Only the resolved colour int from the pair is used as the header background.
            val backgroundColor = Pair(ResourceUtils.getColor(R.color.sushi_white), R.color.sushi_white).first
            val buttonData = ButtonData()
            buttonData.prefixIcon = IconData("e92d", ResourceUtils.getDimension(R.dimen.sushi_textsize_600))
            buttonData.color = ColorData("grey", "900", "", "")
            val headerData = CartHeaderData(title, subtitle, null, icon, buttonData, bgColor = backgroundColor)
            cartHeaderLiveData.postValue(headerData)
            locationData.postValue(null)
        }
    }
}

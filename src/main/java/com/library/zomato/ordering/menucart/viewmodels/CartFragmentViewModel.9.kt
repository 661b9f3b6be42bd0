package com.library.zomato.ordering.menucart.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.commons.common.utils.CleverTapTracker
import commons.livedata.Event
import app.commons.utils.events.SingleLiveEvent
import app.commons.payments.sdk.PaymentProcessor
import app.commons.ui.lib.snippets.views.errorcard.interaction.ErrorCardInteractionProvider
import app.commons.ui.lib.snippets.views.promo.cart.IPromoExpandedViewCartProvider
import app.ordering.library.menu.cart.mapper.CartItemMapper
import lib.order.client.core.menucart.shared.CartSharedModel
import app.ordering.library.menu.cart.views.contract.MenuDetailViewContract
import app.ordering.library.menu.tracking.MenuCartTracker
import com.library.zomato.ordering.data.FreebieOffer
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.menucart.gold.data.GoldCardRVData
import com.library.zomato.ordering.menucart.repo.CartMode
import com.library.zomato.ordering.menucart.repo.CartRepoImpl
import com.library.zomato.ordering.menucart.repo.UpdateCartData
import com.library.zomato.ordering.menucart.rv.data.cart.CartDialogTrackingData
import com.library.zomato.ordering.menucart.rv.data.cart.CartNextActionData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOrderItemData
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.zomato.commons.common.CleverTapEvent
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import f.j.b.f.h.a.um
import androidx.lifecycle.MediatorLiveData

open class CartFragmentViewModel(
        cartMode: CartMode,
        paymentSDKClient: PaymentProcessor,
        sharedModel: CartSharedModel
) : ViewModel(), MenuDetailViewContract, ErrorCardInteractionProvider, IPromoExpandedViewCartProvider {
    class CartViewModelFactory(val cartMode: CartMode, val paymentSDKClient: PaymentProcessor, val sharedModel: CartSharedModel) :
            ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Unchecked cast: this factory builds a CartFragmentViewModel whatever modelClass asks
            // for.
            return CartFragmentViewModel(cartMode, paymentSDKClient, sharedModel) as T
        }
    }

    /**
     * Stores the text on the order request before posting it, so observers reading the repo see
     * the new value. A restore skips tracking so a saved instruction is not reported again.
     */
    fun updateSpecialInstructions(text: String, isFromRestoration: Boolean) {
        cartRepo.orderRequest.specialInstruction = text
        // postValue is safe off the main thread. The Event wrapper lets each observer handle the
        // text once.
        specialInstructionsLiveData.postValue(Event(text))
        if (!isFromRestoration) {
            MenuCartTracker.trackCartEvent(
                    "O2CartCookingInstructionsAdded",
                    cartRepo.resId.toString(),
                    um.q1(cartRepo, null, 1, null).toString(),
                    text,
                    isO2Item = isO2Cart(cartRepo)
            )
        }
    }

    fun updateSelectedItems() {
        val arrayList = ArrayList<UniversalRvData>()
        cartDataMapper.addSelectedItems(cartRepo.selectedItems, arrayList)
        // setValue must run on the main thread, unlike the postValue calls elsewhere in this
        // class.
        dialogListData.value = Event(arrayList)
    }

    fun handleStateClick(state: String) {
        // Only the exact string "login" opens login. Any other state, including an empty one,
        // opens promos. Both paths are tracked.
        if (state == "login") {
            nextAction.postValue(
                    CartNextActionData(NextActionType.OPEN_LOGIN, null)
            )
        } else {
            openPromos()
        }
        MenuCartTracker.trackCartEvent(
                "O2CartPromoTapped",
                cartRepo.resId.toString(),
                um.H1(cartRepo, null, 1, null).toString(),
                state,
                isO2Item = isO2Cart(cartRepo)
        )

        val resId = um.H1(cartRepo, null, 1, null).toString()
        val displayCost = cartRepo.getTotalItem()?.display_cost
        val promoCode = cartRepo.attemptedPromoCode.toString()
        val minOrderValue = cartRepo.minOrderValue.toString()
        val event = CleverTapEvent("Apply_Promo_Code_Tapped")
        event.addProperty("Res_ID", resId)
        event.addProperty("Restaurant_Name", displayCost)
        event.addProperty("Promo_Code_Attempted", promoCode)
        event.addProperty("mov", minOrderValue)
        CleverTapTracker.track(event)
    }

    fun setFreebieItemsStepperDisabled(isStepperDisabled: Boolean) {
        // Groups whose first item carries a freebie offer
        val freebieItems =
                cartRepo.selectedItems.values
                        .filter {
                            // getOrNull keeps empty groups from throwing; they are dropped. Later
                            // items in a group are not checked.
                            it.getOrNull(0)?.offerData != null &&
                                    it.getOrNull(0)?.offerData is FreebieOffer
                        }
        if (freebieItems.isNotEmpty()) {
            for (activeItem in ArrayList(freebieItems)) {
                for( orderItem in activeItem){
                    val freebieOffer = orderItem.offerData as? FreebieOffer
                    val cartItemData = cartDataMapper.toCartOrderItemData(orderItem, cartRepo)
                    orderItem.stepperDisabled = !isStepperDisabled
                    cartItemData.disableStepper = !isStepperDisabled
                    // Every item in a matching group emits its own Event. An inactive observer
                    // only gets the last one, because each set replaces the value.
                    cartItemsLiveData.value = Event(cartItemData)
                }
            }
        }
    }

    override fun onInteraction() {}

    val pendingIds: HashSet<String> = HashSet()
    /**
     * Must be assigned before any method here runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cartRepo: CartRepoImpl
    var hasRemovedItem: Boolean = false

    fun trackSuperAddOnImpression(item: OrderItem, position: Int?, totalItems: Int?) {
        // Impressions are sent only for super add-ons while superAddOnValue is nonzero.
        if (item.isSuperAddOn && cartRepo.superAddOnValue != 0.0) {

            val subOrderId = cartRepo.resId.toString()
            val itemSpecificVariantId = item.item_id
            val itemId = item.parentMenuName
            val price = item.unit_cost.toString()
            val quantity = item.quantity.toString()
            val totalAmount = cartRepo.getTotalItem()?.total_cost.toString()
            val ratingValue = cartRepo.superAddOnValue.toString()
            val itemType = getItemType(item.item_id)
            val vegOrNonVeg = item.isVeg.toString()
            val tags = item.tagSlugs?.toString()
            val superAddOnSource = item.superAddOnSource

            // Position is zero-based and reported one-based, so 0 becomes "1". A null position is
            // sent as "0".
            val itemPosition = position?.let {
                (it + 1).toString()
            } ?: "0"

            val data = CartDialogTrackingData(
                    "O2CartSuperaddonImpression",
                    subOrderId,
                    itemSpecificVariantId,
                    itemId,
                    price,
                    quantity,
                    totalAmount,
                    ratingValue,
                    itemType,
                    vegOrNonVeg,
                    tags,
                    superAddOnSource,
                    itemPosition,
                    totalItems?.toString(),
                    isO2Item = isO2Cart(cartRepo)
            )
            // Each impression is sent only once per var2 value
            val var2 = data.var2
            // A null or blank var2 is never tracked or stored.
            if (var2.isNullOrBlank() || pendingIds.contains(var2)) {
                return
            }
            MenuCartTracker.trackEvent(data)
            // The id is stored only after the event is sent.
            pendingIds.add(var2)
        }
    }

    override fun onErrorCardAction(errorId: Int, errorAction: String?) {
        if (errorAction != null) {
            // Each recognised action returns early. A null or unknown action falls through to the
            // generic cart action with errorId.
            when (errorAction) {
                "REMOVE_GOLD_MEMBERSHIP" -> {
                    updateGoldPlan(null)
                    return
                }
                "REVERT_GOLD_UNLOCK" -> {
                    revertGoldUnlock()
                    return
                }
                "CHANGE_PAYMENT" -> {
                    handleNextAction(
                            NextActionType.CHANGE_PAYMENT
                    )
                    return
                }
                "UNLOCK_GOLD" -> {
                    // Here the gold unlock position is used instead of errorId.
                    performCartAction(
                            7,
                            getGoldUnlockPosition()
                    )
                    return
                }
            }
        }
        performCartAction(
                7,
                errorId
        )
    }

    lateinit var goldCardData: SingleLiveEvent<GoldCardRVData>

    lateinit var cartItemsLiveData: MutableLiveData<Event<CartOrderItemData>>

    lateinit var specialInstructionsLiveData: MutableLiveData<Event<String>>

    lateinit var updateCartLiveData: LiveData<UpdateCartData>

    lateinit var nextAction: MutableLiveData<CartNextActionData>

    lateinit var cartDataMapper: CartItemMapper

    lateinit var alertLiveData: MediatorLiveData<AlertData>

    lateinit var dialogListData: MediatorLiveData<Event<List<UniversalRvData>>>

    companion object

}

package com.library.zomato.ordering.menucart.viewmodels

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.common.core.events.AnalyticsEvent
import commons.livedata.Event
import commons.livedata.EventObserver as ObserverWrapper
import app.commons.utils.events.SingleLiveEvent
import app.network.api.ApiClient
import app.commons.utils.data.ListUtils as CollectionUtils
import lib.common.utils.helpers.Prefs
import lib.common.utils.helpers.ResourceUtils
import app.common.payments.sdk.PaymentProcessor
import app.common.ui.lib.cart.base.actions.contracts.CartActionContract
import app.common.ui.lib.cart.base.views.listeners.CartViewListener
import app.common.ui.utils.colors.getParseColor
import app.common.ui.utils.colors.parseColor
import app.common.ui.utils.tracking.EventTracker
import app.extensions.base.functions.helpers.common.calculateCart
import app.extensions.base.functions.helpers.common.getGrandTotal
import app.extensions.base.functions.helpers.common.getPayableAmount
import app.extensions.base.functions.helpers.common.getSafely
import app.extensions.base.functions.helpers.common.toNonNullString
import app.extensions.base.functions.helpers.common.toTrackingItem
import app.snippet.curator.SnippetCurator
import app.ordering.internal.core.filters.OrderItemFilter
import app.ordering.internal.core.location.LocationStore
import app.ordering.internal.core.menucart.CartActionData
import app.ordering.internal.core.menucart.bill.items.types.BillItemTypes
import app.menu.curator.MenuCartHelper
import app.ordering.internal.core.menucart.curators.MenuCurator
import app.ordering.internal.core.menucart.mappers.CartItemMapper
import app.ordering.internal.core.menucart.menu.detail.MenuDetailViewContract
import lib.order.client.core.menucart.shared.CartSharedModel
import app.ordering.internal.core.tracking.AnalyticsHelper
import app.ordering.internal.core.tracking.OrderAnalytics
import app.ordering.share.OrderUtils
import app.ordering.share.TrackerHelper
import com.library.zomato.ordering.R
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.crystalrevolution.data.interactions.DeliveryInstructionAction
import com.library.zomato.ordering.data.CartPaymentFailureData
import com.library.zomato.ordering.data.CartSections
import com.library.zomato.ordering.data.CustomCartPopupData
import com.library.zomato.ordering.data.GenericPopupData
import com.library.zomato.ordering.data.MakeOnlineOrderResponse
import com.library.zomato.ordering.data.PromoHeaderDataWrapper
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.menucart.NewCartButton
import com.library.zomato.ordering.menucart.gold.data.GoldActionWithTrackingData
import com.library.zomato.ordering.menucart.gold.data.GoldCardRVData
import com.library.zomato.ordering.menucart.gold.data.GoldElementData
import com.library.zomato.ordering.menucart.gold.data.GoldState
import com.library.zomato.ordering.menucart.gold.views.GoldPlanBottomSheetFragment
import com.library.zomato.ordering.menucart.models.CartUserInfoData
import com.library.zomato.ordering.menucart.repo.CartMode
import com.library.zomato.ordering.menucart.repo.CartPageLoadCallType
import com.library.zomato.ordering.menucart.repo.CartRepoImpl
import com.library.zomato.ordering.menucart.repo.NetworkResource
import com.library.zomato.ordering.menucart.repo.OrderCustomErrorCodes
import com.library.zomato.ordering.menucart.repo.UpdateCartData
import com.library.zomato.ordering.menucart.rv.data.cart.CartApplyPromoData
import com.library.zomato.ordering.menucart.rv.data.cart.CartBillItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartBillItemPopupData
import com.library.zomato.ordering.menucart.rv.data.cart.CartClickableBillItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartExtraData
import com.library.zomato.ordering.menucart.rv.data.cart.CartHeaderData
import com.library.zomato.ordering.menucart.rv.data.cart.CartInfoTextData
import com.library.zomato.ordering.menucart.rv.data.cart.CartLocationData
import com.library.zomato.ordering.menucart.rv.data.cart.CartNextActionData
import com.library.zomato.ordering.menucart.rv.data.cart.CartNonAvailableDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOnTimeOrFreeData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOrderItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartPaddingData
import com.library.zomato.ordering.menucart.rv.data.cart.CartPaymentMethodNotApplicableDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartPromoAppliedData
import com.library.zomato.ordering.menucart.rv.data.cart.CartPromoErrorData
import com.library.zomato.ordering.menucart.rv.data.cart.CartRemovableBillItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartRemovableBillItemWithPopupData
import com.library.zomato.ordering.menucart.rv.data.cart.CartRestaurantData
import com.library.zomato.ordering.menucart.rv.data.cart.CartSeparatorSidePaddingData
import com.library.zomato.ordering.menucart.rv.data.cart.CartSpecialInstructionsData
import com.library.zomato.ordering.menucart.rv.data.cart.DELIVERY_FEATURE_SNIPPET_TYPE
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.android.recyclerViews.universalRV.models.SeparatorItemData
import com.zomato.ui.android.tour.models.TourData
import com.zomato.ui.android.tour.models.TourType
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.tooltip.TooltipActionData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.util.ArrayList
import java.util.HashSet
import kotlin.Pair
import kotlin.Triple

/**
 * Owns the cart repo and turns its data into the cart page rows, dialogs, tours and order-result
 * events the fragment observes.
 */
class CartFragmentViewModel(
    var cartMode: CartMode,
    var paymentSDKClient: PaymentProcessor,
    val sharedModel: CartSharedModel
) : ViewModel(), MenuDetailViewContract,CartViewListener,  CartActionContract {


    companion object

    /**
     * The repo runs on viewModelScope, so its coroutines are cancelled when this view model is
     * cleared.
     */
    val cartRepo = CartRepoImpl(cartMode, paymentSDKClient,sharedModel,viewModelScope)

    val emptyCartEvent = SingleLiveEvent<Void?>()
    val cartClearEvent = SingleLiveEvent<Void?>()
    val cartLocationData = MutableLiveData<CartLocationData>()
    val headerData = MutableLiveData<CartHeaderData>()
    val cartButtonData = MutableLiveData<NewCartButton.CartButtonData>()
    val nextAction = MutableLiveData<CartNextActionData>()
    val openLocationSearchEvent = MutableLiveData<Event<LocationSearchActivityStarterConfig>>()
    val billItemPopupData = MutableLiveData<Event<CartBillItemPopupData>>()
    val cartItemsLiveData = MutableLiveData<Event<CartOrderItemData>>()
    val triggerEvent = MutableLiveData<Event<Void>>()
    val cartContentLiveData = MutableLiveData<Event<Triple<ArrayList<CartOrderItemData>,
            CartSpecialInstructionsData, CartBillItemData>>>()
    val messageEvent = MutableLiveData<Event<String>>()
    val goldCardData = SingleLiveEvent<GoldCardRVData?>()
    val openUriEvent = MutableLiveData<Event<Uri>>()
    val sessionEvent = cartRepo.sessionEvent
    val errorPairLiveData = MutableLiveData<Event<Pair<Int, String>>>()
    val paymentFailure = MutableLiveData<Event<Pair<Boolean,CartPaymentFailureData?> >>()
    val closeEvent = SingleLiveEvent<Void?>()
    val goldActionEvent = MutableLiveData<Event<GoldActionWithTrackingData>>()
    val cartActionEvent = MutableLiveData<Event<CartActionData>>()
    val openGoldPlanEvent = MutableLiveData<Event<GoldPlanBottomSheetFragment.InitModel>>()
    val customPopupEvent = SingleLiveEvent<CustomCartPopupData>()
    val genericPopupData = MutableLiveData<GenericPopupData>()
    val paymentMethodNotApplicableEvent = SingleLiveEvent<CartPaymentMethodNotApplicableDialogData>()
    val activityResultData = MediatorLiveData<Pair<Intent, Int>>()
    val goldElementLiveData: MutableLiveData<GoldElementData> =
        MutableLiveData()
    val actionItem = MediatorLiveData<ActionItemData?>()
    val tooltipAction = SingleLiveEvent<TooltipActionData>()
    val rvListLiveData = MediatorLiveData<LiveData<List<UniversalRvData>>>()
    val headerDisplayData = MutableLiveData<CartHeaderData?>()
    val orderScheduleEvent = MutableLiveData<Pair<OrderScheduleSelectorFragment.InitModel,
            OrderScheduleSelectorFragment.ScheduleSelectionListener>>()
    val deeplinkAction = MutableLiveData<Event<DeeplinkActionData>>()
    var isFirstLoad = true
    var isCartVisible = true
    var isCartActive = true
    val trackedItems = HashSet<String>()
    /**
     * Because this is a HashSet, adding the same lambda instance twice before the next emission
     * runs it once.
     */
    val pendingActions = HashSet<()->Unit>()
    val cartTag = "cart"
    val alternateSource = "cart_addon"

    val cartDataMapper: CartItemMapper = CartItemMapper(cartRepo,
        object : CartItemMapper.CartNextActionProvider {
            // Read at call time, so the mapper always sees the current next action, not the one
            // present when the mapper was built.
            override fun getNextActionType(): NextActionType? = nextAction.value?.nextActionType
        })

    val orderItemSourceLiveData: LiveData<Event<CartOrderItemData>> =
        cartRepo.updateCartItemLD.map {
            val cartItem = cartDataMapper.mapOrderItem(it, cartRepo)
            Event(cartItem)
        }

    /**
     * Runs on every cart data emission. Header, button and gold side effects come first, then the
     * pending actions. Rows are then built in the order the server lists in cartData.sections.
     */
    val updateCartLiveData: LiveData<UpdateCartData> = cartRepo.cartDataLD.map { cartData ->
        updateLocationHeader(cartRepo)
        buildCheckoutButtonData()
        updateGoldElement()
        cartData.cartHeaderData?.getSafely(0)?.let {
            // postValue delivers later on the main thread. A cart without header data clears the
            // header with null.
            headerDisplayData.postValue(MenuCartHelper.createCartHeaderData(it))
        } ?: headerDisplayData.postValue(null)

        // Queued actions run once, on the next cart data, and are cleared right after. Anything
        // added while they run is kept for the emission after.
        pendingActions.forEach {
            it.invoke()
        }
        pendingActions.clear()

        val cartPageSections = ArrayList<UniversalRvData?>()
        val recommendedData = sharedModel.recommendedData
        for (section in cartData.sections) {
            when (section) {
                CartSections.CART_ITEM.value -> {
                    // The gold snippet is built only when both goldPlanData and its data are
                    // present.
                    val topRVData = cartData.goldPlanData
                    val model = cartData.goldPlanData?.data
                    val snippetRvList = if (topRVData != null && model != null) {
                        MenuCurator.getSnippetsRvData(listOf(model))
                    } else {
                        null
                    }
                    val display = cartData.goldPlanData?.showAboveDishes
                    // Only showAboveDishes == 1 places the snippet above the dishes. Null or any
                    // other value puts it below the items, so it is added exactly once.
                    if (display != null && display == 1 && snippetRvList != null) {
                        cartPageSections.addAll(snippetRvList)
                    }
                    cartDataMapper.addItems(cartData.cart,cartPageSections)
                    if (display == null || display != 1) {
                        snippetRvList?.let { cartPageSections.addAll(it) }
                    }
                    cartDataMapper.addRecommendations(recommendedData,cartPageSections)
                    if (cartData.specialInstructions != null) {
                        cartDataMapper.mapSpecialInstruction(
                            cartData.specialInstructions,
                            cartData.specialInstruction)?.also {
                            cartPageSections.add(it)
                        }
                    }

                    cartData.cartResInfoData?.let {
                        cartPageSections.add(CartSeparatorSidePaddingData())
                        cartPageSections.add(CartRestaurantData(it))
                    }
                    // add bill summary
                    cartData.billSummaryItem?.let {
                        // The bill summary goes to the very top of the page, not after the current
                        // rows. Whatever earlier sections added shifts down by three. Example: [A,
                        // B] becomes [padding, bill, padding, A, B].
                        cartPageSections.add(0,CartPaddingData())
                        cartPageSections.add(1, cartDataMapper.getBillItemData(it, true))
                        cartPageSections.add(2,CartPaddingData())
                    }

                    cartPageSections.add(cartDataMapper.getSeparator())
                }
                CartSections.USER_DETAILS.value -> {
                    // User details are left out entirely while the next action is the new-user
                    // flow.
                    if (cartDataMapper.nextActionProvider.getNextActionType() != NextActionType.OPEN_NEW_USER_FLOW) {
                        cartData.cartUserInfoData?.apply {
                            var cartUserInfoData: CartUserInfoData? = this
                            // Info with neither title nor subtitle is dropped. Its separator goes
                            // with it, because `also` runs only when the row was added.
                            if (this.title == null && this.subtitle == null) {
                                cartUserInfoData = null
                            }
                            cartUserInfoData?.apply { cartPageSections.add(cartUserInfoData) }
                                    ?.also { cartPageSections.add(cartDataMapper.getSeparator()) }
                        }
                    }
                }
                CartSections.DELIVERY_INSTRUCTION.value -> {
                    // Both buttons' actions get the postback params before the row is shown, so
                    // either click carries them. Actions of any other type are left unchanged.
                    cartData.deliveryInstruction?.let { deliveryInstructionData ->
                        (deliveryInstructionData.topRightButton?.clickAction?.actionData as? DeliveryInstructionAction)
                            ?.setDeliveryInstructionPostBackParams(
                                deliveryInstructionData.deliveryInstructionPostBackParams
                            )
                        (deliveryInstructionData.bottomButton?.clickAction?.actionData as? DeliveryInstructionAction)
                            ?.setDeliveryInstructionPostBackParams(
                                deliveryInstructionData.deliveryInstructionPostBackParams
                            )
                        cartPageSections.add(deliveryInstructionData)
                        cartPageSections.add(cartDataMapper.getSeparator())
                    }
                }

                CartSections.BILL_SUMMARY.value -> {

                    if(cartData.billItems!=null) {
                        val subTotal = cartData.subtotal
                        val billItems = cartData.billItems
                        val popupData = cartData.popUpItems
                        val cancellationPopupData = cartData.cancellationPopUpItems
                        val subTotalItems = cartData.subtotalSummaryPopupItems

                        val postPaidItems = OrderItemFilter.filterItems(billItems)
                        // An earlier section must already have added a row here, since the last
                        // row is read. Padding in the bill background colour is added only when
                        // that last row is a separator.
                        if (cartPageSections.get(cartPageSections.size -1 ) is SeparatorItemData)
                            cartPageSections.add(
                                CartPaddingData(
                                    ResourceUtils.getColor(R.color.cart_bill_background)
                                )
                            )
                        for (item in postPaidItems) {

                            // "generic_items" and "surge_charge" skip every check below and always
                            // become plain clickable rows without popup data.
                            if (!item.type.equals("generic_items") && item.type != "surge_charge") {
                                // A popup-type item becomes clickable only when popup data is
                                // non-empty. With empty data it falls through to the checks below
                                // and usually ends as a plain bill row. Subtotal and cancellation
                                // items follow the same rule.
                                if (item.type.equals(BillItemTypes.POPUP_BILL_TYPE) && !CollectionUtils.isNullOrEmpty(
                                        popupData
                                    )
                                ) {
                                    if (popupData != null) {
                                        cartPageSections.add(
                                            CartClickableBillItemData(
                                                item,
                                                popupData
                                            )
                                        )
                                    }
                                } else {
                                    // A custom-popup item with its popup object present is added
                                    // without extra data. `continue` then skips every later check
                                    // for it. Without the object it falls through like any other
                                    // type.
                                    if (item.type.equals(BillItemTypes.CUSTOM_POPUP_BILL_TYPE) && item.customPopupObj != null) {
                                        if (item.customPopupObj != null) {
                                            cartPageSections.add(
                                                CartClickableBillItemData(
                                                    item
                                                )
                                            )
                                        }
                                        continue
                                    }
                                    if (item.type == BillItemTypes.SUBTOTAL_BILL_TYPE && !CollectionUtils.isNullOrEmpty(
                                            subTotalItems
                                        )
                                    ) {
                                        if (subTotalItems != null) {
                                            cartPageSections.add(
                                                CartClickableBillItemData(
                                                    item,
                                                    subTotalItems
                                                )
                                            )
                                        }
                                    } else {
                                        if (item.type.equals(BillItemTypes.CANCELLATION_BILL_TYPE) && !CollectionUtils.isNullOrEmpty(
                                                cancellationPopupData
                                            )
                                        ) {
                                            if (cancellationPopupData != null) {
                                                cartPageSections.add(
                                                    CartClickableBillItemData(
                                                        item,
                                                        cancellationPopupData
                                                    )
                                                )
                                            }
                                        } else {
                                            // Discounted charges show the original cost next to the reduced one
                                            if ((item.type == BillItemTypes.DISCOUNTABLE_CHARGE_TYPE || item.type == BillItemTypes.DISCOUNTABLE_FEE_TYPE || item.type == BillItemTypes.DISCOUNTABLE_COST_TYPE)
                                                && item.actualTotalCost > item.total_cost && item.total_cost >= 0.0
                                            ) {
                                                cartPageSections.add(
                                                    CartBillItemData(
                                                        item.item_name,
                                                        item.actualDisplayCost,
                                                        item.display_cost,
                                                        item.itemNameColor.parseColor,
                                                        ResourceUtils.getColor(R.color.sushi_red_500),
                                                        item.displayCostColor.parseColor,
                                                        item.type,
                                                        item.bgColor.getParseColor(
                                                            ResourceUtils.getColor(R.color.cart_bill_background)
                                                        )
                                                    )
                                                )
                                                continue
                                            }
                                            // These two types become removable rows instead of
                                            // plain ones. The popup variant is chosen when
                                            // popupObj is set. `quantity == 1` is passed through
                                            // as a flag.
                                            if (!item.type.equals("donations") && !item.type.equals("zomato_credits")) {
                                                // The separated total types get a padding row above
                                                // them so they stand apart from the lines before.
                                                if (item.type.equals(BillItemTypes.SEPARATED_TOTAL_TYPE) || item.type.equals(BillItemTypes.SEPARATED_GRAND_TOTAL_TYPE) || item.type.equals(BillItemTypes.SEPARATED_FINAL_TYPE)) {
                                                    cartPageSections.add(
                                                        CartPaddingData(
                                                            ResourceUtils.getColor(R.color.cart_bill_background)
                                                        )
                                                    )
                                                }
                                                cartPageSections.add(
                                                    cartDataMapper.getBillItemData(
                                                        item,
                                                        false
                                                    )
                                                )
                                            } else if (item.popupObj == null) {
                                                cartPageSections.add(
                                                    CartRemovableBillItemData(
                                                        item.item_name,
                                                        item.display_cost,
                                                        item.itemNameColor.parseColor,
                                                        item.displayCostColor.parseColor,
                                                        item.rightButtonText,
                                                        ResourceUtils.getColor(R.color.sushi_red_500),
                                                        item.type,
                                                        item.quantity == 1,
                                                        item.bgColor.getParseColor(
                                                            ResourceUtils.getColor(R.color.cart_bill_background)
                                                        )
                                                    )
                                                )
                                            } else {
                                                cartPageSections.add(
                                                    CartRemovableBillItemWithPopupData(
                                                        item.item_name,
                                                        item.display_cost,
                                                        item.itemNameColor.parseColor,
                                                        item.displayCostColor.parseColor,
                                                        item.rightButtonText,
                                                        ResourceUtils.getColor(R.color.sushi_red_500),
                                                        item.type,
                                                        item.quantity == 1,
                                                        item.popupObj,
                                                        item.bgColor.getParseColor(
                                                            ResourceUtils.getColor(R.color.cart_bill_background)
                                                        )
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            } else {
                                cartPageSections.add(CartClickableBillItemData(item))
                            }
                        }
                        // Closing padding is added only if at least one item passed the filter.
                        // The separator is added whenever billItems is non-null, even an empty
                        // list.
                        if (postPaidItems.isNotEmpty()) cartPageSections.add(
                            CartPaddingData(
                                ResourceUtils.getColor(R.color.cart_bill_background)
                            )
                        )
                        cartPageSections.add(cartDataMapper.getSeparator())
                    }
                }
                CartSections.EXTRAS.value -> {
                    // The "more instructions" header and rows appear only for a non-empty list. A
                    // non-null but empty list still adds a separator.
                    if(cartData.extras!=null) {
                        val payload = cartData.extras
                        val payloadHashMap = cartData.extraHashMap
                        if (!CollectionUtils.isNullOrEmpty(payload)) {
                        cartPageSections.add(
                            ZTextViewItemRendererData(
                                ZTextViewItemData(
                                    ZTextData.create(
                                        type = 25,
                                        text = ResourceUtils.getString(R.string.more_instructions),
                                        textColor = R.color.sushi_black
                                    ),
                                    layoutConfigData = LayoutConfigData(
                                        marginStart = R.dimen.sushi_spacing_page_side,
                                        marginEnd = R.dimen.sushi_spacing_between,
                                        marginTop = R.dimen.sushi_spacing_page_side,
                                        marginBottom = R.dimen.sushi_spacing_page_side
                                    )
                                )
                            ))
                            payload?.forEach { item ->
                                cartPageSections.add(
                                    CartExtraData(
                                        item.extraId,
                                        item.title,
                                        item.subtitle,
                                        payloadHashMap.get(item.extraId)
                                    )
                                )
                            }

                        }
                        cartPageSections.add(cartDataMapper.getSeparator())
                    }
                }
                CartSections.TIP.value -> {
                    // The tip row needs both the tip data and a tip amount in the repo. If either
                    // is null, nothing is added, separator included.
                    cartData.runnrTip?.let { runnrTip ->
                        cartDataMapper.repo.runnrTipAmount?.let { tipAmount ->
                            cartPageSections.add(
                                CartItemMapper.createTipItem(
                                    runnrTip,
                                    tipAmount.toDouble()
                                )
                            )
                            cartPageSections.add(cartDataMapper.getSeparator())
                        }
                    }
                }
                // Info texts are added back to back with no separator.
                CartSections.INFO.value -> {
                    cartData.cartInfoText?.forEach { item ->
                        cartPageSections.add(
                            CartInfoTextData(
                                item.title,
                                infoData = item
                            )
                        )
                    }

                }

                CartSections.ITEMS_BOTTOM_SNIPPETS.value -> {
                    // Each bottom snippet gets its own separator after it.
                    cartData.cartItemBottomSectionInfo?.forEach { item ->
                        cartPageSections.add(
                            item
                        )
                        cartPageSections.add(cartDataMapper.getSeparator())
                    }
                }
                CartSections.GIFTING_DATA.value -> {
                    cartData.giftingData?.let {
                        cartPageSections.add(cartData.giftingData)
                    }
                }
                CartSections.GOLD.value -> {

                    // The gold card is shown only when the gold state carries card data.
                    cartDataMapper.getGoldStateData()?.let { goldStateData ->
                        goldStateData.stateData?.cardData?.let {
                            cartPageSections.add(cartDataMapper.getGoldCardData(goldStateData))
                            cartPageSections.add(cartDataMapper.getSeparator())
                        }
                    }
                }
                CartSections.PROMO.value -> {
                    // A null or empty promo state adds no promo row. "apply", "login" and any
                    // unknown state all render the apply row. Only "applied" and "error" get their
                    // own row types.
                    if (cartData.promoCodeLegacyData != null && !TextUtils.isEmpty(
                            cartData.promoCodeLegacyData!!.state
                        )
                    ) {
                        if ("apply" == cartData.promoCodeLegacyData!!.state) {
                            cartPageSections.add(
                                CartApplyPromoData(
                                    cartData.promoCodeLegacyData!!.title,
                                    cartData.promoCodeLegacyData!!.applyPopupObj,
                                    cartData.promoCodeLegacyData!!.state,
                                    cartData.promoCodeLegacyData!!.clickAction
                                )
                            )
                        }
                        else if ("applied" == cartData.promoCodeLegacyData!!.state) {

                            cartPageSections.add(
                                CartPromoAppliedData(
                                    cartData.promoCodeLegacyData!!.title,
                                    cartData.promoCodeLegacyData!!.subtitle,
                                    cartData.promoCodeLegacyData!!.rightButton,
                                    cartData.promoCodeLegacyData!!.rightTitle,
                                    cartData.promoCodeLegacyData!!.removePopupObj,
                                    cartData.promoCodeLegacyData!!.state

                                )
                            )
                        }
                        else if ("error" == cartData.promoCodeLegacyData!!.state) {

                            cartPageSections.add(
                                CartPromoErrorData(
                                    cartData.promoCodeLegacyData!!.title,
                                    cartData.promoCodeLegacyData!!.subtitle,
                                    cartData.promoCodeLegacyData!!.bottomButton,
                                    cartData.promoCodeLegacyData!!.state
                                )
                            )
                        }
                        else if ("login" == cartData.promoCodeLegacyData!!.state) {
                            cartPageSections.add(
                                CartApplyPromoData(
                                    cartData.promoCodeLegacyData!!.title,
                                    cartData.promoCodeLegacyData!!.applyPopupObj,
                                    cartData.promoCodeLegacyData!!.state,
                                    cartData.promoCodeLegacyData!!.clickAction
                                )
                            )
                        } else {
                            cartPageSections.add(
                                CartApplyPromoData(
                                    cartData.promoCodeLegacyData!!.title,
                                    cartData.promoCodeLegacyData!!.applyPopupObj,
                                    cartData.promoCodeLegacyData!!.state,
                                    cartData.promoCodeLegacyData!!.clickAction
                                )
                            )
                        }
                    }
                    // The offer snippet is independent of the legacy promo row, so both can
                    // appear. Each item is tinted with the snippet's background colour and
                    // followed by side padding.
                    if (cartData.promoCodeOfferSnippetData != null) {
                        val data = cartData.promoCodeOfferSnippetData
                        val header = data!!.header
                        if (header != null) {
                            cartPageSections.add(PromoHeaderDataWrapper(header, data.bgColor))
                        }
                        if (data.items != null) {
                            for (item in data.items) {
                                // Items must be non-null; a null entry throws here.
                                item!!.setBgColor(data.bgColor)
                                cartPageSections.add(item)
                                cartPageSections.add(CartSeparatorSidePaddingData())
                            }
                        }
                    }
                }
                CartSections.ON_TIME_OR_FREE.value -> {

                    // On-time-or-free and priority delivery share one row type and differ only in
                    // the snippet type passed last. A missing shouldAnimateCheckbox defaults to
                    // true.
                    if (cartData.onTimeOrFree != null) {
                        cartPageSections.add(
                            CartOnTimeOrFreeData(
                                cartData.onTimeOrFree!!.title,
                                cartData.onTimeOrFree!!.subtitle,
                                cartData.onTimeOrFree!!.rightLabel,
                                cartData.onTimeOrFree!!.image,
                                cartData.onTimeOrFree!!.button,
                                cartData.onTimeOrFree!!.checkBoxSelected,
                                cartData.onTimeOrFree!!.cost,
                                cartData.onTimeOrFree!!.itemName,
                                cartData.onTimeOrFree!!.type,
                                cartData.onTimeOrFree!!.bgColor,
                                cartData.onTimeOrFree!!.topTag,
                                cartData.onTimeOrFree!!.bottomContainer,
                                true,
                                cartData.onTimeOrFree!!.applyPopupObj,
                                false,
                                cartData.onTimeOrFree!!
                                    .shouldAnimateCheckbox ?: true,
                                DELIVERY_FEATURE_SNIPPET_TYPE.OTOF
                            )
                        )
                        cartPageSections.add(cartDataMapper.getSeparator())
                    }
                }
                CartSections.PRIOITY_DELIVERY.value -> {

                    if (cartData.priorityDelivey != null) {
                        cartPageSections.add(
                            CartOnTimeOrFreeData(
                                cartData.priorityDelivey!!.title,
                                cartData.priorityDelivey!!.subtitle,
                                cartData.priorityDelivey!!.rightLabel,
                                cartData.priorityDelivey!!.image,
                                cartData.priorityDelivey!!.button,
                                cartData.priorityDelivey!!.checkBoxSelected,
                                cartData.priorityDelivey!!.cost,
                                cartData.priorityDelivey!!.itemName,
                                cartData.priorityDelivey!!.type,
                                cartData.priorityDelivey!!.bgColor,
                                cartData.priorityDelivey!!.topTag,
                                cartData.priorityDelivey!!.bottomContainer,
                                true,
                                cartData.priorityDelivey!!.applyPopupObj,
                                false,
                                cartData.priorityDelivey!!
                                    .shouldAnimateCheckbox ?: true,
                                DELIVERY_FEATURE_SNIPPET_TYPE.PRIORIY_DELIVERY
                            )
                        )
                        cartPageSections.add(cartDataMapper.getSeparator())
                    }
                }
                else -> {
                    // Any section id without its own case is matched against positional snippets
                    // by id. Every match is added, in list order. No match adds nothing.
                    cartData.cartPositionalSnippets?.forEach { item ->
                        if (item?.id == section) {
                            cartPageSections.addAll(SnippetCurator.curateSnippets(listOf(item)))
                        }
                    }
                }
            }
        }

        // At most one tour is chosen, in this priority: priority delivery, on-time-or-free,
        // delivery instruction, user info. Each is skipped once its Prefs flag is true.
        var tourData: TourData? = null


        // The first two tours need a null or zero code, a "checkbox" type and tours not disabled
        // by the data.
        if((cartData.code == null || cartData.code!!.toInt() == 0) &&
            cartData.priorityDelivey != null &&
            !cartData.priorityDelivey!!.shouldDisableTour &&
            cartData.priorityDelivey?.type == "checkbox" &&
            !Prefs.getBoolean("priority_delivery_tour_shown", false)) {
            tourData = TourData()
            tourData.setId(TourType.PRIORITY_DELIVERY_TOUR)
            val title = ResourceUtils.getString(R.string.priority_delivery_tour_title)
            tourData.setTitle(TextData(title))
            val subTitle = ResourceUtils.getString(R.string.priority_delivery_tour_subtitle)
            tourData.setSubtitle1(TextData(subTitle))
        } else if ((cartData.code == null || cartData.code!!.toInt() == 0) && cartData.onTimeOrFree != null && !
            cartData.onTimeOrFree!!.shouldDisableTour && cartData.onTimeOrFree?.type == "checkbox" &&
            !Prefs.getBoolean("otof_intro_tour_shown", false)) {
            tourData = TourData()
            tourData.setId(TourType.OTOF_TOUR)
            val title = ResourceUtils.getString(R.string.otof_tour_title)
            tourData.setTitle(TextData(title))
            val subTitle = ResourceUtils.getString(R.string.otof_tour_subtitle)
            tourData.setSubtitle1(TextData(subTitle))
        } else if (cartData.deliveryInstruction?.tourData != null && !Prefs.getBoolean(
                "delivery_instruction_intro_tour_shown", false)) {
            tourData = cartData.deliveryInstruction?.tourData
        } else if (cartData.cartUserInfoData?.tourData != null && !Prefs.getBoolean(
                "ofse_intro_tour_shown",false) && cartData.cartUserInfoData != null) {
            tourData = cartData.cartUserInfoData?.tourData
        }
        Pair(tourData, cartPageSections).let { (tour, cartPageData) ->
            UpdateCartData(tour, cartPageData, cartData)
        }
    }

    /**
     * Loading means "no data yet". A resource that has an error but no data counts as loading and
     * as an error at once.
     */
    val isLoadingLiveData = MediatorLiveData<Boolean>().also {
        it.addSource(cartRepo.cartResourceLD) { resource -> it.value = resource?.data == null }
    }

    val isErrorLiveData = MediatorLiveData<Boolean>().also {
        it.addSource(cartRepo.cartResourceLD) { resource -> it.value = resource?.error != null }
    }

    val alertLiveData = MediatorLiveData<AlertData?>().also {
        it.addSource(cartRepo.alertDialogEvent, ObserverWrapper<AlertData> { alertData -> it.value = alertData })
    }

    val dialogListData = MediatorLiveData<Event<List<UniversalRvData>>?>().also {
        // Every gold state except UNLOCK_IN_PROGRESS refreshes the selection, the gold card and
        // the gold element, then refreshes the page. Updates are skipped while an unlock is in
        // progress.
        it.addSource(cartRepo.getGoldState()) { data->
            if(data?.first != GoldState.UNLOCK_IN_PROGRESS) {
                updateSelectedItems()
                goldCardData.value=  cartDataMapper.getGoldStateData()?.let {
                    cartDataMapper.getGoldCardData(it)
                }
                updateGoldElement()
                refresh()
            }
        }
    }

    val dialogListLiveData = MediatorLiveData<LiveData<List<UniversalRvData>>?>().also {
        it.addSource(cartRepo.rvDataLD) { data -> it.value = data }
    }

    val isCartNotEmpty: LiveData<Boolean> = cartRepo.cartResourceLD.map {
        true
    }

    val isButtonEnabledLiveData: LiveData<Boolean> = cartRepo.cartResourceLD.map {
        false
    }

    val isCartFetched: LiveData<Boolean> = cartRepo.cartResourceLD.map {
        true
    }

    val tripleData = MutableLiveData<Event<Triple<Int, String, String>>>()

    val cartDialogData: LiveData<Event<CartDialogData>> = cartRepo.dialogDataEvent.map { dialogData ->
        Event(dialogData)
    }

    val dialogEvent = MediatorLiveData<Event<String>?>()

    val dialogData = MediatorLiveData<Event<CartDialogData>?>().also {
        it.addSource(cartRepo.cartDialogEvent, ObserverWrapper<CartDialogData> { dialog ->
            it.value = Event(dialog)
        })
    }

    val countLiveData = MediatorLiveData<Int?>().also {
        // The count is 1 when the resource has data and 0 otherwise.
        it.addSource(cartRepo.cartResourceLD) { resource ->
            it.value = if (resource?.data != null) 1 else 0
        }
        // Deltas apply only after a base count exists. Changes before the first resource are
        // dropped. Example: data gives 1, then a change of +2 gives 3.
        it.addSource(cartRepo.countChangeLD) { change ->
            it.value?.let { currentCount ->
                it.value = currentCount + change
            }
        }
    }

    val nonAvailableData: LiveData<Event<CartNonAvailableDialogData?>> = cartRepo.nonAvailableItemsLD.map { data ->
        val dialogData = data?.let {
            // Only codes 8 and 3 build a dialog. Code 8 gets an OK button only; code 3 gets
            // continue and add-other-items buttons. Any other code yields an Event holding null.
            when (it.second) {
                8 -> {
                    CartNonAvailableDialogData(
                        cartRepo.resId,
                        "",
                        it.third,
                        "",
                        ResourceUtils.getString(R.string.ok),
                        "",
                        it.second,
                        it.first
                    )
                }
                3 -> {
                    CartNonAvailableDialogData(
                        cartRepo.resId,
                        "",
                        it.third,
                        "",
                        ResourceUtils.getString(R.string.ordersdk_continue_to_place_order),
                        ResourceUtils.getString(R.string.ordersdk_add_other_items),
                        it.second,
                        it.first
                    )
                }
                else -> null
            }
        }
        Event(dialogData)
    }

    val retryEvent = cartRepo.retryEvent

    val makeOrderResult = MutableLiveData<Event<MakeOnlineOrderResponse>>()
    val makeOrderObserver = Observer<NetworkResource<MakeOnlineOrderResponse>> { resource ->
        var orderId = ""
        // Status ordinal 0 carries the placed order, 1 carries the failure payload
        when (resource.status.ordinal) {
            0 -> {
                // A success status is expected to carry data; null data throws here.
                val response = resource.data!!
                val tab = response.tab
                // Attribution and purchase events are sent only when the placed order has a
                // non-empty tab id.
                if (!TextUtils.isEmpty(tab?.id)) {
                    val dishes = cartRepo.cartItemsProvider.utility.dishes
                    val properties = hashMapOf(
                        "af_currency" to (cartRepo.currencyCode ?: ""),
                        "af_revenue" to cartRepo.totalCost * 3.141592653589793,
                        "af_order_id" to response.tab?.id,
                        "value" to cartRepo.totalCost * 3.141592653589793,
                        "currency" to (cartRepo.currencyCode ?: ""),
                        "O2PromoApplied" to (cartRepo.cartDataLD.value?.promoCodeLegacyData?.state == "applied"),
                        "PaymentMode" to cartRepo.paymentDataProvider.selectedPaymentType,
                        "OrderID" to response.tab?.id
                    )
                    val eventBuilder = AnalyticsEvent.builder()
                    eventBuilder.properties = properties
                    eventBuilder.trackOnAttribution = true
                    eventBuilder.trackOnAnalytics = true
                    // One builder serves several events. The name is changed before each build, so
                    // O2Sale, O2OrderPlaced and GroceryPurchase share the same properties.
                    if (response.isO2Sale) {
                        eventBuilder.eventName = "O2Sale"
                        OrderAnalytics.trackOrderEvent(
                            eventBuilder.build(),
                            cartRepo.restaurant,
                            dishes?.map { it.toTrackingItem() }
                        )
                    }
                    // O2OrderPlaced is sent for every order with a tab id, after O2Sale when that
                    // applies.
                    eventBuilder.eventName = "O2OrderPlaced"
                    OrderAnalytics.trackOrderEvent(
                        eventBuilder.build(),
                        cartRepo.restaurant,
                        dishes?.map { it.toTrackingItem() }
                    )
                    val purchaseProperties = hashMapOf(
                        "af_content_id" to cartRepo.resId.toString(),
                        "af_content_type" to "product",
                        "af_revenue" to cartRepo.totalCost * 3.141592653589793,
                        "fb_content_name" to cartRepo.restaurant?.name,
                        "af_currency" to (cartRepo.currencyCode ?: ""),
                        "af_price" to (cartRepo.restaurant?.cft ?: 0.0)
                    )
                    val purchaseBuilder = AnalyticsEvent.builder()
                    purchaseBuilder.properties = purchaseProperties
                    purchaseBuilder.eventName = "af_purchase"
                    purchaseBuilder.trackOnAttribution = true
                    EventTracker.track(purchaseBuilder.build())
                    // Stores of type "outlet" also get GroceryPurchase.
                    if (cartRepo.restaurant?.storeType == "outlet") {
                        eventBuilder.eventName = "GroceryPurchase"
                        OrderAnalytics.trackOrderEvent(
                            eventBuilder.build(),
                            cartRepo.restaurant,
                            dishes?.map { it.toTrackingItem() }
                        )
                    }
                }
                // A tracking failure is only logged, so the order result is still posted below.
                try {
                    TrackerHelper.trackOrderPayment(
                        cartRepo.checkoutId,
                        cartRepo.paymentDataProvider.selectedPaymentInstrument?.displayText,
                        cartRepo.getGrandTotal().toString(),
                        "",
                        cartRepo.getPayableAmount().toString(),
                        cartRepo.totalBillItem?.display_cost,
                        "",
                        cartRepo.cartVoucherDataProvider.voucherCode
                    )
                } catch (e: Exception) {
                    ZCrashLogger.logException(e)
                }
                val hasLocation = LocationStore.hasLocation()
                response.tab?.id?.let { orderId = it }
                val flowType = if (cartRepo.isFlowSingleServe()) "quick_meals"
                else if (cartRepo.isPickupFlow()) "takeaway" else "delivery"
                // Without a stored location, coordinates are sent as "0,0" and city and place ids
                // as "0".
                val latLng = if (hasLocation) {
                    LocationStore.getLocationData().coordinates.latitude.toString() + "," +
                            LocationStore.getLocationData().coordinates.longitude.toString()
                } else {
                    "0,0"
                }
                AnalyticsHelper.trackCartEvent(
                    "OrderPlaced",
                    orderId,
                    cartRepo.resId.toString(),
                    flowType,
                    cartRepo.paymentDataProvider.selectedPaymentType,
                    cartRepo.paymentDataProvider.selectedPaymentInstrument?.displayText,
                    ApiClient.getClientInfo(),
                    if (cartRepo.isFlowSingleServe()) "1" else "0",
                    latLng,
                    if (hasLocation) LocationStore.getLocationData().getCityId().toString() else "0",
                    if (hasLocation) LocationStore.getLocationData().getPlaceId().toString() else "0",
                    grandTotal = cartRepo.getGrandTotal().toString(),
                    payableAmount = cartRepo.getPayableAmount().toString(),
                    isTrackingEligible = isTrackingEligible(cartRepo)
                )
                if (OrderSDK.getInstance().isProUser()) {
                    TrackerHelper.trackEvent(
                        if (cartRepo.proOfferData != null) "ProMemberOrderPlacedPro"
                        else "ProMemberOrderPlacedNonPro"
                    )
                }
                // Selected items are cleared before the result is posted, so observers see an
                // emptied selection.
                cartRepo.selectedItems.clear()
                makeOrderResult.postValue(Event(response))
                Prefs.putString("menu_drop_off_data", null)
                Prefs.putBoolean("false", false)
            }
            1 -> {
                // Payment failures open the failure page with `true`. Order responses are handled
                // by their code. OrderCustomErrorCodes errors get no handling. Any other status
                // ordinal is ignored as well.
                when (val error = resource.error) {
                    is CartPaymentFailureData -> {
                        AnalyticsHelper.trackCartEvent(
                            "O2PaymentFailedPage",
                            cartRepo.resId.toString(),
                            cartRepo.paymentDataProvider.selectedPaymentName,
                            cartRepo.checkoutId,
                            error.message
                                ?: "",
                            (cartRepo.selectedLocation.userAddress?.latitude ?: 0.0).toString() +
                                "," + (cartRepo.selectedLocation.userAddress?.longitude
                                ?: 0.0).toString(),
                            isTrackingEligible = isTrackingEligible(cartRepo))
                        paymentFailure.postValue(Event(Pair(true, error)))
                    }
                    is MakeOnlineOrderResponse -> {
                        val order = error
                        try {
                            when (order.code) {
                                // Code 2 reports the error and records the returned tab as the
                                // last order.
                                2 -> {
                                    errorPairLiveData.postValue(Event(Pair(cartRepo.resId, order.message)))
                                    order.tab?.let {
                                        val sdkInstance = OrderSDK.getInstance()
                                        OrderUtils.updateLastOrderTab(sdkInstance.userTriggeredItemPositions, it.id)
                                    }
                                }
                                // Codes 3 and 4 pass the restaurant id, the message and whether
                                // the cart is in pickup mode.
                                3, 4 -> {
                                    tripleData.postValue(Event(Triple(cartRepo.resId,
                                        order.message,
                                        cartRepo.initModel.cartInitData.deliveryModePickup)))
                                }
                                // Code 5 asks for confirmation; its positive action forces the
                                // order.
                                5->{
                                    dialogData.postValue(Event(CartDialogData(
                                        ResourceUtils.getString(R.string.quick_reorder_alert_title),
                                        order.message,
                                        "",
                                        ResourceUtils.getString(R.string.ok),
                                        ResourceUtils.getString(R.string.cancel),
                                        false, NextActionType.MAKE_FORCED_ORDER)))
                                }
                                6 -> {
                                    showErrorDialog(order.message)
                                }
                                7, 9 -> {
                                    showErrorDialog(order.message)
                                }

                                10 -> dialogData.postValue(Event(
                                    CartDialogData(
                                        "",
                                        order.message,
                                        "",
                                        ResourceUtils.getString(R.string.ok),
                                        "",
                                        false,
                                        NextActionType.CLOSE_CART
                                    )
                                ))

                                11 -> dialogData.postValue(Event(
                                    CartDialogData(
                                        "",
                                        order.message,
                                        "",
                                        ResourceUtils.getString(R.string.ok),
                                        ResourceUtils.getString(R.string.cancel),
                                        false,
                                        NextActionType.ADD_PHONE
                                    )
                                ))

                                14 -> {
                                    val messageText = order.message
                                    val popup = order.popup
                                    // A server popup takes precedence over building a dialog from
                                    // the message.
                                    if (popup != null) {
                                        dialogData.postValue(Event(createCartDialogData(popup)))
                                    }
                                    else if(TextUtils.isEmpty(messageText)) {
                                        dialogData.postValue(Event(createOkDialogData(
                                            messageText.toNonNullString(),
                                            NextActionType.REVERT_GOLD_UNLOCK )))
                                    }
                                }

                                15 -> dialogData.postValue(Event(
                                    CartDialogData(
                                        "",
                                        order.message,
                                        "",
                                        ResourceUtils.getString(R.string.ok),
                                        "",
                                        false,
                                        NextActionType.CALCULATE_CART
                                    )
                                ))

                                // Code 16 requires a popup. A null popup throws at `cancellable`;
                                // that is caught below and no dialog is shown.
                                16->{
                                    dialogData.postValue(Event(CartDialogData(
                                        order.popup?.title,
                                        order.popup?.message,
                                        order.popup?.image,
                                        order.popup?.postivedialogActionItem?.text,
                                        order.popup?.negativedialogActionItem?.text,
                                        order.popup!!.cancellable,
                                        NextActionType.MAKE_FORCED_ORDER,
                                        NextActionType.NONE,
                                        order.popup?.negativedialogActionItem?.deeplink)))
                                }
                            }

                            // The stored order-call timestamp is removed only for
                            // successful-status responses other than code 5. Codes without a
                            // branch show nothing but still reach this check.
                            if (order.code != 5 && order.status != null
                                && order.isStatusSuccessful
                                && Prefs.contains("initiated_order_make_call_timestamp")
                            ) {
                                Prefs.remove("initiated_order_make_call_timestamp")
                            }
                        } catch (e: Exception) {
                            // Any failure while handling the code is logged instead of crashing
                            // the observer.
                            ZCrashLogger.logException(e)
                        }
                    }
                    is OrderCustomErrorCodes -> {
                    }
                }
            }
        }
    }

    init {


        // These observers are attached for the view model's whole life and need no lifecycle
        // owner.
        cartRepo.makeOrderLD.observeForever(makeOrderObserver)

        activityResultData.addSource(cartRepo.startActivityForResultLD, object : Observer<Pair<Intent, Int>?> {
            override fun onChanged(result: Pair<Intent, Int>?) {
                // Start-activity requests are re-posted unchanged for the fragment to launch.
                activityResultData.postValue(result)
            }
        })


        actionItem.addSource(cartRepo.actionItemLD, Observer {
            handleAction(it)
        })

        // The emitted value is ignored. Every emission triggers a full cart calculation.
        cartRepo.calculateCartLD.observeForever {
            cartRepo.calculateCart()
        }

        cartRepo.cartModeLD.observeForever {
            // Foreground mode marks the cart visited and reuses or refreshes its data. Any other
            // mode dismisses the payment-failure state with (false, null) and fires the empty,
            // clear and close events.
            if (isForegroundMode()) {
                cartRepo.cartVisited = true
                val elapsedTime = System.currentTimeMillis() - cartRepo.lastFetchTimestamp
                // A null TTL counts as zero, so the cart is then always treated as expired and
                // recalculated. Example: with a TTL of 30000 ms and a last fetch 10000 ms ago,
                // elapsed 10000 < 30000, so the cached data is reused.
                val isExpired = elapsedTime >= (cartRepo.cartCacheConfig?.ttl ?: 0L)
                if (isExpired) {
                    cartRepo.calculateCart(callType = CartPageLoadCallType.EXPIRED)
                } else {
                    val value = cartRepo.cartDataLD.value
                    if (value != null && cartRepo.viewCartClickTimestamp != 0L) {
                        // Logs the page load from cached data. It is tagged CONCURRENT while a
                        // calculate job is still running and NOT_EXPIRED otherwise.
                        cartRepo.logCartPageLoad(value, cartRepo.viewCartClickTimestamp,
                        if(cartRepo.calculateCartJob?.isActive==true)
                            CartPageLoadCallType.CONCURRENT
                        else
                            CartPageLoadCallType.NOT_EXPIRED
                        )
                        // Resetting the click timestamp to 0 makes the check above fail on later
                        // visits, so each view-cart click is logged at most once.
                        cartRepo.timestampTracker.setViewCartClickTimestamp(0L)
                    }
                }
                // Recommendations are refreshed whether or not the cart was recalculated.
                refreshRecommendations()
            } else {
                paymentFailure.postValue(Event(Pair(false, null)))
                emptyCartEvent.value = null
                cartClearEvent.value = null
                closeEvent.value = null
            }
        }
    }

    /**
     * Always builds a new CartFragmentViewModel from the stored arguments.
     */
    class CartViewModelFactory(
        val cartMode: CartMode,
        val paymentSDKClient: PaymentProcessor,
        val sharedModel: CartSharedModel
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val cartViewModel = CartFragmentViewModel(cartMode, paymentSDKClient,sharedModel)
            // The unchecked cast only holds when this class is the one requested.
            return cartViewModel as T
        }
    }

}

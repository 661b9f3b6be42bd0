package com.library.zomato.ordering.menucart.viewmodels

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.common.kit.json.GsonProvider
import commons.livedata.Event
import lib.common.utils.helpers.Prefs
import lib.common.utils.helpers.ResourceUtils
import app.common.payments.kit.PaymentsKitHelper
import app.common.ui.lib.atoms.snippets.actions.listeners.ActionItemClickListener
import app.common.ui.lib.atoms.snippets.interactions.listeners.SnippetInteractionListener
import lib.uikit.data.BasePageData
import app.ordering.share.TrackerHelper
import app.orders.sdk.core.location.LocationStore
import app.orders.sdk.core.menucart.cart.contracts.MenuDetailViewContract
import app.orders.sdk.core.menucart.cart.helpers.GoldDiscountHelper
import app.orders.sdk.core.menucart.gold.CartItemMapper
import app.orders.sdk.core.menucart.repo.CartRepo
import app.orders.sdk.core.menucart.utils.CartItemsUtils
import app.menu.curator.MenuCartHelper
import app.orders.sdk.core.tracking.CartTracker
import com.library.zomato.ordering.R
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.crystalrevolution.data.InstructionsDataWrapper
import com.library.zomato.ordering.data.CartSuperAddOnData
import com.library.zomato.ordering.data.kyc.OpenKycFlowActionData
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.location.search.ResultType
import com.library.zomato.ordering.location.search.SearchType
import com.library.zomato.ordering.menucart.datafetcher.CartItemForRequest
import com.library.zomato.ordering.menucart.gold.data.GoldActionData
import com.library.zomato.ordering.menucart.gold.data.GoldActionWithTrackingData
import com.library.zomato.ordering.menucart.gold.data.GoldElementData
import com.library.zomato.ordering.menucart.models.OrderItemTrackData
import com.library.zomato.ordering.menucart.repo.CartRepoImpl
import com.library.zomato.ordering.menucart.repo.UpdateCartData
import com.library.zomato.ordering.menucart.rv.data.cart.CartBillItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartDialogData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOrderItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartSpecialInstructionsData
import com.library.zomato.ordering.menucart.rv.data.cart.NextActionType
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.data.text.ZTextData
import f.j.b.f.h.a.um
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import payments.zomato.paymentkit.paymentszomato.model.PaymentMethodRequest

/**
 * Cart screen state. It maps the cart repository into observable screen data, builds the bundles
 * and configs for the screens opened from the cart, and sends cart tracking events.
 */
open class CartFragmentViewModel : ViewModel(), MenuDetailViewContract, ActionItemClickListener, SnippetInteractionListener {

    lateinit var analyticsTracker: PaymentsKitHelper
    val cartRepo: CartRepoImpl

    val cartContentLiveData: MutableLiveData<Event<Triple<ArrayList<CartOrderItemData>, CartSpecialInstructionsData?, CartBillItemData?>>>
    val mapUri: MutableLiveData<Event<Uri>>
    val goldActionLiveData: MutableLiveData<Event<GoldActionWithTrackingData>>
    val activityResultData: MediatorLiveData<Pair<Intent, Int>>
    val goldElementLiveData: MutableLiveData<GoldElementData?>

    val cartDataMapper: CartItemMapper
    val updateCartLiveData: LiveData<UpdateCartData>
    val alertLiveData: MediatorLiveData<AlertData>

    fun updateGoldElement() {
        val goldStateData = cartDataMapper.getGoldStateData()
        val saltDiscountTextData = cartRepo.cartDataLiveData.value?.goldData?.saltDiscountTextData
        val goldMessageText =
            if (GoldDiscountHelper.shouldShowSaltDiscount(
                    cartRepo.selectedItems,
                    cartRepo.goldMinOrderValue,
                    cartRepo.isGoldApplied,
                    cartRepo.isSaltDiscountHigherThanGold
                )
            ) {
                // The "@@" marker in the server text is replaced by saltDiscount, formatted with
                // the cart currency and suffix.
                um.Q2(
                    um.Q2(saltDiscountTextData?.text).replace(
                        "@@",
                        MenuCartHelper.formatPrice(
                            cartRepo.saltDiscount,
                            cartRepo.currency,
                            cartRepo.currencySuffix
                        )
                    )
                )
            } else {
                ""
            }

        // A blank message yields no details text. hideSaltDiscount below is set from the same
        // check, so the two always agree.
        val goldDetailsData = if (goldMessageText.isBlank()) {
            null
        } else {
            ZTextData.create(
                23,
                saltDiscountTextData,
                goldMessageText,
                textColorResId = android.R.attr.textColorPrimary,
                maxLines = 2
            )
        }

        // Without gold state data the element is cleared, even when a discount message was built.
        goldElementLiveData.value =
                if (goldStateData != null) {
                    GoldElementData(
                        goldStateData,
                        goldDetailsData,
                        hideSaltDiscount = goldMessageText.isBlank()
                    )
                } else {
                    null
                }
    }

    fun refreshRecommendations() {

        // Skip the refresh when a recommended item is already in the cart
        cartRepo.recommendationsProvider.recommendedData?.let { recommendedData ->

            val itemsRecommended =
                mutableListOf<CartSuperAddOnData>().apply {
                    // Items from the rail and from the order-items block both count. A null list
                    // is skipped.
                    recommendedData.railData?.items?.let { addAll(it) }
                    recommendedData.orderItemsData?.items?.let { addAll(it) }
                }

            if (itemsRecommended.any {
                    cartRepo.selectedItems.containsKey(
                        it.itemId
                    )
                }
            )
                // Returning here leaves the current recommendations job as it is: it is neither
                // cancelled nor restarted.
                return

        }

        // The previous job is cancelled before the new request is built. If no item has a quantity
        // above zero, no new job is made, and the job cancelled here stays assigned when start()
        // runs below.
        cartRepo.recommendationsJob?.cancel()

        val itemsForRequest = mutableListOf<CartItemForRequest>()

        // A missing preference reads as an empty set, so the request is sent with no filters.
        val selectedFilters = HashSet(Prefs.getStringSet("selected_filters", HashSet<String>())).map { it }

        cartRepo.selectedItems.forEach { (key, value) ->

            value.forEach {

                if (it.quantity > 0) {
                    // The quantity sent is the number of entries stored under this key, not this
                    // entry's own quantity. Every entry above zero under the same key carries the
                    // same count.
                    val quantityString = value.size.toString()
                    val itemId = it.item_id
                    val parentCategoryId = it.parentCatgoryId
                    val primarySlug = it.primarySlug
                    val itemPrice = it.unit_cost.toString()
                    val secondarySlugs = it.secondarySlugs
                    val currentSource = it.currentSource
                    val initialSource = it.initialSource

                    itemsForRequest.add(
                        CartItemForRequest(
                            quantityString, itemId, parentCategoryId,
                            primarySlug, itemPrice, secondarySlugs, currentSource, initialSource
                        )
                    )
                }
            }
        }


        if (itemsForRequest.isNotEmpty()) {
            val request =
                cartRepo.fetchRecommendationsRequest(itemsForRequest, selectedFilters)
            cartRepo.recommendationsJob = cartRepo.createJob(cartRepo.coroutineScope, request)
        }

        cartRepo.recommendationsJob?.start()

    }

    override fun handleActionItem(actionItemData: ActionItemData?, clickSource: BasePageData?) {
        performAction(actionItemData, 6)
    }

    /**
     * This throws ClassCastException for any CartRepo that is not a CartRepoImpl. The same cast is
     * used in createPhoneVerificationBundle and createLocationSearchConfig.
     */
    fun isPickupMode(repo: CartRepo): Boolean = (repo as CartRepoImpl).isPickupFlow()

    companion object {

        @JvmStatic
        fun trackConfirmationCancelled(interactor: CartFragmentViewModel, clickSource: String?) {
            val eventName = "CartConfirmationViewCancelled"
            val resId = interactor.cartRepo.resId.toString()
            val cartTotal = interactor.cartRepo.getCartTotal().toString()
            val paymentType = interactor.cartRepo.paymentDataProvider.selectedPaymentName
            // The selected voucher's code wins. The typed promo code is used only when no voucher
            // is selected.
            val couponCode: String =
                    interactor.cartRepo.cartVoucherDataProvider.selectedVoucher?.voucherCode
                            ?: um.Q2(interactor.cartRepo.cartVoucherDataProvider.promoCode)
            val serviceType = interactor.cartRepo.serviceType
            val isGoldEnabled: String = interactor.cartRepo.isGoldApplied.toString()
            TrackerHelper.trackCartEvent(
                eventName,
                resId,
                cartTotal,
                paymentType,
                couponCode,
                serviceType,
                isGoldEnabled,
                clickSource
            )
        }
    }

    fun launchChangePaymentMethod(tracking: Int) {
        val paymentData = cartRepo.paymentDataProvider.paymentsData
        val activity = analyticsTracker.context
        val activityCompat = activity.let {
            PaymentMethodRequest(
                    paymentData?.amount?.toString(),
                    paymentData?.cityId?.toString(),
                    paymentData?.phone, paymentData?.subscriptionSupport,
                    paymentData?.userData, paymentData?.additionalParams,
                    cartRepo.paymentServiceType, paymentData?.email, paymentData?.onlinePaymentFlag?.toString(),
            )
        }

        val intent = analyticsTracker.getPaymentMethodIntent(activity, activityCompat)


        // postValue lets this run off the main thread. The tracking value travels to the observer
        // together with the intent.
        activityResultData.postValue(Pair(intent, tracking))

        CartTracker.trackEvent(
            "O2CartChangePaymentMethodTapped",
            orderId = cartRepo.resId.toString(),
            deliveryType = cartRepo.paymentServiceType,
            paymentType = cartRepo.paymentDataProvider.selectedPaymentType,
            selectedPaymentMethod = cartRepo.paymentDataProvider.selectedPaymentName,
            // Only a wallet instrument reports its display text
            walletType = cartRepo.paymentDataProvider.selectedPaymentInstrument
                ?.takeIf { it.paymentMethodType == "wallet" }?.displayText ?: "0",
            kycStatus = if (cartRepo.user?.isPhoneVerified == true) "1" else "0",
            alternateNumberAdded = if (cartRepo.selectedLocation.userAddress?.isRestaurantDelivers
                    == true
            ) "1" else "0",
            pickupMode = isPickupMode(cartRepo)
        )
    }

    fun createPhoneVerificationBundle(interactor: CartRepo): Bundle {
        val bundle = Bundle().apply {
            putBoolean("PhoneVerificationFragment", true)
        }
        val impl = interactor as CartRepoImpl
        bundle.apply {
            putInt("res_id", impl.resId)
            putBoolean("display_phone_no", true)
            putString("source", "order_cart_page")
            // A non-empty phoneCountryCode is parsed with toInt(), which throws
            // NumberFormatException for non-digit text. Otherwise the restaurant's ISD code is
            // used, or 0 if there is no restaurant.
            if (!TextUtils.isEmpty(impl.user?.phoneCountryCode)) {
                putInt("country_isd_code",
                    (impl.user?.phoneCountryCode ?: "").toInt())
            } else {
                putInt("country_isd_code",
                    (impl.restaurant?.countryISDCode ?: 0))
            }
            putBoolean("is_phone_verified",
                (impl.user?.isPhoneVerified ?: false))
            putString("phone", impl.user?.phone)
            putString("delivery_alias", impl.userName)
            // The user's country id is used only when it is positive. Zero or null falls back to
            // the restaurant's id, then to 0.
            if ((impl.user?.phoneCountryId ?: 0) > 0) {
                putInt("country_id",
                    (impl.user?.phoneCountryId ?: 0))
            } else {
                putInt("country_id",
                    (impl.restaurant?.countryID ?: 0))
            }
            putBoolean("ivr_verification_flag",
                (impl.ivrVerificationFlag))
        }
        return bundle
    }

    fun getItemTrackDataJson(startOrderItemId: String?): String? {

        // The item being started from and every item at zero quantity are left out. If nothing
        // remains, the result is "[]".
        val listToTrack = CartItemsUtils.getOrderItems(cartRepo.selectedItems).filter { it.item_id != startOrderItemId && it.quantity > 0 }.map { orderItem ->
            OrderItemTrackData(
                orderItem.parentMenuName,
                orderItem.item_name,
                orderItem.item_id
            )
        }

        return GsonProvider.gson.toJson(listToTrack)

    }

    fun createLocationSearchConfig(
        repo: CartRepo,
        source: LocationSearchSource
    ): LocationSearchActivityStarterConfig {
        return LocationSearchActivityStarterConfig(

            SearchType.INVALID,
            true,
            false,
            true,
            true,
            null,
            (repo as CartRepoImpl).resId,
            ResourceUtils.getString(R.string.location_search_city_hint),
            "",
            source,
            ResourceUtils.getString(R.string.select_address),
            false,
            false,
            false,
            true,
            ResultType.EXTERNAL,
            true,
            null, null,
            entityName = if ((LocationStore.getCurrentLocation()?.addressId == 0)) LocationStore.getCurrentLocation()?.entityName else null
        )
    }

    fun createInstructionsBundle(builderInstructionsWrapper: InstructionsDataWrapper): Bundle {
        return Bundle().apply {
            with(builderInstructionsWrapper) {
                // The default title is used only when the wrapper has none. A missing subtitle or
                // source is stored as null.
                putString("title", title ?: ResourceUtils.getString(R.string.title_add_instructions))
                putString("editTextSubtitle", bottomText?.text)
                putBoolean("isCashOrder", isCashOrder)
                putString("source", source?.value)
                // A resId on the wrapper overrides the cart's own restaurant id.
                putInt("res_id", resId ?: cartRepo.resId)
            }
        }
    }

    fun createKycBundle(action: OpenKycFlowActionData): Bundle? {
        return with(action) {
            // No bundle is built without a verification type. Missing post-back params are sent as
            // an empty string, not null.
            if (kycVerificationType != null) {
                Bundle().apply {
                    putString("kyc_type", kycVerificationType)
                    putString("post_back_params", postBodyParams ?: "")
                }
            } else {
                null
            }
        }
    }

    fun createOkDialogData(message: String?, confirm: NextActionType): CartDialogData {
        // with returns the receiver unchanged, so this is the dialog data exactly as constructed.
        return with(CartDialogData(
            "",
            message,
            "",
            ResourceUtils.getString(R.string.ok),
            "",
            false,
            confirm)) {
            this
        }
    }

    fun createCartDialogData(data: AlertActionData): CartDialogData {
        val positiveActionData = data.postivedialogActionItem
        val negativeActionData = data.negativedialogActionItem

        // The positive action fills the left button and the negative action fills the right,
        // including their click actions and next-action types.
        return with(
            CartDialogData(
                data.title, data.message,
                data.image, um.Q2(positiveActionData?.text),
                um.Q2(negativeActionData?.text), data.cancellable,
                parseNextActionType(positiveActionData?.type), parseNextActionType(negativeActionData?.type),
                leftClickActionItemData = positiveActionData?.clickActionItemData,
                rightClickActionItemData = negativeActionData?.clickActionItemData)) {
            this
        }
    }

    /**
     * Each gold action is wrapped in a fresh Event, together with the restaurant id and the user's
     * gold status at the moment of posting.
     */
    override fun postGoldAction(actionData: GoldActionData) {
        goldActionLiveData.value = Event(
            GoldActionWithTrackingData(
                cartRepo.resId,
                OrderSDK.getInstance().isGoldUser(),
                actionData
            )
        )
    }

    fun getGoldSnackBarType(): Int {
        // The snack bar type depends only on whether the current gold state has snack bar data.
        return if (cartDataMapper.getGoldStateData()?.stateData?.snackBarData != null) 9 else 2

    }
}

/*
 * Holds the mutable checkout state for one cart and turns it into a request map through
 * buildParams. That state covers the payer, the address, the tip, the delivery note and any extra
 * keys. removeTip and updateAddress change it between calls, and the next buildParams call picks
 * up the change. extraParams is merged last, so any of its keys overrides a fixed key of the same
 * name.
 */
package app.nutrition.cart.domain

import android.text.TextUtils
import app.ordering.location.LocationPromptManager
import com.library.zomato.ordering.basePaymentHelper.GenericPaymentSdkUserModel
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import java.math.BigDecimal

class CartPaymentParams(
    var paymentUser: GenericPaymentSdkUserModel? = null,
    var hasSavedCard: Boolean = false,
    var addressResult: AddressResultModel = AddressResultModel(
        zomatoLocation = LocationPromptManager.getDefaultLocation()
    ),
    var totalTip: BigDecimal = BigDecimal.ZERO,
    var tipOverride: Boolean? = null,
    var postbackParams: String? = null,
    var deliveryInstruction: String? = null,
    var extraParams: HashMap<String, Any>? = null,
    var freshCall: Boolean = false
) {

    /**
     * Zeroes the tip and sets "tip_removed" to 1 in extraParams, creating the map when it is null,
     * so the flag goes out with the next buildParams.
     */
    fun removeTip() {
        this.totalTip = BigDecimal.ZERO

        if (extraParams == null) {
            extraParams = HashMap(4)
        }
        extraParams?.put("tip_removed", 1)
    }

    fun buildParams(): HashMap<String, Any> = HashMap<String, Any>().apply {
        // toInt drops the fraction, so a tip of 12.75 is sent as 12.
        put("total_tip", totalTip.toInt())
        put("postback_params", postbackParams ?: "")
        put("delivery_instruction", deliveryInstruction ?: "")

        if (freshCall) {
            put("fresh_call", 1)
        }

        // When the location or its locationParams is null, return@let skips the "location" key
        // instead of putting a null value.
        addressResult.zomatoLocation?.let {
            put("location", it.locationParams ?: return@let)
        }

        extraParams?.let {
            putAll(it)
        }
    }

    /**
     * A missing address or id counts as 0, so only a positive id counts as a saved address.
     */
    fun hasSavedAddress(): Boolean =
        (addressResult.userAddress?.id ?: 0) > 0

    /**
     * Returns false and changes nothing only when the old address id equals the new location's
     * addressId and both places share the same non-empty placeId. Otherwise it adopts the new
     * address, clears deliveryInstruction and returns true. For example, ids 5 and 5 with placeIds
     * "a" and "a" keep the old state, while ids 5 and 7 replace it.
     */
    fun updateAddress(newAddressResultModel: AddressResultModel): Boolean {
        val newAddress = newAddressResultModel.zomatoLocation
        val deliveryInstructionResetRequired =
            addressResult.userAddress?.id == newAddress?.addressId

        val oldPlace = addressResult.zomatoLocation?.place
        val newPlace = newAddress?.place

        val sameLocation = oldPlace != null
            && newPlace != null
            && !TextUtils.isEmpty(oldPlace.placeId)
            && !TextUtils.isEmpty(newPlace.placeId)
            && oldPlace.placeId == newPlace.placeId

        return (!deliveryInstructionResetRequired || !sameLocation).also { changed ->
            if (changed) {
                addressResult = newAddressResultModel
                deliveryInstruction = null
            }
        }
    }

    /** Set once a priced cart has arrived. */
    var isCartFetched: Boolean = false

    /** The user's details are complete: a verified phone, a name and a saved address. */
    fun isUserInfoComplete(): Boolean =
        paymentUser?.isPhoneVerified == 1 && !paymentUser?.phoneNumber.isNullOrBlank() &&
            !paymentUser?.userName.isNullOrBlank() && hasSavedAddress()
}

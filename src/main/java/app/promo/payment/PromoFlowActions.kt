/*
 * Declares what a promo screen's view model offers. It has setters for code, position, view data,
 * response and payment instrument. It also exposes LiveData and SingleLiveEvent streams that the
 * screen observes for the request, parameters, errors, activity results and voucher list.
 * startPayment takes a full VoucherPromoRequest, so the request is built before payment begins.
 */
package app.promo.payment

import android.content.Context
import android.content.Intent
import app.checkout.payment.PaymentInstrumentSelection
import app.commons.utils.events.SingleLiveEvent
import app.promo.model.PromoRequestParams
import app.promo.model.PromoResponse
import app.promo.model.VoucherPromoRequest
import com.library.zomato.ordering.newpromos.repo.model.Voucher
import com.library.zomato.ordering.newpromos.view.model.PromoVHData
import androidx.lifecycle.MutableLiveData

interface PromoFlowActions {
    fun setPromoCode(code: String)
    fun applyPromo(promoResponse: PromoResponse)
    fun setPosition(position: Int)
    fun isPromoApplied() : Boolean
    /**
     * Returns a nullable response, so callers cannot assume the one passed in comes back.
     */
    fun setPromoResponse(promoResponse: PromoResponse): PromoResponse?

    fun setPromoViewData(promoVHData : PromoVHData)
   fun setPaymentInstrument(selection: PaymentInstrumentSelection?)

    val promoRequest: MutableLiveData<VoucherPromoRequest>

    val promoViewData: SingleLiveEvent<PromoVHData>

    val promoParams: MutableLiveData<PromoRequestParams>

    val paymentFlag: SingleLiveEvent<Boolean?>

    val activityResult: SingleLiveEvent<Pair<Intent, Int?>?>

    val errorText: MutableLiveData<String?>

    val itemCount: Int
    val voucherList: SingleLiveEvent<List<Voucher>>
    fun startPayment(context: Context, promoRequestParams: VoucherPromoRequest)
}

/*
 * Tip cart state, seeded from a TipsCartInitModel by the secondary constructor and later refreshed
 * from a TipsCartResponse by setResponseValues, whose values replace seeded ones when present.
 */
package com.library.zomato.ordering.crystal.tips

import com.library.zomato.ordering.basePaymentHelper.GenericPaymentSdkData
import com.library.zomato.ordering.crystal.network.data.TipsCartResponse
import com.library.zomato.ordering.data.RiderDetails
import com.library.zomato.ordering.data.tips.RunnrTip
import java.io.Serializable
import java.util.HashMap

data class TipsCartModel(var tabID: String? = null, var tipAmount: Double = 0.0, var amountDisplayString: String? = null, var runnrTip: RunnrTip? = null,
                         var riderDetails: RiderDetails? = null,
                         var resId: Int? = null, var orderStatus: String? = null, var isSaveTipForLaterChecked: Boolean? = false,
                         var queryParamsMap: HashMap<String, String>? = null, var paymentSdkData : GenericPaymentSdkData? = null) : Serializable{
    /**
     * Each field is copied only when both the model and that field are non-null, so a null model
     * keeps every primary-constructor default.
     */
    constructor(model: TipsCartInitModel?):this() {
        model?.tabId?.let { tabID = it }
        model?.resId?.let { resId = it }
        model?.tipAmount?.let { tipAmount = it }
        model?.orderStatus?.let { orderStatus = it }
        model?.defaultTipFlag?.let { isSaveTipForLaterChecked = it }
        model?.queryParamsMap?.let { queryParamsMap = it }

    }

    fun setResponseValues(tipsCartResponse: TipsCartResponse) {
        // When the response has a runnr tip, its default tip amount overrides any amount taken
        // from the init model.
        tipsCartResponse.runnrTip?.let { tipAmount = it.defaultTipAmount }
        // A missing checkbox state keeps the current flag, such as the default tip flag seeded at
        // construction.
        tipsCartResponse.runnrTip?.let { isSaveTipForLaterChecked = it.saveTipCheckBox?.isChecked ?: isSaveTipForLaterChecked }
        tipsCartResponse.runnrTip?.let { this.runnrTip = it }
        tipsCartResponse.riderDetails?.let { this.riderDetails = it }
        tipsCartResponse.paymentsData?.let { this.paymentSdkData = it }
        tipsCartResponse.paymentsData?.priceText?.let { this.amountDisplayString = it }

    }

}

/*
 * Handles the reply to the init request that PaymentSdkClient sends when it is built, saving two
 * values from the reply into the private "payment_preferences" store. Nothing is returned to any
 * caller, so other code sees only what ends up in that store.
 */
package app.payments.checkout

import android.content.Context
import app.network.api.service.ApiCallback
import app.network.ApiResponse
import payments.zomato.paymentkit.models.initializesdk.InitResponse
import retrofit2.Call
import retrofit2.Response

internal class InitCallback(@JvmField val context: Context) : ApiCallback<ApiResponse<InitResponse>>() {
    override fun onResponse(call: Call<ApiResponse<InitResponse>>?, response: Response<ApiResponse<InitResponse>>?) {
        // The response, its body and its data are each null-checked in turn. A missing level skips
        // all saving, and nothing is thrown.
        if (response != null) {
            val initResponse = response.body()
            if (initResponse != null) {
                val initData = initResponse.data
                if (initData != null) {
                    val vscCert = initData.vscCert
                    if (vscCert != null) {
                        // If vscCert is null, the preferences are not opened and any value saved
                        // earlier under "payments_vsc_cert" stays as it was.
                        val pref = context.getSharedPreferences("payment_preferences", Context.MODE_PRIVATE)
                        val editor = pref.edit()
                        if ((vscCert as Any) is Int) {
                            editor.putInt("payments_vsc_cert", (vscCert as Any as Number).toInt()).apply()
                        } else {
                            editor.putString("payments_vsc_cert", vscCert).apply()
                        }
                    }
                    // The max amount is saved on its own, whether or not a cert came back. It goes
                    // under a separate key, and a null value leaves the old one in place.
                    val vscMaxAmount = initData.vscRepeatTxMaxAmount
                    if (vscMaxAmount != null) {
                        val pref = context.getSharedPreferences("payment_preferences", Context.MODE_PRIVATE)
                        val editor = pref.edit()
                        if ((vscMaxAmount as Any) is Int) {
                            editor.putInt("payments_vsc_repeat_tx_max_amount", (vscMaxAmount as Any as Number).toInt()).apply()
                        } else {
                            editor.putString("payments_vsc_repeat_tx_max_amount", vscMaxAmount).apply()
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed request is ignored, so both keys keep their earlier values.
     */
    override fun onFailure(call: Call<ApiResponse<InitResponse>>?, throwable: Throwable?) {}
}

package app.refund.membership.api

import com.application.zomato.red.screens.cancelmembership.data.RefundMembershipResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The membership refund requests: the refund page of a refund id and the reason a member gives for cancelling. */
interface RefundApiService {
    @GET("gold/refund_membership")
    fun fetchRefundMembership(@Query("refund_id") refundId: String?): Call<RefundMembershipResponse>

    @FormUrlEncoded
    @POST("gold/cancel_reason")
    fun submitCancelReason(@Field("refund_id") refundId: String?, @Field("reason_id") cancelReasonId: String): Call<ResponseBody>
}

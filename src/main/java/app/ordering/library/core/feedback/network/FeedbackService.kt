package app.ordering.library.core.feedback.network

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/** The backend's order review: the page for an order (its postback params) and the review's submission. */
interface FeedbackService {
    @GET("order/feedback")
    fun getFeedbackPage(@QueryMap params: Map<String, String>): Call<FeedbackPageResponse>

    @FormUrlEncoded
    @POST("order/feedback/submit")
    fun submitFeedback(@FieldMap fields: Map<String, String>): Call<FeedbackSubmitResponse>
}

/** The review page: title, the restaurant (subtitle), the rating asked for, reasons, the order's dishes, the comment's hint, the button's text. */
class FeedbackPageResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("rating_title") val ratingTitle: String? = null,
    @SerializedName("rating") val rating: Int? = null,
    @SerializedName("reasons_title") val reasonsTitle: String? = null,
    @SerializedName("reasons") val reasons: List<String>? = null,
    @SerializedName("items") val items: List<String>? = null,
    @SerializedName("comment_hint") val commentHint: String? = null,
    @SerializedName("button_text") val buttonText: String? = null
)

/** A submission's answer: its status and message, and the action the app runs after it (pages to refresh). */
class FeedbackSubmitResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("action") val action: ActionItemData? = null
)

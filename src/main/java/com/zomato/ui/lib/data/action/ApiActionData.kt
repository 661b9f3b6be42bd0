package com.zomato.ui.lib.data.action

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The same action under the name most callers use. */
typealias ApiCallActionData = ApiActionData

/** An action that calls the server: where to post (a body, or the postback params), and who hears how the call ended. */
data class ApiActionData(
    @SerializedName("url") var url: String? = null,
    @SerializedName("post_body") var postBody: String? = null,
    @Transient var completionListener: CompletionListener? = null,
    @SerializedName("postback_params") var postParams: String? = null,
    /** What to do once the call succeeded. */
    @SerializedName("success_action") var successAction: ActionItemData? = null
) : Serializable {
    interface CompletionListener {
        fun onSuccess(response: Any?)
        fun onFailure(t: Throwable?)
    }
}

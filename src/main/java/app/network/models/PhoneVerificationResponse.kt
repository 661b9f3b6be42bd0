package app.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The answer to a phone number verification request: the request id that the code check names. */
class PhoneVerificationResponse : BaseApiResponse() {
    @SerializedName("request_id")
    @Expose
    val requestId: String? = null

    companion object {
        /** The {"response": ...} envelope around the answer. */
        class ResponseWrapper {
            @SerializedName("response")
            @Expose
            var response: PhoneVerificationResponse? = null
                private set
        }
    }
}

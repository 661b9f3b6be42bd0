package app.consumer.main.upload

import com.google.gson.annotations.SerializedName

/** The photo upload's answer: its "response". */
class PhotoUploadResponseContainer {
    @JvmField
    @SerializedName("response")
    var response: DefaultPaymentHandler? = null
}

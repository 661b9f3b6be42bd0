package payments.zomato.paymentkit.visasingleclick.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** What an enrolled card sends with a single-click payment (kept on the card as JSON). */
class SingleClickParams(
    @field:Expose @field:SerializedName("status") val status: String?,
    @field:Expose @field:SerializedName("repeat_token") val repeatToken: String?,
    @field:Expose @field:SerializedName("app_id") val appId: String?,
    @field:Expose @field:SerializedName("signed_device_id") val signedDeviceId: String?,
    @field:Expose @field:SerializedName("account_token") val accountToken: String?
)

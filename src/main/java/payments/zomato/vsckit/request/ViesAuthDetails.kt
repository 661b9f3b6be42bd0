package payments.zomato.vsckit.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The device's signed id and the encrypted auth code that the enrolment's start gave. */
class ViesAuthDetails(
    @field:Expose @field:SerializedName("signedDeviceId") val signedDeviceId: String,
    @field:Expose @field:SerializedName("encryptedAuthCode") val encryptedAuthCode: String
)

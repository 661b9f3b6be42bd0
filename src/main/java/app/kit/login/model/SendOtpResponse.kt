package app.kit.login.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The answer to sending a phone OTP: the login's hash, which the OTP check is made against. */
class SendOtpResponse : LoginResponse() {
    @Expose @SerializedName("hash") var hash: String? = null
}

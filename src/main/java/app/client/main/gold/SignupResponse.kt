package app.client.main.gold

import com.google.gson.annotations.SerializedName

/** The gold sign-up's answer: its status and the server's message. */
class SignupResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null
)

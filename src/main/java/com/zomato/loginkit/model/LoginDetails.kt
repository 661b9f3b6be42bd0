package com.zomato.loginkit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A signed-in user's session as the login endpoints answer it: the tokens and who signed in. */
open class LoginDetails : Serializable {
    @Expose @SerializedName("status") var status: String? = null
    @Expose @SerializedName("message") var message: String? = null
    @Expose @SerializedName("access_token") var accessToken: String? = null
    @Expose @SerializedName("oauth_token") var oauthToken: OauthToken? = null
    @Expose @SerializedName("oauth_enabled") var oauthEnabled: Boolean? = null
    @Expose @SerializedName("user") var user: User? = null
    @Expose @SerializedName("name") var name: String? = null
    @Expose @SerializedName("thumb") var thumb: String? = null
    @Expose @SerializedName("email") var email: String? = null

    fun isSuccessful(): Boolean = status == "success"

    val isSuccess: Boolean
        get() = isSuccessful()

    fun errorMessage(): String? = message

    class User(@Expose @SerializedName("id") val id: Int = 0) : Serializable

    /** The answer of the older endpoints, which wrap the details. */
    class Container(@Expose @SerializedName("response") val response: LoginDetails? = null) : Serializable
}

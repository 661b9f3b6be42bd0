package com.zomato.loginkit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The OAuth tokens of a session. */
class OauthToken(
    @field:Expose @field:SerializedName("access_token") val accessToken: String? = null,
    @field:Expose @field:SerializedName("refresh_token") val refreshToken: String? = null
) : Serializable

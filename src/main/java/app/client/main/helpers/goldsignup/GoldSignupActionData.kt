package app.client.main.helpers.goldsignup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The gold sign-up action's data (action type "gold_signup"): the plan signed up for and where it was offered. */
data class GoldSignupActionData(
    @SerializedName("plan_id") val planId: Int = 0,
    @SerializedName("source") val source: String? = null
) : Serializable

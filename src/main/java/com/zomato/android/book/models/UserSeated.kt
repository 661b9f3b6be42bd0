package com.zomato.android.book.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Asks a diner whether they were seated (the prompt), with the reasons to give when they were not. */
class UserSeated(@SerializedName("seated_prompt") val seatedPrompt: String? = null,
                 @SerializedName("reason_popup") val reasonPopUp: CancelReasons? = null) : Serializable

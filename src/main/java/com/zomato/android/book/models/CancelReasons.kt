package com.zomato.android.book.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The reasons a booking may be cancelled for, under the question the cancel form asks. */
class CancelReasons(@SerializedName("title") val title: String? = null,
                    @SerializedName("reasons") val reasons: List<CancelReason>? = null) : Serializable {

    class CancelReason(@SerializedName("id") val id: Int = 0,
                       @SerializedName("text") val text: String? = null) : Serializable
}

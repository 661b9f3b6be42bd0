package payments.zomato.vsckit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The card network's answer code and its description. */
class VSCResponseStatus(
    @field:Expose @field:SerializedName("respCode") val respCode: String? = null,
    @field:Expose @field:SerializedName("respDesc") val respDesc: String? = null
)

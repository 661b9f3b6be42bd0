package payments.zomato.paymentkit.visasingleclick.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A card's single-click payment data for one transaction: the token a paid card keeps, and 1 when the card is to be cached again. */
class VSCData(
    @field:Expose @field:SerializedName("vsc_token") val vscToken: String? = null,
    @field:Expose @field:SerializedName("should_recache") val shouldReCache: Int? = null
) : Serializable

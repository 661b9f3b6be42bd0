package payments.zomato.paymentkit.paymentmethods.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A UPI app or id the user pays with. */
class ZUpi(
    @field:Expose @field:SerializedName("upi_id") val upiId: Int = 0,
    @field:Expose @field:SerializedName("display_name") val displayName: String? = null,
    @field:Expose @field:SerializedName("img_url") val imageUrl: String? = null,
    @field:Expose @field:SerializedName("subtitle") val subtitle: String? = null,
    @field:Expose @field:SerializedName("subtitle_color") val subtitleColor: String? = null,
    @field:Expose @field:SerializedName("description") val description: String? = null,
    @field:Expose @field:SerializedName("description_color") val descriptionColor: String? = null,
    @field:Expose @field:SerializedName("status") val status: Int? = null
) : Serializable

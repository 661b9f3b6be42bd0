package payments.zomato.paymentkit.paymentmethods.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A payment method known only by its type (a redirect method such as a pay-later provider). */
open class Subtype(
    @field:Expose @field:SerializedName("type") val type: String? = null,
    @field:Expose @field:SerializedName("display_text") val displayText: String? = null,
    @field:Expose @field:SerializedName("img_url") val imageUrl: String? = null,
    @field:Expose @field:SerializedName("subtitle") val subtitle: String? = null,
    @field:Expose @field:SerializedName("subtitle_color") val subtitleColor: String? = null,
    @field:Expose @field:SerializedName("description") val description: String? = null,
    @field:Expose @field:SerializedName("description_color") val descriptionColor: String? = null,
    @field:Expose @field:SerializedName("status") val status: Int? = null
) : Serializable

/*
 * Holds one pay-on-delivery option as Gson reads it from JSON, each field bound to the key in its
 * SerializedName; Serializable lets it be put into a Bundle or Intent.
 */
package payments.zomato.paymentkit.payondelivery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only id is non-nullable. subtitle, subtitleColor, description, status and imageUrl are var and
 * can be changed after parsing, while id, displayName and descriptionColor stay fixed.
 */
class ZPayOnDelivery(
    @field:Expose
    @field:SerializedName("id")
    val id: Int,

    @field:Expose
    @field:SerializedName("display_name")
    val displayName: String?,

    @field:Expose
    @field:SerializedName("subtitle")
    var subtitle: String?,

    @field:Expose
    @field:SerializedName("subtitle_color")
    var subtitleColor: String?,

    @field:Expose
    @field:SerializedName("description")
    var description: String?,

    @field:Expose
    @field:SerializedName("description_color")
    val descriptionColor: String?,

    @field:Expose
    @field:SerializedName("status")
    var status: Int?,

    @field:Expose
    @field:SerializedName("img_url")
    var imageUrl: String?
) : Serializable

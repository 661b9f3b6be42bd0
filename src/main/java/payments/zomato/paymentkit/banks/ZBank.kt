package payments.zomato.paymentkit.banks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A bank for net banking or bank transfer. */
class ZBank(
    @field:Expose @field:SerializedName("id") val id: Int = 0,
    @field:Expose @field:SerializedName("name") val name: String? = null,
    @field:Expose @field:SerializedName("img_url") val imageUrl: String? = null,
    @field:Expose @field:SerializedName("subtitle") val subtitle: String? = null,
    @field:Expose @field:SerializedName("subtitle_color") val subtitleColor: String? = null,
    @field:Expose @field:SerializedName("description") val description: String? = null,
    @field:Expose @field:SerializedName("description_color") val descriptionColor: String? = null,
    @field:Expose @field:SerializedName("status") val status: Int? = null,
    @field:Expose @field:SerializedName("featured") val featured: Int? = null
) : Serializable {
    /** The method type this bank stands for, when a page made it empty ("netbanking" or "bank_transfer"). */
    var paymentMethodType: String? = null

    constructor(paymentMethodType: String) : this() {
        this.paymentMethodType = paymentMethodType
    }
}

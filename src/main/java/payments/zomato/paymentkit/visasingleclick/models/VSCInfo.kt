package payments.zomato.paymentkit.visasingleclick.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A saved card's single-click texts: what the sheet that disables single-click payments shows. */
class VSCInfo(
    @field:Expose @field:SerializedName("vsc_disabling_data") val vscDisablingData: VSCDisablingData? = null
) : Serializable {

    class VSCDisablingData(
        @field:Expose @field:SerializedName("disabling_text") val disablingText: String? = null,
        @field:Expose @field:SerializedName("disabling_info_messages") val disablingInfoMessages: List<DisablingInfoMessage?>? = null,
        @field:Expose @field:SerializedName("positive_button_text") val positiveButtonText: String? = null,
        @field:Expose @field:SerializedName("negative_button_text") val negativeButtonText: String? = null
    ) : Serializable

    class DisablingInfoMessage(
        @field:Expose @field:SerializedName("img_url") val imageUrl: String? = null,
        @field:Expose @field:SerializedName("message") val message: String? = null
    ) : Serializable
}

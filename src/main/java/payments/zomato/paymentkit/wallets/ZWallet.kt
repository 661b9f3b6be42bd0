/*
 * Maps one wallet entry from JSON through Gson's serialized names and is Serializable, so it can
 * travel in intents and bundles. Because every parameter has a default, Kotlin also emits a
 * no-argument constructor, and missing fields keep 0, "" or null.
 */
package payments.zomato.paymentkit.wallets

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A wallet linked to the user: its kind, balance and whether it can be recharged. */
class ZWallet(
    @field:Expose @field:SerializedName("wallet_id") val wallet_id: Int = 0,
    @field:Expose @field:SerializedName("type") val type: String = "",
    @field:Expose @field:SerializedName("wallet_type") val mWalletType: String? = null,
    @field:Expose @field:SerializedName("display_text") val displayText: String? = null,
    @field:Expose @field:SerializedName("img_url") val walletImage: String? = null,
    @field:Expose @field:SerializedName("balance") val balance: Double = 0.0,
    @field:Expose @field:SerializedName("balance_display") val balance_display: String? = null,
    @field:Expose @field:SerializedName("wallet_currency") val wallet_currency: String? = null,
    @field:Expose @field:SerializedName("recharge_available") val rechargeAvailable: Int = 0,
    @field:Expose @field:SerializedName("subtitle") val subtitle: String? = null,
    @field:Expose @field:SerializedName("subtitle_color") val subtitleColor: String? = null,
    @field:Expose @field:SerializedName("description") val description: String? = null,
    @field:Expose @field:SerializedName("description_color") val descriptionColor: String? = null,
    @field:Expose @field:SerializedName("status") val status: Int? = null
) : Serializable {
    /**
     * Adds a getter under this exact name next to Kotlin's own getMWalletType, for callers that
     * use this spelling.
     */
    fun getmWalletType(): String? = mWalletType
}

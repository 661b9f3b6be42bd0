/*
 * Saved-card fields that Gson reads from underscore-prefixed keys; only the card name may be null.
 */
package payments.cards.edit

import com.google.gson.annotations.SerializedName

data class CardEditModel(@SerializedName("_cardID") val cardID: Int,
                         @SerializedName("_cardLastFourDigits") val cardLastFourDigits: String,
                         @SerializedName("_cardName") val cardName: String?)

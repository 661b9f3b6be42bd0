/*
 * Gson model for a response with an optional list of banks under "banks" and optional bank
 * transfer option containers under "bank_transfer_options"; either may be null.
 */
package payments.banks.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import payments.zomato.paymentkit.banks.BankTransferOptionContainer
import payments.zomato.paymentkit.banks.ZBank

class BankListResponse(@field:Expose
                       @field:SerializedName("banks") val banks: List<ZBank>?,
                       @field:Expose
                       @field:SerializedName("bank_transfer_options") val bankTransferOptions: List<BankTransferOptionContainer>?)

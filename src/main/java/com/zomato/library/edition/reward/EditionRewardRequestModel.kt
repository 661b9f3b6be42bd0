/*
 * The request body for the rewards call: Gson writes dateIdentifier as date_identifier, and the
 * edition switcher sets it before each month request.
 */
package com.zomato.library.edition.reward

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EditionRewardRequestModel : Serializable {

    @Expose
    @SerializedName("date_identifier")
    var dateIdentifier: String? = null

    @Expose
    @SerializedName("transaction_type")
    var transactionType: String? = null

}

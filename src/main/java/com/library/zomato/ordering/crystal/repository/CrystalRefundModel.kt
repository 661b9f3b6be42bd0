package com.library.zomato.ordering.crystal.repository

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An order's refund as the tracking page gives it: what went back to credits, and a line under it. */
class CrystalRefundModel : Serializable {
    @SerializedName("refund_to_zcredits_string")
    var refundToZcreditsString: String? = null
    @SerializedName("refund_to_zcredits_sub_string")
    var refundToZcreditsSubString: String? = null
    @SerializedName("refund_subtitle")
    var refundSubtitle: String? = null
    /** A button under the refund (e.g. to move it to the bank) and the link it opens. */
    @SerializedName("refund_button_title")
    var refundButtonTitle: String? = null
    @SerializedName("refund_button_link")
    var refundButtonLink: String? = null
}

package com.zomato.library.payments.paymentdetails

import com.zomato.ui.lib.data.image.ImageData
import java.io.Serializable

/** A bill line: its name, type, cost as shown, and the colours it is drawn in. */
class BillInfo : Serializable {
    var itemName: String? = null
    var type: String? = null
    var displayCost: String? = null
    var cost: Double = 0.0
    var displayCostColor: String? = null
    var itemNameColor: String? = null
    var bgColor: String? = null
    var borderColor: String? = null
    var prefixImageData: ImageData? = null
}

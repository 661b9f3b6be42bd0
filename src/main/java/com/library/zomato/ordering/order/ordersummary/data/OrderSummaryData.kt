package com.library.zomato.ordering.order.ordersummary.data

import com.zomato.ui.android.nitro.header.mvvm.data.HeaderRvData
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData

/** A row of an order's summary that shows a key and its value (a title and subtitle, a rating, a detail line). */
class KeyValueStringPairData(val keyText: String?, val valueText: String?) : CustomRecyclerViewData()

/** The "call the restaurant" row: its label, the number to call, and whether the call goes through a masked number. */
class OrderSummaryCallData(val text: String?, val phoneNumber: String?, val isMaskCallEnabled: Boolean) : CustomRecyclerViewData()

/** The order details card: number, payment, time, phone, address and, for a scheduled order, its slot. */
class OrderSummaryOrderDetailsData : CustomRecyclerViewData() {
    var orderNumberKeyValue: KeyValueStringPairData? = null
    var paymentKeyValue: KeyValueStringPairData? = null
    var timeKeyValue: KeyValueStringPairData? = null
    var phoneKeyValue: KeyValueStringPairData? = null
    lateinit var deliveryAddressKeyValue: KeyValueStringPairData
    var schedulingKeyValue: KeyValueStringPairData? = null
}

/** The "your order" header with the order's favourite toggle. */
class YourOrderData(val headerRvData: HeaderRvData, var isFavorite: Boolean) : CustomRecyclerViewData()

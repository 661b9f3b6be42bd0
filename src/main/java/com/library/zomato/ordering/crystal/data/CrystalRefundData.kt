package com.library.zomato.ordering.crystal.data

import com.library.zomato.ordering.crystal.repository.CrystalRefundModel
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData

/** The refund row of an order's summary: the amount sent back to credits and the line under it. */
class CrystalRefundData(refundModel: CrystalRefundModel) : CustomRecyclerViewData() {
    val titleText: String? = refundModel.refundToZcreditsString
    val subtitleText: String? = refundModel.refundToZcreditsSubString
    val refundSubtitle: String? = refundModel.refundSubtitle
    val refundButtonTitle: String? = refundModel.refundButtonTitle
    val refundButtonLink: String? = refundModel.refundButtonLink
}

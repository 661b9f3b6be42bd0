package com.application.zomato.red.screens.cancelmembership.snippets

import app.membership.refund.header.GoldRefundInfoSnippetBody
import app.membership.refund.header.GoldRefundInfoSnippetHead
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The refund sheet's info card: its head, its body (with a button) and the card's border and fill colours. */
data class GoldRefundInfoSnippetData(
    var head: GoldRefundInfoSnippetHead? = null,
    var body: GoldRefundInfoSnippetBody? = null,
    var strokeColor: ColorData? = null,
    var bgColor: ColorData? = null
) : UniversalRvData

package com.application.zomato.red.screens.cancelmembership.data

import app.refund.membership.model.CancelMembershipItem
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData

/** A reason a member may give for cancelling (item type "cancel_reason"). */
class CancelReasonItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: TextData? = null
) : CancelMembershipItem

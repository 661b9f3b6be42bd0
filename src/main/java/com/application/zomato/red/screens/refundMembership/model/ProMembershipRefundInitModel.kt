package com.application.zomato.red.screens.refundMembership.model

import java.io.Serializable

/** What the membership cancel page opens with: its link's query parameters (such as refund_id). */
data class ProMembershipRefundInitModel(val queryMap: HashMap<String, String>) : Serializable

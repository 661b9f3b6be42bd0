package com.application.zomato.red.screens.cancelmembership.data

import java.io.Serializable

/** What a membership refund page opens with: the page's type and the refund's id. */
data class RefundMembershipInitModel(val type: MembershipRefundPageType?, val id: String?) : Serializable

/** The membership refund pages that a link opens. */
enum class MembershipRefundPageType {
    TYPE_REFUND_SUCCESS
}

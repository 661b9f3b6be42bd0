package app.refund.membership.repository

interface CancelReasonSource {
    /**
     * Returns nothing to the caller, and refundId may be null.
     */
    fun submitCancelReason(cancelReasonId: String, refundId: String?)
}

package app.refund.membership.repository

interface CancelReasonSource {
    /**
     * refundId may be null; onDone, when given, hears whether the cancel was accepted.
     */
    fun submitCancelReason(cancelReasonId: String, refundId: String?, onDone: ((Boolean) -> Unit)? = null)
}

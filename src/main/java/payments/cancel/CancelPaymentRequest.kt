/*
 * Holds the track id and reason code that a payment cancellation sends.
 */
package payments.cancel

class CancelPaymentRequest(val trackId: String, val reasonCode: String)

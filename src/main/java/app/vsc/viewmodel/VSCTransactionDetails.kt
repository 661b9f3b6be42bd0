/*
 * Immutable bundle of a transaction's track id, checkout and response URLs, and VSC data.
 */
package app.vsc.viewmodel

import payments.zomato.paymentkit.visasingleclick.models.VSCData

class VSCTransactionDetails(
    val trackId: String,
    val checkoutUrl: String,
    val responseUrl: String,
    val vscData: VSCData
)

/*
 * Marks next-page items that Gson parses through RefundInfoNextPageItemDeserializer; the interface
 * declares no members.
 */
package app.refund.membership.model

import com.application.zomato.red.screens.cancelmembership.data.RefundInfoNextPageItemDeserializer
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(RefundInfoNextPageItemDeserializer::class)
interface RefundInfoNextPageItem {
}

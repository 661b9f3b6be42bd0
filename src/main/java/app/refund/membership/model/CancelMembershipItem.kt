/*
 * Marks items that Gson builds through CancelMembershipItemDeserializer; the interface declares no
 * members.
 */
package app.refund.membership.model

import com.application.zomato.red.screens.cancelmembership.data.CancelMembershipItemDeserializer
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(CancelMembershipItemDeserializer::class)
interface CancelMembershipItem {
}

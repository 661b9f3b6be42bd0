package com.application.zomato.red.screens.cancelmembership.data

import app.refund.membership.model.CancelMembershipItem
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Reads a [CancelMembershipItem] as the kind that its "type" names; an item of an unknown type reads as null.
 */
class CancelMembershipItemDeserializer : JsonDeserializer<CancelMembershipItem?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): CancelMembershipItem? {
        val kind = KINDS[(json as? JsonObject)?.get("type")?.takeIf { it.isJsonPrimitive }?.asString] ?: return null
        return context.deserialize(json, kind)
    }

    companion object {
        val KINDS: Map<String, Class<out CancelMembershipItem>> = mapOf("cancel_reason" to CancelReasonItem::class.java)
    }
}

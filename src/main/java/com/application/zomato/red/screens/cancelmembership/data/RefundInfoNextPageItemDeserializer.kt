package com.application.zomato.red.screens.cancelmembership.data

import app.refund.membership.model.RefundInfoNextPageItem
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Reads a [RefundInfoNextPageItem] as the kind that its "type" names. The tree holds no kind of it yet, so every
 * item, like one of an unknown type, reads as null.
 */
class RefundInfoNextPageItemDeserializer : JsonDeserializer<RefundInfoNextPageItem?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): RefundInfoNextPageItem? {
        val kind = KINDS[(json as? JsonObject)?.get("type")?.takeIf { it.isJsonPrimitive }?.asString] ?: return null
        return context.deserialize(json, kind)
    }

    companion object {
        val KINDS: Map<String, Class<out RefundInfoNextPageItem>> = emptyMap()
    }
}

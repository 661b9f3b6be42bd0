/*
 * Rebuilds an ActionItemData from a JSON object field by field, choosing the class for "data" from
 * the map below by the action's "type". For example, {"type":"deeplink","data":{"url":"u"}} yields
 * a DeeplinkActionData with url u. A type not in the map, or a missing type, leaves "data" as
 * Gson's plain value for Any, such as a map for an object. Success and failure lists go back
 * through the context, so each nested action passes through this deserializer again.
 */
package com.zomato.ui.lib.data.action

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.zomato.ui.lib.data.OpenStoryClickActionData
import java.lang.reflect.Type

/**
 * Reads an action's "data" into the class that its "type" names, so that the action can be
 * resolved wherever it is read (a reply, a snippet's click action); other types keep plain JSON values.
 */
class ActionItemDataDeserializer : JsonDeserializer<ActionItemData> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ActionItemData {
        // Input that is not a JSON object, such as an array, makes asJsonObject throw.
        val obj = json.asJsonObject
        // A missing or JSON-null type becomes null, which finds no class in the map and falls back
        // to Any.
        val type = obj.get("type")?.takeUnless { it.isJsonNull }?.asString
        // Arguments follow the constructor's order. A missing field stays null; a JSON-null data
        // or list is deserialized by the context.
        return ActionItemData(
            type,
            obj.get("data")?.let { context.deserialize<Any>(it, ACTION_DATA_CLASSES[type] ?: Any::class.java) },
            obj.get("success_action")?.let { context.deserialize<List<ActionItemData>>(it, actionListType) },
            obj.get("failure_action")?.let { context.deserialize<List<ActionItemData>>(it, actionListType) },
            obj.get("snippet_identifier")?.takeUnless { it.isJsonNull }?.asString
        )
    }

    /**
     * Keys must match the server's type strings exactly. Each listed class is referenced when this
     * companion is initialised.
     */
    companion object {
        /** Action types whose data has a class of its own. */
        val ACTION_DATA_CLASSES: Map<String, Class<*>> = mapOf(
            "api_call_on_tap" to ApiActionData::class.java,
            "api_call_multi_action" to APICallMultiActionData::class.java,
            "open_story" to OpenStoryClickActionData::class.java,
            "update_section_visibility" to com.library.zomato.ordering.crystalrevolution.data.interactions.UpdateSectionVisibilityAction::class.java,
            "mask_call" to com.library.zomato.ordering.crystalrevolution.data.interactions.MaskCallAction::class.java,
            "call" to com.library.zomato.ordering.crystalrevolution.data.interactions.CallAction::class.java,
            "crystal_api_action" to com.library.zomato.ordering.crystalrevolution.data.interactions.CrystalActionApiData::class.java,
            "add_delivery_instruction" to com.library.zomato.ordering.crystalrevolution.data.interactions.AddDeliveryInstructionAction::class.java,
            "delivery_instruction" to com.library.zomato.ordering.crystalrevolution.data.interactions.DeliveryInstructionAction::class.java,
            "add_cooking_instruction" to com.library.zomato.ordering.crystalrevolution.data.interactions.AddCookingInstructionAction::class.java,
            "post_order_review" to PostOrderReviewActionData::class.java,
            "next_page_data_select_payment_method" to com.library.zomato.ordering.crystal.v4.response.NextPageDataSelectPaymentMethod::class.java,
            "deeplink" to DeeplinkActionData::class.java,
            "gold_signup" to app.client.main.helpers.goldsignup.GoldSignupActionData::class.java,
            "buy_pro_plan" to com.library.zomato.ordering.data.pro.ProOrderBuyProResult::class.java,
            "nutrition_menu_item" to com.library.zomato.ordering.nutrition.models.NutritionMenuItemActionData::class.java,
            "dessert_super_add_on" to DessertSuperAddOnData::class.java
        )
        /**
         * The TypeToken keeps the element type List<ActionItemData>, so list entries are read as
         * actions and not as plain maps; it is built once and reused.
         */
        private val actionListType = object : TypeToken<List<ActionItemData>>() {}.type
    }
}

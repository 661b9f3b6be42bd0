/*
 * Gson models of the pay-at-restaurant cart page. The page holds a list of SectionItem entries
 * plus extra settings. ZomatoPaySectionItemDeserializer reads each section as the type given by
 * the token matching its "type" field. Every section class extends ZomatoPayV2Section, which
 * supplies the id and comparison hash that SectionItem requires. Every field is nullable with a
 * null default, so a missing JSON key leaves null.
 */
package com.application.zomato.zomatoPayV2.cartPage.data.model

import app.lornevio.models.CapsuleTypeToken
import app.lornevio.models.CartItemTypeToken
import app.lornevio.models.CartSavingsTypeToken
import app.lornevio.models.InfoDataTypeToken
import app.lornevio.models.PageHeaderTypeToken
import app.lornevio.models.SectionItem
import app.lornevio.models.SeparatorTypeToken
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.snippets.SnippetConfigSeparator
import java.lang.reflect.Type

/** The pay-at-restaurant cart page: its sections in order, and the page's extra settings. */
class ZomatoPayV2CartPageData(
    @SerializedName("items") val items: List<SectionItem>? = null,
    @SerializedName("extra_data") val extraData: ZomatoPayV2CartExtraData? = null
)

/**
 * A missing currency_comma_type key leaves null; the value is kept as a raw Int.
 */
class ZomatoPayV2CartExtraData(@SerializedName("currency_comma_type") val currencyCommaType: Int? = null)

/** Reads a section as the class its "type" names; an unknown type reads as null. */
class ZomatoPaySectionItemDeserializer : JsonDeserializer<SectionItem?> {
    /**
     * A non-object element throws from asJsonObject. A missing or unknown "type" returns null, so
     * such entries appear as null elements in items and readers must allow for them. For example,
     * {"type":"savings"} is read again by the context with CartSavingsTypeToken's type.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SectionItem? {
        val type = when (json.asJsonObject.get("type")?.asString) {
            "page_header" -> PageHeaderTypeToken()
            "info" -> InfoDataTypeToken()
            "cart_item" -> CartItemTypeToken()
            "capsule" -> CapsuleTypeToken()
            "savings" -> CartSavingsTypeToken()
            "separator" -> SeparatorTypeToken()
            else -> return null
        }.type
        // The token's type must differ from the type this deserializer is registered for;
        // otherwise context.deserialize would call back into it without end.
        return context.deserialize(json, type)
    }
}

/**
 * Open so that each section class can extend it. The subclasses call the no-argument form, so id
 * and comparisonHash start null and Gson fills them from the JSON.
 */
open class ZomatoPayV2Section(
    @SerializedName("id") override val id: String? = null,
    @SerializedName("comparison_hash") override val comparisonHash: String? = null
) : SectionItem

class ZomatoPayV2PageHeader(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("image") val image: ImageData? = null,
    @SerializedName("bg_image") val bgImage: ImageData? = null,
    @SerializedName("button") val button: ButtonData? = null
) : ZomatoPayV2Section()

class ZomatoPayV2InfoData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("bg_color") val bgColor: ColorData? = null,
    @SerializedName("bottom_separator") val bottomSeparator: SnippetConfigSeparator? = null
) : ZomatoPayV2Section()

class ZomatoPayV2CartItem(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null,
    @SerializedName("subtitle2") val subtitle2: TextData? = null,
    @SerializedName("icon") val icon: IconData? = null,
    @SerializedName("image") val image: ImageData? = null,
    @SerializedName("button") val button: ButtonData? = null,
    @SerializedName("success_action") val successAction: ActionItemData? = null
) : ZomatoPayV2Section()

/** A section with an amount field (the capsule) that the user types into. */
class ZomatoPayV2Capsule(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null,
    @SerializedName("icon") val icon: IconData? = null,
    @SerializedName("image") val image: ImageData? = null,
    @SerializedName("capsule") val capsule: ZomatoPayV2CapsuleInput? = null,
    @SerializedName("click_action") val clickActionData: ActionItemData? = null
) : ZomatoPayV2Section()

/**
 * The amount field's own settings. inverted, editable and max_digits arrive as nullable Ints, not
 * Booleans, so readers must compare them with numbers.
 */
class ZomatoPayV2CapsuleInput(
    @SerializedName("symbol") val symbol: TextData? = null,
    @SerializedName("hint") val hint: TextData? = null,
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("border_color") val borderColor: ColorData? = null,
    @SerializedName("bg_color") val bgColor: ColorData? = null,
    @SerializedName("inverted") val inverted: Int? = null,
    @SerializedName("editable") val editable: Int? = null,
    @SerializedName("max_digits") val maxDigits: Int? = null
)

class ZomatoPayV2CartSavings(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null,
    @SerializedName("bg_color") val bgColor: ColorData? = null,
    @SerializedName("border_color") val borderColor: ColorData? = null
) : ZomatoPayV2Section()

/**
 * A section whose only content is a separator config.
 */
class ZomatoPayV2Separator(@SerializedName("separator") val separator: SnippetConfigSeparator? = null) : ZomatoPayV2Section()

/*
 * Models the gold plan page's reply from GET gold/plan_rows as Gson reads it, and turns each row
 * into a list item. Each Row carries every field that any row type may use. toItem picks one of
 * seven item kinds by type and passes on only the fields that kind takes. It returns null for any
 * other type, so the caller can drop that row.
 */
package com.application.zomato.red.planpage.data

import app.gold.plan.items.ImageTextSnippetItem
import app.gold.plan.items.PlanTextItem
import app.gold.plan.items.PlanTextItem2
import app.gold.plan.items.PlanTimerItem
import com.application.zomato.red.screens.search.recyclerview.GoldMembershipBenefitSectionRVData
import com.application.zomato.red.screens.search.recyclerview.ItemFaqSectionData
import com.application.zomato.red.screens.search.recyclerview.ItemGoldBannerData
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.viewpager.type1.ViewPagerSnippetType1Data
import lib.ui.data.rv.SavedAddress
import retrofit2.Call
import retrofit2.http.GET

/** The gold plan page's answer: the page title and its rows in order, each of a type that picks its item. */
class GoldPlanPageRows(
    @SerializedName("title") val title: String? = null,
    @SerializedName("rows") val rows: List<Row>? = null
) {
    /**
     * One row holds every field that the row types read, and type decides which of them count; for
     * example, a "banner" row uses only imageUrl and deeplink.
     */
    class Row(
        @SerializedName("type") val type: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("footer") val footer: String? = null,
        @SerializedName("button_text") val buttonText: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("deeplink") val deeplink: String? = null,
        @SerializedName("timer_text") val timerText: String? = null,
        @SerializedName("click_action") val clickAction: ActionItemData? = null,
        @SerializedName("benefits") val benefits: ViewPagerSnippetType1Data? = null,
        @SerializedName("faqs") val faqs: List<ItemFaqSectionData.Faq>? = null
    ) {
        /** The list item of the row (null for a type the page does not show). */
        fun toItem(): SavedAddress? = when (type) {
            "header" -> ImageTextSnippetItem(imageUrl, title, subtitle, description, buttonText, null, footer, null, deeplink, null)
            "tier" -> PlanTextItem(title, subtitle, footer, buttonText, null)
            "plan" -> PlanTextItem2(title, subtitle, description, footer, buttonText, imageUrl, deeplink)
            "offer" -> PlanTimerItem(text(title), text(subtitle), text(description), text(footer), 0, 0, clickAction, timerText.orEmpty())
            "benefits" -> GoldMembershipBenefitSectionRVData(benefits)
            "faq" -> ItemFaqSectionData(title, faqs)
            "banner" -> ItemGoldBannerData(imageUrl, deeplink)
            else -> null
        }

        /**
         * A null string stays null, so an offer row with no subtitle passes null in that slot; a
         * present string is wrapped with ZTextData.create(24, ...).
         */
        private fun text(text: String?) = text?.let { ZTextData.create(24, TextData(it)) }
    }

    /**
     * The page's Retrofit endpoint: fetchRows gives a Call that the caller must enqueue or
     * execute, and the reply body is read as GoldPlanPageRows.
     */
    interface Service {
        /**
         * Retrofit resolves this path against the base URL of the service that is created from
         * this interface.
         */
        @GET("gold/plan_rows")
        fun fetchRows(): Call<GoldPlanPageRows>
    }
}

package com.zomato.restaurantkit.newRestaurant.models

import app.kit.restaurant.ui.data.RestaurantRvData
import com.google.gson.annotations.SerializedName
import com.zomato.ui.android.snippets.feed.FeedHeaderSnippet
import com.zomato.zdatakit.restaurantModals.MerchantPost
import com.zomato.zdatakit.restaurantModals.RestaurantMenu
import java.io.Serializable

/** What every post of a restaurant's feed carries: its header, share button and bottom separator. */
open class FeedPostData : RestaurantRvData, Serializable {
    @JvmField
    @SerializedName("header")
    var feedHeaderSnippetData: FeedHeaderSnippet.FeedHeaderData? = null
    @SerializedName("show_share")
    var showShare = false
    @SerializedName("show_bottom_separator")
    var isShowBottomSeparator = false
    @SerializedName("bottom_separator_type")
    var bottomSeperatorType = 0

    fun showShareButton() = showShare
}

/** A restaurant's event post. */
class FeedMerchantEventData(@JvmField @SerializedName("event") var zEvent: ZEvent? = null) : FeedPostData()

/** A restaurant's promotion post. */
class FeedMerchantPromoData(@JvmField @SerializedName("promo") var zPromo: ZPromo? = null) : FeedPostData()

/** A restaurant's special-menu post. */
class FeedSpecialMenuData(@JvmField @SerializedName("special_menu") var zSpecialMenu: ZSpecialMenu? = null) : FeedPostData()

/** A post of any other kind (a user's or the app's). */
class GenericPostData(@SerializedName("post") var genericPost: GenericPost? = null) : FeedPostData()

class ZEvent(@SerializedName("title") val title: String? = null, @SerializedName("friendly_timing") val friendlyTiming: String? = null) : MerchantPost()

class ZPromo(@SerializedName("type") val type: String? = null, @SerializedName("start_date") val friendlyStartDate: String? = null,
             @SerializedName("end_date") val friendlyEndDate: String? = null) : MerchantPost()

class ZSpecialMenu(@SerializedName("text") val text: String? = null, @SerializedName("type") val type: String? = null,
                   @SerializedName("start_date") val friendlyStartDate: String? = null, @SerializedName("end_date") val friendlyEndDate: String? = null,
                   @SerializedName("menu_pages") val menuPages: List<RestaurantMenu>? = null) : MerchantPost()

class GenericPost(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("timing") val friendlyTimingStr: String? = null,
    @SerializedName("tag_title") val tagTitle: String? = null,
    @SerializedName("tag_text_color") val tagTextColor: String? = null,
    @SerializedName("tag_bg_color") val tagBgColor: String? = null
) : MerchantPost()

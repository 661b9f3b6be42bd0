package com.library.zomato.ordering.menucart.rv.data

import com.library.zomato.ordering.data.HeaderColorConfig
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.OrderPromo
import com.library.zomato.ordering.data.ZMenuCategory
import com.library.zomato.ordering.data.ZMenuInfo
import com.library.zomato.ordering.menucart.models.OrderType
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.uitracking.TrackingData
import lib.uikit.data.BasePageData
import java.io.Serializable

/** A category's header row (or a customisation group's name): its name, menu, and the dishes' counts by id. */
data class MenuCategoryHeaderData(
    val name: String?,
    val id: String? = null,
    val menuId: String? = null,
    val isExpanded: Boolean = true,
    val countMap: Map<String, Int> = emptyMap(),
    val adCategory: String? = null,
    val colorConfig: HeaderColorConfig? = null
) : UniversalRvData {
    companion object {
        @JvmStatic
        fun get(category: ZMenuCategory, menuId: String?, isExpanded: Boolean, countMap: Map<String, Int>,
                adCategory: String?, colorConfig: HeaderColorConfig?): MenuCategoryHeaderData =
            MenuCategoryHeaderData(category.name, category.id, menuId, isExpanded, countMap, adCategory, colorConfig)
    }
}

/** A header that folds its rows; countMap holds the quantities in the cart of its dishes, by id. */
abstract class BaseExpandableHeaderData(val countMap: HashMap<String, Int> = HashMap()) : UniversalRvData {
    var isExpanded: Boolean = false
    /** The header's id (its menu's or category's), and isExpanded under the tab's name. */
    abstract val id: String?
    var expanded: Boolean
        @JvmName("getExpandedState") get() = isExpanded
        @JvmName("setExpandedState") set(value) { isExpanded = value }
}

/** A menu's header that folds the menu's rows. */
class MenuExpandableHeaderData(val title: String?, override val id: String?, countMap: HashMap<String, Int> = HashMap()) :
    BaseExpandableHeaderData(countMap)

/** A category's header that folds the category's rows. */
class MenuExpandableCategoryHeaderData(val title: String?, override val id: String, val menuId: String, countMap: HashMap<String, Int> = HashMap()) :
    BaseExpandableHeaderData(countMap)

/** The row that marks where the menu's ads begin. */
class AdsIdentifierData : UniversalRvData

/** The delivery header of the selected order mode: its items (time, distance ...). */
data class DeliveryMenuHeaderData(val items: List<DeliveryMenuHeaderItemData>?) : UniversalRvData

/** An item of the delivery header: its picture, title and subtitle, and what a tap on it does. */
data class DeliveryMenuHeaderItemData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null,
    @SerializedName("start_image") val startImage: ImageData? = null,
    @SerializedName("click_action") val clickAction: ActionItemData? = null,
    @SerializedName("display_subtitle") val displaySubtitle: TextData? = null,
    @SerializedName("tracking_data") override val trackingDataList: List<TrackingData>? = null,
    @SerializedName("clever_tap_tracking_data") override val cleverTapTrackingDataList: List<TrackingData>? = null,
    @SerializedName("apps_flyer_tracking_data") override val appsFlyerTrackingDataList: List<TrackingData>? = null
) : Serializable, BasePageData

/** A rail of chosen dishes inside a category. */
data class HeroRailRVData(val heroRailItems: List<MenuItemData>) : UniversalRvData

/** The restaurant's branding under its menu: a text and a picture. */
data class MenuBrandingData(val text: String, val image: String) : UniversalRvData

/** A promo tile of the old promo rail. */
data class MenuPromoData(val promo: OrderPromo, val index: Int) : UniversalRvData {
    /** Whether the promo's impression was tracked. */
    var tracked: Boolean = false
}

/** A review card of the reviews rail; maxLines is the same on every card. */
data class MenuReviewRVData(val review: ZMenuInfo.MenuReview, val index: Int, val maxLines: Int = 1) : UniversalRvData

/** A tab's note and its button, above the tab's menus. */
data class MenuTabInfoData(val description: TextData?, val button: ButtonData?) : UniversalRvData

/** The previous order's rail: its lines, header, add button and total. */
data class PreviousOrderRailRVData(
    val items: List<OrderItem>,
    val header: TextData?,
    val isExpanded: Boolean,
    val buttonData: ButtonData,
    val totalPrice: String,
    val resId: Int,
    val isAdded: Boolean
) : UniversalRvData

/** The menu's search bar row, with its hint. */
data class SearchBarData(val hint: String) : UniversalRvData

/** The order-mode switch on the menu (delivery, takeaway ...): the selected mode and the switches. */
data class TakeawayOnMenuData(
    val orderType: OrderType,
    val switches: List<ZMenuInfo.OrderTypeSwitch>,
    val colorConfig: ColorData?
) : UniversalRvData

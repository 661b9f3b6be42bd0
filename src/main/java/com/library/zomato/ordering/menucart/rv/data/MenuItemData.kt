package com.library.zomato.ordering.menucart.rv.data

import com.library.zomato.ordering.data.FoodTag
import com.library.zomato.ordering.data.MenuItemColorConfig
import com.library.zomato.ordering.data.PreviousRatingData
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.data.ZMenuTab
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import app.menu.curator.MenuCartHelper

/**
 * A dish's row on the menu (MenuItemDataWithImage when the dish has a picture): the dish, its
 * price in the menu's currency, how many the cart holds, its tags and where it stands (menu,
 * category, rank); itemType is the dish's kind ("membership" for a membership plan).
 */
open class MenuItemData(var itemType: String? = null) : UniversalRvData {
    var id: String? = null
    var name: String? = null
    var desc: String? = null
    var imageUrl: String? = null
    var isVeg: Boolean = false
    var unitPrice: String = ""
    var discountPrice: String = ""
    var count: Int = 0
    /** 0 the plain stepper; a disabled dish shows disabledStepperText instead. */
    var stepperType: Int = 0
    var isEnabled: Boolean = true
    var disabledStepperText: String? = null
    var isCustomizable: Boolean = false
    val customizable: Boolean get() = isCustomizable
    var descriptionExpanded: Boolean = false
    var showSeparator: Boolean = true
    var header: String? = null
    var isRecommendedItem: Boolean = false
    var trackingDishType: String? = null
    var menuName: String? = null
    var menuId: String? = null
    var categoryName: String? = null
    var categoryId: String? = null
    var rank: Int = 0
    var isGoldUnlocked: Boolean = false
    var hasGold: Boolean = false
    var isLocked: Boolean = false
    var imageExpandable: Boolean = false
    /** The picture shown at full width (a tap on it flips this through the page). */
    var imageExpanded: Boolean = false
    /** The row shows the dish's picture (it has one). */
    var showImage: Boolean = false
    /** The dish's pictures; the first image is the one the row shows. */
    var media: List<ZMenuTab.Media>? = null
    /** A tag over the picture (its text and colour). */
    var imageTag: TagData? = null
    var hasDetailPage: Boolean = false
    var showCalorieTag: Boolean = false
    var calorieTagTitle: String = ""
    var calorieTagSubtitle: String = ""
    var previousRatingData: PreviousRatingData? = null
    var primaryTags: List<FoodTag> = emptyList()
    var tertiaryTags: List<FoodTag> = emptyList()
    var secondarytagSlugs: List<String>? = null
    var tags: List<TagData>? = null
    var bgColor: ColorData? = null
    var isTabularMenu: Boolean = false
    /** The most lines a recommended card's name takes, the same on every card of a rail. */
    var maxLines: Int = 0
    /** The veg / non-veg mark is the first primary tag's picture; the pill over a card the first tertiary tag's. */
    val leftImages: List<TagData>? get() = primaryTags.map { TagData(image = it.getImage()) }
    val tertiaryPillTagsImages: List<FoodTag>? get() = tertiaryTags
    val stepperEnabled: Boolean get() = isEnabled
    var menuItemColorConfig: MenuItemColorConfig? = null
    var discountTag: TextData? = null
    var notApplicableOnGold: Boolean = false
    var rating: Double = 0.0
    var ratingCount: String? = null
    var textTags: List<TagData>? = null
    var maxQuantity: Int = 0
    /** The dish's price, and its position in a recommendation rail (null outside one). */
    var price: Double = 0.0
    var positionInRail: Int? = null
    /** Out of stock (the row's tap opens nothing), and a membership dish's description tap. */
    var outOfStock: Boolean? = null
    var membershipData: MenuMembershipData? = null

    companion object {
        /** The row of a dish of the menu. */
        @JvmStatic
        fun getMenuItemData(
            item: ZMenuItem, primaryTags: List<FoodTag>, tertiaryTags: List<FoodTag>, currency: String?,
            isCurrencySuffix: Boolean, count: Int, isImageExpandable: Boolean, isEnabled: Boolean,
            isGoldUnlocked: Boolean, hasGold: Boolean, isLocked: Boolean, rank: Int, menuName: String,
            menuId: String?, categoryName: String?, categoryId: String?, previousRatingData: PreviousRatingData?,
            hasDetailPage: Boolean, showCalories: Boolean, calorieTitle: String, calorieSubtitle: String,
            disabledStepperText: String?, tags: List<TagData>?, bgColor: ColorData?, showSeparator: Boolean,
            isTabularMenu: Boolean, secondaryPillTags: List<String>?
        ): MenuItemData = create(item, currency, isCurrencySuffix, count).apply {
            this.primaryTags = primaryTags
            this.tertiaryTags = tertiaryTags
            this.imageExpandable = isImageExpandable
            this.isEnabled = isEnabled
            this.isGoldUnlocked = isGoldUnlocked
            this.hasGold = hasGold
            this.isLocked = isLocked
            this.rank = rank
            this.menuName = menuName
            this.menuId = menuId
            this.categoryName = categoryName
            this.categoryId = categoryId
            this.previousRatingData = previousRatingData
            this.hasDetailPage = hasDetailPage
            this.showCalorieTag = showCalories
            this.calorieTagTitle = calorieTitle
            this.calorieTagSubtitle = calorieSubtitle
            this.disabledStepperText = disabledStepperText
            this.tags = tags
            this.bgColor = bgColor
            this.showSeparator = showSeparator
            this.isTabularMenu = isTabularMenu
            this.secondarytagSlugs = secondaryPillTags
        }

        /** A card of the recommended rail under a dish just added. */
        @JvmStatic
        fun getRecommendedMenuItemData(
            item: ZMenuItem, primaryTags: List<FoodTag>, tertiaryTags: List<FoodTag>, currency: String,
            isCurrencySuffix: Boolean, count: Int, isImageExpandable: Boolean, isGoldUnlocked: Boolean,
            hasGold: Boolean, isLocked: Boolean, rank: Int, maxLines: Int, hasImage: Boolean,
            disabledStepperText: String?, tags: List<TagData>?, railCurrency: String?
        ): MenuItemData = create(item, railCurrency ?: currency, isCurrencySuffix, count, hasImage).apply {
            this.primaryTags = primaryTags
            this.tertiaryTags = tertiaryTags
            this.imageExpandable = isImageExpandable
            this.isGoldUnlocked = isGoldUnlocked
            this.hasGold = hasGold
            this.isLocked = isLocked
            this.rank = rank
            this.maxLines = maxLines
            this.disabledStepperText = disabledStepperText
            this.tags = tags
        }

        private fun create(item: ZMenuItem, currency: String?, isCurrencySuffix: Boolean, count: Int,
                           withImage: Boolean = !item.imageUrl.isNullOrEmpty()): MenuItemData =
            (if (withImage) MenuItemDataWithImage() else MenuItemData()).apply {
                itemType = item.itemType
                id = item.id
                name = item.name
                desc = item.desc
                imageUrl = item.imageUrl
                showImage = withImage && !item.imageUrl.isNullOrEmpty()
                media = item.imageUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                    listOf(ZMenuTab.Media().apply { type = "image"; mediaData = ImageData(url = url) })
                }
                isVeg = item.isVeg
                isRecommendedItem = item.isRecommendedItem
                isCustomizable = MenuCartHelper.isCustomisable(item)
                unitPrice = MenuCartHelper.formatPrice(item.price, currency, isCurrencySuffix)
                price = item.price
                this.count = count
                rating = item.zMenuDishRating?.value ?: 0.0
                maxQuantity = item.maxQuantity
            }
    }
}

/** A dish's row with its picture, which may open larger (imageExpanded). */
open class MenuItemDataWithImage : MenuItemData()

/** A new quantity of a dish, applied to its rows in place. */
data class MenuItemPayload(val id: String?, val qty: Int)

/** A membership dish's description: what its tap opens, and its tracking. */
class MenuMembershipData(
    @com.google.gson.annotations.SerializedName("desc_click_action") val descClickActionData: com.zomato.ui.lib.data.action.ActionItemData? = null,
    @com.google.gson.annotations.SerializedName("tracking_data") override val trackingDataList: List<com.zomato.ui.lib.uitracking.TrackingData>? = null,
    @com.google.gson.annotations.SerializedName("clever_tap_tracking_data") override val cleverTapTrackingDataList: List<com.zomato.ui.lib.uitracking.TrackingData>? = null,
    @com.google.gson.annotations.SerializedName("apps_flyer_tracking_data") override val appsFlyerTrackingDataList: List<com.zomato.ui.lib.uitracking.TrackingData>? = null
) : lib.uikit.data.BasePageData, java.io.Serializable

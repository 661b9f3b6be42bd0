/*
 * Builds a detached card view for one menu item in a horizontal hero rail. bindMenuItem inflates a
 * fresh layout on every call and maps MenuItemData fields into text, rating and tag models. It
 * packs those models into an ImageTextSnippetDataType38 and then reads them back from that object
 * to fill the card's image, title, prices, description, ratings, tags and stepper. The holder
 * keeps sizes computed once when it is built, plus the interaction reference, and it passes itself
 * to the description and stepper listeners. The finished view comes back to the caller, tagged
 * with the item id, and the caller attaches it where it belongs.
 */
package app.menu.dish

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.HeroRailRVData
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.RatingData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.TextSizeData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.imagetext.type38.ImageTextSnippetDataType38
import com.zomato.ui.lib.snippets.RATING_SNIPPET_ITEM_TYPE
import com.zomato.ui.lib.snippets.RatingSnippetItemData
import com.zomato.ui.lib.snippets.ZImageTagView
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.setBackgroundWithStrokeDefault
import com.zomato.ui.lib.utils.setBottomExtendedOutline
import com.zomato.ui.lib.utils.setChildrenAlphaExcludingViews
import com.zomato.ui.lib.utils.setImageDataDefault
import com.zomato.ui.lib.utils.setTextDataDefault
import com.zomato.ui.lib.utils.setTextOrHideDefault
import com.zomato.ui.lib.utils.setZTextDataDefault
import com.zomato.zimageloader.ZImageLoader

import kotlinx.android.synthetic.main.layout_menu_hero_rail_snippet_item.view.*

import lib.common.utils.helpers.ResourceUtils
import app.menu.renderers.HeroRailVR
import app.base.ui.snippets.texttags.TextTagRenderer
import app.menu.curator.MenuCartHelper

/**
 * bindMenuItem fills a newly inflated view that it returns, not itemView, so one holder can
 * produce many cards, all sized with the same itemWidth.
 */
class HeroRailViewHolder(itemView: View, var interaction: HeroRailVR.HeroRailInteraction?): RecyclerView.ViewHolder(itemView) {

    var heroRailData: HeroRailRVData? = null

    var spacing: Int = 0

    /**
     * Read once when the holder is created, so itemWidth reflects the screen width at that moment,
     * not at bind time.
     */
    var screenWidth: Int = ViewUtils.getScreenWidth()
    // Screen width minus the side spacing, less a fifth of the screen so the next item peeks in
    var itemWidth: Int = screenWidth - ResourceUtils.getDimensionPixelSize(R.dimen.sushi_spacing_base) * 2 - screenWidth / 5
    /**
     * Built once per holder and reused for every customizable item this holder binds.
     */
    val customizableText = TextData(
        ResourceUtils.getString(R.string.menu_item_customizable),
        ColorData("grey", "500")
    )

    /**
     * type38_space_visibility must be a View visibility constant, because it is copied straight
     * onto dish_desc_mock.
     */
    fun bindMenuItem(data: MenuItemData, type38_space_visibility: Int): View {
        val inflater = LayoutInflater.from(itemView.context)
        // A null root means nothing is attached yet, so each call returns an independent view
        // tree.
        val container1View = inflater.inflate(R.layout.layout_menu_hero_rail_snippet_item, null)
        
        // Binding ZImageTagView for pill tag
        val tagView = container1View.findViewById<ZImageTagView>(R.id.tertiary_pill_tag)

        // Setting item width
        container1View.bg_image.layoutParams?.width = itemWidth
        container1View.dish_desc_mock?.visibility = type38_space_visibility

        // The image width set above and the 1.33 aspect ratio together decide the image height.
        container1View.bg_image.setImageDataDefault(ImageData(url = data.imageUrl, aspectRatio = 1.33f))
        container1View.bg_image.setBottomExtendedOutline(ResourceUtils.getDimension(R.dimen.corner_radius))

        // Setting the veg non nonveg logo
        container1View.veg_non_veg_icon?.let {
            val vegNonVegLogoUrl = data.leftImages?.firstOrNull()?.image?.url
            // TextUtils.isEmpty treats a null URL as empty, so a missing first left image hides
            // the icon.
            if (!TextUtils.isEmpty(vegNonVegLogoUrl)) {
                ZImageLoader.loadImage(it,null,data.leftImages?.firstOrNull()?.image?.url)
                it.visibility = View.VISIBLE
            } else{
                it.visibility = View.GONE
            }
        }

        // Setting the pill tag
        if (tagView != null) {
            // The tag is shown first and hidden again when the list is null, empty, or its first
            // element is null.
            tagView.visibility = View.VISIBLE
            data.tertiaryPillTagsImages?.takeIf { it.isNotEmpty() }?.let {
                it.firstOrNull()?.let {
                    tagView.setImageTagData(it.tagData)
                } ?: tagView.run { visibility = View.GONE }
            } ?: run { tagView.visibility = View.GONE }
        }

        container1View.dish_title.maxLines = 2

        val menuItemColorConfig = data.menuItemColorConfig
        val titleData = TextData(
            data.name,
            menuItemColorConfig?.nameTextColor
        )
        // Holds the unit price, which is drawn struck through in subtitle1 further down.
        val subtitlePriceData = TextData(
            MenuCartHelper.getUnitPriceText(data),
            menuItemColorConfig?.priceColorConfig?.strikeOffColor ?: ColorData("grey", "500"),
            TextSizeData("regular", "200")
        )
        // subtitle2 will be used as discounted price for hero rail
        val subtitle2Data = TextData(
            data.discountPrice,
            menuItemColorConfig?.priceColorConfig?.textColor ?: ColorData("black", "100"),
            TextSizeData("medium", "200")
        )
        val subtitle3Data = TextData(
            data.discountTag?.text,
            ColorData("blue", "400"),
            TextSizeData("medium", "200")
        )
        val subtitle4Data = TextData(
            data.desc,
            menuItemColorConfig?.descriptionTextColor ?: ColorData("grey", "600"),
            TextSizeData("regular", "100")
        )
        // notApplicableOnGold is checked before customizable, so an item with both flags shows
        // only the not-on-pro text. With neither flag, it gets empty text.
        val subtitle5Data = when {
            data.notApplicableOnGold -> TextData(
                ResourceUtils.getString(R.string.order_not_on_pro),
                ColorData("grey", "400")
            )
            data.customizable -> customizableText
            else -> TextData("")
        }
        // Only a positive rating builds rating data. A rating of 0 gives null, which leaves the
        // rating views hidden below.
        val ratingData = if (data.rating.toDouble() > 0) {
            RatingSnippetItemData(
                RATING_SNIPPET_ITEM_TYPE.stars.name, RatingData().apply {
                    value = data.rating.toDouble()
                    tagText = TextData(
                        data.ratingCount,
                        menuItemColorConfig?.ratingColorConfig?.textColor
                    )
                    shouldShowRatingText = true
                    tagColorData = ColorData("yellow", "500")
                }
            )
        } else {
            null
        }

        val tagData = TagData(data.discountTag)
        val bgColor = data.menuItemColorConfig?.bgColor ?: ColorData("white", "100")
        val borderColor = data.menuItemColorConfig?.borderColor ?: ColorData("grey", "200")
        val previousRatingSnippetData =
            if (data.previousRatingData != null) {
                // The rating must be present and above 0. A previous-rating object with a null or
                // zero rating still yields null.
                if (data.previousRatingData?.rating != null && data.previousRatingData?.rating ?: 0.0 > 0) {
                    RatingSnippetItemData(
                        RATING_SNIPPET_ITEM_TYPE.stars.name,
                        RatingData().apply {
                            value = data.previousRatingData?.rating
                            tagText = data.previousRatingData?.ratingText
                            shouldShowRatingText = true
                        }
                    )
                } else
                    null
            } else
                null

        // The arguments are positional, and the code below reads them back by property name.
        // Shifting an argument would move text into a different view without any error.
        val type = ImageTextSnippetDataType38(
            null,
            titleData,
            subtitlePriceData,
            subtitle2Data,
            subtitle3Data,
            subtitle4Data,
            subtitle5Data,
            null,
            tagData,
            null,
            ratingData,
            null,
            null,
            previousRatingSnippetData,
            null,
            bgColor,
            borderColor,
            data,
            data.textTags,
            true
        )

        container1View.dish_title.setZTextDataDefault(ZTextData.createWithDefaults(24, type.titleData))
        container1View.subtitle2.setTextDataDefault(type.subtitle2Data)

        // subtitle1 is hidden by default and shown only when the unit price text has a non-blank
        // value.
        container1View.subtitle1.visibility = View.GONE
        if (type.subtitleData?.text?.isNullOrEmpty() == false) {
            if (!type.subtitleData?.text.isNullOrBlank()) {
                // The strikethrough covers the whole price string, from index 0 to its length.
                val strikePriceString = SpannableString(type.subtitleData?.text)
                strikePriceString.setSpan(
                    StrikethroughSpan(),
                    0, strikePriceString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                container1View.subtitle1.setTextColor(
                    ContextCompat.getColor(
                        container1View.subtitle1.context,
                        com.zomato.ui.lib.R.color.sushi_grey_500
                    )
                )
                // The view type is set before the spanned text is assigned.
                container1View.subtitle1.setTextViewType(21)
                container1View.subtitle1.text = strikePriceString
                container1View.subtitle1.visibility = View.VISIBLE
            }
        }

        container1View.subtitle3.setTextDataDefault(type.subtitle3Data)


        // When expansion is allowed, the description shows a clickable tail whose listener gets
        // this holder and the snippet data. Otherwise it is set as plain text data.
        if (type.shouldExpandDescription) {
            container1View.dish_desc.setShowFullTextOnClick(false)
            container1View.dish_desc?.setTailClickListener(Type38DescriptionClickListener(this, type))
            container1View.dish_desc?.setTextWithTail(type.subtitle4Data?.text ?: "")
        } else {
            container1View.dish_desc?.setZTextDataDefault(ZTextData.createWithDefaults(23, type.subtitle4Data))
        }

        // Setting custom description color dynamically if available
        getColorFromData(
            container1View.context,
            menuItemColorConfig?.descriptionTextColor
        )?.let {
            // These colors are applied after the description text is set, so they override
            // whatever color that call used, but only when getColorFromData resolves one.
            container1View.dish_desc?.setTextColor(it)
        }
        getColorFromData(
            container1View.context,
            menuItemColorConfig?.descriptionTailTextColor
        )?.let {
            container1View.dish_desc?.setTailColor(it)
        }

        // Visibility comes from the text actually set, so an empty description is hidden in either
        // branch above.
        container1View.dish_desc.visibility = if (TextUtils.isEmpty(container1View.dish_desc?.text)) View.GONE else View.VISIBLE

        // Binding rating data
        container1View.dish_rating_average?.visibility = View.GONE
        (type.ratingData?.ratingData as? RatingData)?.let { ratingData: RatingData ->
            ratingData.value?.let { value ->
                container1View.dish_rating_average?.visibility = View.VISIBLE
                // The rating count text is hidden when the count is empty.
                container1View.dish_rating_count?.setTextOrHideDefault(ratingData.tagText?.text)

                // When rating_container exists, the average is set directly and the container gets
                // a yellow fill and stroke. The fallback to setRatingData runs only when that
                // container is absent.
                container1View.rating_container?.let { containerView ->
                    container1View.dish_rating_average?.rating = ratingData.value ?: 0.0
                    containerView.visibility = View.VISIBLE
                    containerView.setBackgroundWithStrokeDefault(
                        container1View.resources.getColor(com.zomato.ui.android.R.color.sushi_yellow_100),
                        container1View.resources.getDimensionPixelOffset(R.dimen.sushi_spacing_micro),
                        container1View.resources.getColor(com.zomato.ui.android.R.color.sushi_yellow_300),
                        container1View.resources.getDimensionPixelOffset(R.dimen.dimen_point_five)
                    )
                }?:
                    run {
                        container1View.dish_rating_average?.setRatingData(ratingData)
                    }
            }
        }

        (type.previousRatingdata?.ratingData as? RatingData)?.let { ratingData: RatingData ->
            if (ratingData.value != null) {
                // The non-null assertion holds here because this block is reached only through a
                // non-null previousRatingdata.
                container1View.previous_rating_tag?.setRatingSnippetItem(type.previousRatingdata!!)
                container1View.prevRatingLayout?.visibility = View.VISIBLE
            }
        }

        container1View.dish_customisation.setTextDataDefault(type.subtitle5Data)

        // Alpha goes to the children of the returned view. A null isInActive
        // counts as active.
        if (type.isInActive == true) {
            (container1View as? ViewGroup).setChildrenAlphaExcludingViews(0.3f, null)
            // Removing the click listener keeps a disabled stepper from responding to taps.
            container1View.dish_stepper?.disable()
            container1View.dish_stepper?.setOnClickListener(null)
        } else {
            (container1View as? ViewGroup).setChildrenAlphaExcludingViews(1.0f, null)
            container1View.dish_stepper?.enable()
            // The stepper listener gets this holder and the snippet data, so stepper events can be
            // tied back to the item.
            container1View.dish_stepper?.setStepperInterface(Type38StepperListener(this, type))
        }
        // Resource 0 clears the add button's own background, so the colors applied below set its
        // look.
        container1View.dish_stepper?.findViewById<View>(com.zomato.ui.lib.R.id.button_add)?.setBackgroundResource(0)
        
        // With no text tags, the container is hidden. Otherwise the tags are rendered into it,
        // with 2 passed as the renderer's third argument.
        if(type.tags.isNullOrEmpty()) {
            container1View.textTagsContainer.visibility = View.GONE
        } else {
            container1View.textTagsContainer.visibility = View.VISIBLE
            TextTagRenderer.renderTags(container1View.textTagsContainer, type.tags!!, 2)
        }

        // When the configured colors cannot be resolved, the card falls back to a white background
        // and a grey border.
        ViewUtils.setRoundRectBackgroundDefault(
            container1View.hero_rail_snippet_container,
            getColorFromData(container1View.context, type.bgColor) ?: ResourceUtils.getColor(R.color.sushi_white),
            ResourceUtils.getDimension(R.dimen.corner_radius),
            getColorFromData(container1View.context, type.borderColor) ?: ResourceUtils.getColor(R.color.sushi_grey_200),
            ResourceUtils.getDimensionPixelSize(R.dimen.sushi_stoke_width_small))

        // This block runs after the inactive branch above, so data.stepperEnabled and isInActive
        // decide the stepper's final enabled state. An inactive item stays disabled.
        container1View.dish_stepper?.apply {
            // Colors and count type are applied whether or not the stepper ends up enabled.
            MenuCartHelper.applyStepperColors(itemView.context, this, data.menuItemColorConfig?.stepperColorConfig)
            setCountType(data.stepperType)
            if (data.stepperEnabled && type.isInActive != true) {
                enable()
                // The count is set only for an enabled stepper. A disabled one keeps whatever
                // count the freshly inflated layout started with.
                setCount(data.count, false)
            } else {
                disable()
            }
            // The maximum quantity is set in both cases, after the enable or disable decision.
            setMaxCount(data.maxQuantity)
        }
        // Tagging the root with the item id lets callers match a returned card back to its menu
        // item.
        container1View.tag = data.id

        return container1View
    }

}

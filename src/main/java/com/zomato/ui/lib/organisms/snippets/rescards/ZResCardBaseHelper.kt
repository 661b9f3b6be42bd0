/*
 * Binds a restaurant-card data object onto a card view, filling text, images, tags, rating, action
 * buttons and a toggle, and hiding views whose data is absent. ZResCardBaseHelper wraps a
 * BaseViewHolder, which looks up each child view once by id, and a lazily chosen bottom-container
 * binder. setData reads optional features through interface casts such as Subtitle2Data or
 * TopTagsData, in a fixed order. It stores the data in the holder so later click and toggle
 * callbacks can read it, then passes the data to the bottom-container binder. The interaction
 * listener, toggle payloads and bookmark state arrive through separate calls that reuse the stored
 * data and the same views.
 */
package com.zomato.ui.lib.organisms.snippets.rescards

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.flexbox.FlexboxLayout
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZCircularImageView
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.payload.ToggleChangedPayload
import com.zomato.ui.lib.data.text.ZTagData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.helper.ToggleActionHelper
import com.zomato.ui.lib.organisms.snippets.interactions.BaseInteraction
import com.zomato.ui.lib.organisms.snippets.interactions.RestaurantClickInteraction
import com.zomato.ui.lib.organisms.snippets.interactions.ZResCardInteraction
import com.zomato.ui.lib.organisms.snippets.rescards.v2type3.V2RestaurantCardDataType3
import com.zomato.ui.lib.organisms.snippets.rescards.viewswitcher.CircularResBottomContainerVHImpl
import com.zomato.ui.lib.organisms.snippets.rescards.viewswitcher.ResBottomContainerVH
import com.zomato.ui.lib.organisms.snippets.rescards.viewswitcher.ViewSwitcherResBottomContainerVHImpl
import com.zomato.ui.lib.rating.RatingSizeData
import com.zomato.ui.lib.snippets.RATING_SNIPPET_ITEM_TYPE
import com.zomato.ui.lib.snippets.RatingSnippetItem
import com.zomato.ui.lib.snippets.ZMultiTagView
import com.zomato.ui.lib.utils.*
import com.zomato.ui.lib.data.interfaces.MultiTagDataProvider
import com.zomato.zimageloader.ZImageLoader

/**
 * setData sets visibility on both branches for most fields, so a reused card view does not keep
 * the previous item's state. A few settings, such as maxLines and some margins, are only ever set
 * and never reset.
 */
class ZResCardBaseHelper(view: View) {
    /**
     * The holder owns every view reference and the current data. setData, setInteractionListener,
     * onToggleChanged and setBookmarkState all work through it.
     */
    val viewHolder = BaseViewHolder(view)

    /**
     * Resolved on first use rather than at construction. If the layout has a view with the
     * circular_views_switcher id, the circular implementation is used; otherwise the view-switcher
     * one. setData calls bind on it in every case, including null data.
     */
    val viewSwitcher: ResBottomContainerVH<ResBottomContainer, ZResCardBaseData> by lazy {
        val containerCM =
            view.findViewById<View?>(R.id.circular_views_switcher)
        if (containerCM != null) {
            CircularResBottomContainerVHImpl(view)
        } else ViewSwitcherResBottomContainerVHImpl(view)
    }

    /**
     * fill adds a stroked, transparent frame to the image container. clickAction is handed to
     * setClickAction, so the row click reports it together with the stored data.
     */
    fun setData(s: ZResCardBaseData?, fill: Boolean = true, clickAction: ActionItemData? = null) {
        with(viewHolder) {
            // The builder is shared across binds. Clearing it first stops the previous item's
            // vertical subtitles from staying in front of the new ones.
            spannableBuilder.clear()
            // Inactive cards get a grayscale image (saturation 0) and children dimmed to 70%
            // alpha. infoTitle, image and verticalSubtitle are passed to
            // setChildrenAlphaExcludingViews as the excluded views.
            if (s?.isInActive == true) {
                image?.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
                setChildrenAlphaExcludingViews(
                    view as? ViewGroup,
                    0.7f,
                    null,
                    infoTitle,
                    image,
                    verticalSubtitle
                )
            } else {
                // Restoring full saturation and alpha is needed because the same view may have
                // been dimmed for an earlier inactive item.
                image?.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(1f) })
                setChildrenAlphaExcludingViews(
                    view as? ViewGroup,
                    1f,
                    null,
                    infoTitle,
                    image,
                    verticalSubtitle
                )
            }

            // Assigned before the early return. Click listeners and onToggleChanged therefore read
            // the current item, or null when nothing is bound.
            data = s
            // With null data, only the saturation, the alpha and the bottom container are reset.
            // Every other field keeps what the previous bind set.
            if (s == null) {
                viewSwitcher.bind(s)
                return
            }

            infoTitle?.setTextData(ZTextData.create(21, s.infoTitle))
            title?.setTextData(ZTextData.create(25, s.title))
            // Shown only when the text is non-empty; a null subtitle or empty text falls through
            // to GONE. A maxLines of null or 0 leaves the current limit unchanged. That limit
            // starts at 2 from the holder's init, but an earlier bind may have changed it.
            // subtitle2 below follows the same rule.
            s.subtitle?.takeIf { it.text.isNullOrEmpty().not() }?.also {
                subtitle?.visibility = View.VISIBLE
                subtitle?.setTextData(ZTextData.create(22, it, defaultTextColor = R.color.sushi_grey_700))
                it.maxLines?.let { maxLines ->
                    if (maxLines != 0) subtitle?.setMaxLines(maxLines)
                }
            } ?: run {
                subtitle?.visibility = View.GONE
            }
            // The icon is shown whenever the image object exists, even if its url is null. The
            // loader then gets a null url and only the placeholder colour drawable.
            if (s.rightBottomFeatureImage != null) {
                featureIcon?.visibility = View.VISIBLE
                ZImageLoader.loadImage(
                    featureIcon,
                    null,
                    s.rightBottomFeatureImage?.url,
                    0,
                    s.rightBottomFeatureImage?.placeHolderColor.getPlaceholderColorDrawable(
                        featureIcon
                    )
                )
            } else {
                featureIcon?.visibility = View.GONE
            }

            (s as? Subtitle2Data)?.subtitle2?.takeIf { it.text.isNullOrEmpty().not() }?.also {
                subtitle2?.visibility = View.VISIBLE
                subtitle2?.setTextData(ZTextData.create(23, it, defaultTextColor = R.color.sushi_grey_600))
                it.maxLines?.let { maxLines ->
                    if (maxLines != 0) subtitle2?.setMaxLines(maxLines)
                }
            } ?: run {
                subtitle2?.visibility = View.GONE
            }

            // joinToString returns a plain String, so any spans on the parts are dropped. For
            // example, the texts "North Indian" and "Chinese" become "North Indian | Chinese".
            val horizontalSubtitles =
                (s as? HorizontalSubtitlesData)?.horizontalSubtitles
            if (!horizontalSubtitles.isNullOrEmpty()) {
                horizontalSubtitle?.visibility = View.VISIBLE
                horizontalSubtitle?.text =
                    horizontalSubtitles.joinToString(" | ") { it.text.toCharSequence() }
            } else {
                horizontalSubtitle?.visibility = View.GONE
            }

            val verticalContainer = (s as? VerticalSubtitlesData)?.verticalSubtitles
            if (!verticalContainer.isNullOrEmpty()) {
                // The shared spannableBuilder itself is set as the text after the vertical
                // subtitles are appended. Without a context, meaning verticalSubtitle is missing
                // from the layout, nothing is appended.
                val ctx = verticalSubtitle?.context
                if (ctx != null) {
                    verticalSubtitle?.visibility = View.VISIBLE
                    spannableBuilder.appendVerticalSubtitlesDefault(ctx, verticalContainer)
                    verticalSubtitle?.text = spannableBuilder
                } else {
                    verticalSubtitle?.visibility = View.GONE
                }
            } else {
                verticalSubtitle?.visibility = View.GONE
            }

            (s as? BottomSubtitleData)?.bottomSubtitle?.takeIf { it.text.isNullOrEmpty().not() }?.let {
                bottomSubtitle?.visibility = View.VISIBLE
                bottomSubtitle?.setTextData(ZTextData.create(22, it))
            } ?: run {
                bottomSubtitle?.visibility = View.GONE
            }

            // Runs before the image load, so the scale type and background colour fit the new
            // image rather than the previous one.
            bindBackground(image, s.imageData)

            ZImageLoader.loadImage(
                image,
                null,
                s.imageData?.url,
                0,
                s.imageData?.placeHolderColor.getPlaceholderColorDrawable(image)
            )

            // With fill false, the container background is left untouched, including a frame from
            // an earlier bind with fill true.
            if (fill) {
                imageContainer?.apply {
                    this.setBackgroundWithStrokeDefault(
                        ContextCompat.getColor(context, R.color.color_transparent),
                        context.getPixelOffset(R.dimen.corner_radius_base).toFloat(),
                        ContextCompat.getColor(context, R.color.sushi_grey_200),
                        context.getPixelOffset(R.dimen.sushi_spacing_pico)
                    )
                }
            }

            // Shown only for a non-empty rating list. The rating size is passed only when the data
            // implements RatingSizeData, and null otherwise. Only V2RestaurantCardDataType3
            // adjusts the start margin. It uses dimen_15 when the first item's ratingType equals
            // the tag name of RATING_SNIPPET_ITEM_TYPE, and sushi_spacing_base otherwise. Other
            // types keep whatever margin the view already has.
            s.ratingSnippetItemData?.takeIf { it.isNotEmpty() }?.let {
                ratingSnippet?.visibility = View.VISIBLE
                ratingSnippet?.setRatingData(it, (s as? RatingSizeData)?.ratingSize)
                if (s is V2RestaurantCardDataType3) {
                    val rating = s.ratingSnippetItemData?.getOrNull(0)
                    if (rating?.ratingType == RATING_SNIPPET_ITEM_TYPE.tag.name) {
                        ratingSnippet?.apply {
                            setMarginsFromResourcesDefault(
                                start = R.dimen.dimen_15
                            )
                        }
                    } else {
                        ratingSnippet?.apply {
                            setMarginsFromResourcesDefault(
                                start = R.dimen.sushi_spacing_base
                            )
                        }
                    }
                }
            } ?: run {
                ratingSnippet?.visibility = View.GONE
            }

            (s as? RightInfoTitleData)?.rightInfoTitle?.let {
                // Unlike the subtitles, this is shown for any non-null rightInfoTitle, even one
                // with empty text. It is set through the markdown setter.
                rightInfoTitle?.visibility = View.VISIBLE
                rightInfoTitle?.setMarkdownTextData(ZTextData.create(12, it))
            } ?: run {
                rightInfoTitle?.visibility = View.GONE
            }

            // The tag views are hidden again when there is no top right tag view to bind into.
            (s as? ImageTopTagTextData)?.imageTopTagText
                ?.takeIf { it.tagText?.text.isNullOrEmpty().not() }?.let {
                    // Reached only when the tag text is non-empty. imageTagText gets the plain
                    // text, while topRightTag gets the full tag data with black as the tag colour.
                    imageTag?.visibility = View.VISIBLE

                    imageTagText?.text = it.tagText?.text ?: ""

                    topRightTag?.visibility = View.VISIBLE
                    // Alpha is 1 minus the transparency. A transparency of 0.3 gives alpha 0.7,
                    // and a missing value gives 1. The left and bottom-right tags below use the
                    // same rule.
                    topRightTag?.alpha = 1f - (it.transparency?.toFloat() ?: 0f)
                    topRightTag?.setZTagData(
                        ZTagData.createFromTagData(
                            it,
                            tagColorRes = R.color.sushi_black
                        )
                    )
                } ?: run {
                    imageTag?.visibility = View.GONE
                    topRightTag?.visibility = View.GONE
                }

            // Unlike the top right tag, possibly null tag data is passed straight to
            // setZTagDataWithVisibility instead of being hidden here. With null data the alpha
            // becomes 1.
            with((s as? ImageTopLeftTagData)?.imageTopLeftTag) {
                topLeftTag?.setZTagDataWithVisibility(
                    ZTagData.createFromTagData(
                        this,
                        tagColorRes = R.color.sushi_black,
                    )
                )
                topLeftTag?.alpha = 1f - (this?.transparency?.toFloat() ?: 0f)
                // Sets micro spacing on both sides and no vertical padding, on every bind.
                val padding = topLeftTag?.resources
                    ?.getDimensionPixelOffset(R.dimen.sushi_spacing_micro) ?: 0
                topLeftTag?.setPadding(padding, 0, padding, 0)
            }

            with((s as? ImageBottomRightTagData)?.imageBottomRightTag) {
                bottomRightTag?.setZTagDataWithVisibility(
                    ZTagData.createFromTagData(
                        this,
                        tagColorRes = R.color.sushi_white,
                        borderColorRes = R.color.sushi_grey_900
                    )
                )
                bottomRightTag?.alpha = 1f - (this?.transparency?.toFloat() ?: 0f)
            }

            // Skipped entirely when the layout has no container view. Background falls back to
            // white and stroke to grey_300 when the data's colours are missing or do not resolve.
            container?.let {
                val ctx = it.context
                val bgColor = ctx.getColorFromData(s.bgColor)
                    ?: ContextCompat.getColor(ctx, R.color.sushi_white)
                val cornerRadius =
                    ctx.getPixelOffset(R.dimen.res_card_corner_radius).toFloat()
                val strokeColor = ctx.getColorFromData(
                    s.borderColor
                ) ?: ContextCompat.getColor(ctx, R.color.sushi_grey_300)
                // The dimension in pixels is rounded with rint, which rounds halves to the even
                // integer. So 1.5px becomes 2, 1.0px stays 1 and 0.5px becomes 0.
                val strokeWidth = Math.rint(
                    ctx.resources.getDimension(R.dimen.dimen_point_five).toDouble()
                ).toInt()
                it.setBackgroundWithStrokeDefault(
                    bgColor,
                    cornerRadius,
                    strokeColor,
                    strokeWidth
                )
                // separator1 colour comes from SeparatorColorData, falling back to grey_200.
                // SeparatorColorListingData near the end of setData may overwrite it with a
                // non-null colour.
                separator1?.let { separator ->
                    val sepratorColor = (s as? SeparatorColorData)?.separatorColor
                    val color =
                        ctx.getColorFromData(sepratorColor)
                            ?: ContextCompat.getColor(ctx, R.color.sushi_grey_200)
                    separator.setBackgroundColor(
                        color
                    )
                }
            }

            // A null isAd counts as false.
            adTag?.visibility = if (s.isAd == true) View.VISIBLE else View.GONE

            // Skipped when the layout has neither button. If the data has no buttons or an empty
            // list, both buttons are hidden. separator2 becomes INVISIBLE, keeping its space,
            // rather than GONE.
            if (actionButton1 != null || actionButton2 != null) {
                val actionButtons = (s as? ActionButtonsData)?.actionButtons?.takeIf { it.isNotEmpty() }
                if(actionButtons != null) {
                    // The first button's colour is resolved with actionButton1's context. It falls
                    // back to red_400 when that view is missing or the colour does not resolve.
                    val primaryColor = actionButton1.let { button ->
                        val bgColor = button?.context?.getColorFromData(actionButtons.getOrNull(0)?.bgColor)
                        if(button != null && bgColor != null) {
                            bgColor
                        } else {
                            ContextCompat.getColor(view.context, R.color.sushi_red_400)
                        }
                    }

                    // The click listener receives this button's data, the view, this holder, the
                    // whole button list and the resolved colour.
                    actionButton1?.let {
                        val button = actionButtons.getOrNull(0)
                        if (button != null) {
                            bindButton(it, button, button.text, primaryColor, button.type, button.size)
                            it.setOnClickListener(ButtonClickListener(button, it, this, actionButtons, primaryColor))
                        }
                    }
                    // With exactly one entry, the second button is hidden. Entries after the
                    // second are never shown.
                    if (actionButtons.size > 1) {
                        val secondaryColor = actionButton1.let { button ->
                            val bgColor = button?.context?.getColorFromData(actionButtons.getOrNull(1)?.bgColor)
                            if(button != null && bgColor != null) {
                                bgColor
                            } else {
                                ContextCompat.getColor(view.context, R.color.sushi_red_400)
                            }
                        }

                        actionButton2?.let {
                            val button = actionButtons.getOrNull(1)
                            if (button != null) {
                                bindButton(it, button, button.text, secondaryColor, button.type, button.size)
                                it.setOnClickListener(SecondButtonClickListener(button, it, this, actionButtons, secondaryColor))
                            }
                        }
                    } else {
                        actionButton2?.visibility = View.GONE
                    }
                    separator2?.visibility = View.VISIBLE
                } else {
                    actionButton1?.visibility = View.GONE
                    actionButton2?.visibility = View.GONE
                    separator2?.visibility = View.INVISIBLE
                }
            }

            // Runs after data is assigned, so the isClickable check inside uses the new item's
            // clickAction.
            setClickAction(clickAction)

            // The toggle gets the listener only when it is a BaseInteraction, and null otherwise.
            // A missing uniqueId is passed as an empty string.
            ToggleActionHelper.bindToggle(
                rightAction, s.rightToggleButton, interactionListener as? BaseInteraction, s.rightToggleButton?.uniqueId ?: ""
            )

            // bindTags receives s and also reads the stored data. These are the same object here
            // because data was assigned above. It must run after the top-left tag is bound,
            // because it reads that tag's visibility.
            bindTags(s)

            (s as? TextStripHolderData)?.let {
                // Touched only when the data implements TextStripHolderData; otherwise the strip
                // keeps its previous visibility. maxCharLimit is applied through setMaxEms.
                textStripLayout?.apply {
                    val textStripData = it.textStripData
                    if (textStripData != null) {
                        this.visibility = View.VISIBLE
                        textStrip?.setTextData(textStripData.title)
                        textStripData.title?.maxCharLimit?.let { maxCharLimit ->
                            textStrip?.setMaxEms(maxCharLimit)
                        }
                    } else {
                        visibility = View.GONE
                    }
                }
            }

            (s as? SeparatorColorListingData)?.apply {
                // A colour that does not resolve leaves the separator's existing background colour
                // in place.
                separator1?.apply {
                    val color = context.getColorFromData(separatorColor)
                    if (color != null) {
                        setBackgroundColor(color)
                    }
                }
                separator2?.apply {
                    val color = context.getColorFromData(separatorColor)
                    if (color != null) {
                        setBackgroundColor(color)
                    }
                }
            }
            // The bottom container is bound last, with the same data.
            viewSwitcher.bind(s)
        }
    }

    /**
     * Any listener that is not a RestaurantClickInteraction is stored as null. The row click is
     * then re-registered with no clickAction, until the next setData passes one.
     */
    fun setInteractionListener(interactionListener: ZResCardInteraction?) {
        viewHolder.interactionListener = interactionListener as? RestaurantClickInteraction
        viewHolder.setClickAction(null)
    }

    /**
     * Updates the stored toggle's selection before swapping the icon. With no bound data, the type
     * is "" and the icon is left unchanged.
     */
    fun onToggleChanged(payload: ToggleChangedPayload) {
        with(viewHolder) {
            data?.rightToggleButton?.setSelected(payload.userTriggeredItemPositions)
            val toggleType = data?.rightToggleButton?.toggleType ?: ""
            updateBookmarkIcon(payload.userTriggeredItemPositions, toggleType)
        }
    }

    /**
     * Changes only the icon; the stored toggle data keeps its selection.
     */
    fun setBookmarkState(state: Boolean, type: String) {
        viewHolder.updateBookmarkIcon(state, type)
    }


    /**
     * Each view is looked up once, at construction. A field is null when the inflated layout lacks
     * that id, so every use goes through a safe call.
     */
    open class BaseViewHolder(view: View) {
        var interactionListener: ZResCardInteraction? = null
        val view: View = view
        val infoTitle: ZTextView? = view.findViewById(R.id.info_title)
        val container: ConstraintLayout? = view.findViewById(R.id.container)
        val featureIcon: ZCircularImageView? = view.findViewById(R.id.featureIconBottom)
        val title: ZTextView? = view.findViewById(R.id.title)
        val subtitle: ZTextView? = view.findViewById(R.id.subtitle)
        val subtitle2: ZTextView? = view.findViewById(R.id.subtitle2)
        val horizontalSubtitle: ZTextView? = view.findViewById(R.id.horizontal_subtitles)
        val verticalSubtitle: ZTextView? = view.findViewById(R.id.vertical_subtitle)
        val bottomSubtitle: ZTextView? = view.findViewById(R.id.bottom_subtitle)
        val rightInfoTitle: ZTextView? = view.findViewById(R.id.right_info_title)
        val image: ImageView? = view.findViewById(R.id.image)
        val imageContainer: FrameLayout? = view.findViewById(R.id.imageContainer)
        val imageTagText: ZTextView? = view.findViewById(R.id.image_tag_text)
        val imageTag: View? = view.findViewById(R.id.image_tag)
        val actionButton1: ZButton? = view.findViewById(R.id.action_button_1)
        val actionButton2: ZButton? = view.findViewById(R.id.action_button_2)
        val adTag: ZTag? = view.findViewById(R.id.adTag)
        val rightAction: ZButton? = view.findViewById(R.id.rightAction)
        val ratingSnippet: RatingSnippetItem? = view.findViewById(R.id.ratingSnippet)
        val topRightTag: ZTag? = view.findViewById(R.id.top_right_tag)
        val topLeftTag: ZTag? = view.findViewById(R.id.top_left_tag)
        val bottomRightTag: ZTag? = view.findViewById(R.id.bottom_right_tag)
        val bottomTagsView: FlexboxLayout? = view.findViewById(R.id.bottom_tags_view)
        val topTagsView: FlexboxLayout? = view.findViewById(R.id.top_tags_view)
        val multiTagView: ZMultiTagView? = view.findViewById(R.id.multitag_view)
        val separator2: View? = view.findViewById(R.id.separator2)
        val separator1: View? = view.findViewById(R.id.separator1)
        val textStripLayout: View? = view.findViewById(R.id.textStripLayout)
        val textStrip: ZTextView? = view.findViewById(R.id.textStrip)
        val topTag1: ZTag? = view.findViewById(R.id.top_tag1)
        val topTag2: ZTag? = view.findViewById(R.id.top_tag2)

        /**
         * Default limits: one line for the title and two for the subtitle. setData can change the
         * subtitle's limit but never restores it.
         */
        init {
            title?.setMaxLines(1)
            subtitle?.setMaxLines(2)
        }

        /**
         * The item from the latest setData, read later by the click listener, onToggleChanged and
         * bindTags.
         */
        var data: ZResCardBaseData? = null
        val spannableBuilder = SpannableStringBuilder()

        // Picks the tags that fit, in order, into the given number of lines of the card width;
        // a tag that does not fit is tried again on the next line.
        fun getTagsToShow(
            tags: List<TagData>, maxNumberOfLines: Int, marginBetweenTags: Int
        ): List<TagData> {
            val tagsToShow = ArrayList<TagData>()
            // k is shared by all lines, so each line continues from the first tag not yet placed.
            // For example, with a 300px line and three tags costing 120px each, line one keeps two
            // (300 to 180 to 60, then -60 breaks). The third then fits on line two. A single tag
            // wider than a whole line is never added, and it blocks every tag after it.
            var k = 0
            for (i in 0 until maxNumberOfLines) {
                // Usable line width is the screen width minus three page-side spacings and one
                // macro spacing. It is the same on every pass, and 0 when the container is
                // missing, which yields no tags.
                val width =
                    (container?.context?.getScreenWidth() ?: 0) - (container?.context?.getPixelOffset(
                        R.dimen.sushi_spacing_page_side
                    )?.toInt() ?: 0) * 3 - (container?.context?.getPixelOffset(R.dimen.sushi_spacing_macro)?.toInt()
                        ?: 0)
                var remainingSpaceInLine =
                    width
                while (remainingSpaceInLine > 0 && k < tags.size) {
                    val text = tags[k].tagText?.text ?: ""
                    val textSize =
                        container?.context?.getPixelOffset(R.dimen.sushi_textsize_100)
                            ?.toFloat()
                            ?: 0f
                    val tagWidth =
                        getTextBounds(
                            text,
                            textSize,
                            ResourcesCompat.getFont(
                                view.context, R.font.okra_medium
                            )
                        ).width()

                    val paddingSpace =
                        (container?.context?.getPixelOffset(R.dimen.sushi_spacing_micro)?.toInt()
                            ?: 0) * 2

                    // Each tag costs its text width (measured at textsize_100 in okra_medium) plus
                    // micro padding on both sides, one macro spacing and marginBetweenTags.
                    val tagWidthWithPaddingAndMargin =
                        tagWidth + paddingSpace + (container?.context?.getPixelOffset(R.dimen.sushi_spacing_macro)?.toInt() ?: 0) + marginBetweenTags
                    remainingSpaceInLine -= tagWidthWithPaddingAndMargin
                    // A tag is kept only if some space remains after subtracting it. A tag that
                    // exactly fills the line is therefore moved to the next line.
                    if (remainingSpaceInLine <= 0) {
                        break
                    }
                    tagsToShow.add(tags[k])
                    k++
                }
            }
            return tagsToShow
        }

        fun bindTags(data: ZResCardBaseData) {
            run {
                val topTags = (data as? TopTagsData)?.topTags
                if (!topTags.isNullOrEmpty()) {
                    if (topTagsView != null) {
                        with(topTagsView) {
                            visibility = View.VISIBLE
                            removeAllViews()
                            val inflater = LayoutInflater.from(context)

                            // This reads the stored data rather than the parameter. The two are
                            // the same object when called from setData.
                            val tag = (this@BaseViewHolder.data as? ImageTopTagTextData)?.imageTopTagText

                            // Extra width charged per top tag: the image top tag's text width at
                            // tiny tag size plus three nano spacings. For example, 40px of text
                            // with a 4px nano spacing adds 52px to every tag.
                            val exceptingTagWidth =
                                getTextBounds(
                                    tag?.tagText?.text ?: "",
                                    container?.context?.getPixelOffset(R.dimen.sushi_tag_tiny_textsize)?.toFloat() ?: 0f
                                ).width() + (container?.context?.getPixelOffset(R.dimen.sushi_spacing_nano)?.toInt() ?: 0) * 2 +
                                    (container?.context?.getPixelOffset(R.dimen.sushi_spacing_nano)?.toInt() ?: 0)


                            // Top tags are limited to two lines.
                            val tagsToShow =
                                getTagsToShow(
                                    tags = topTags,
                                    maxNumberOfLines = 2,
                                    marginBetweenTags = exceptingTagWidth,
                                )
                            for (tag in tagsToShow) {
                                val childView = createTagView(
                                    tag,
                                    this,
                                    inflater,
                                    R.dimen.sushi_spacing_micro,
                                    R.dimen.sushi_spacing_micro,
                                    false
                                )
                                this.addView(childView)
                                // Margins: macro at the end and mini on top. flexGrow 0 keeps each
                                // tag at its measured width, so the flexbox does not stretch it.
                                with(childView.layoutParams as? FlexboxLayout.LayoutParams) {
                                    this?.marginEnd = topTagsView.context?.getPixelOffset(R.dimen.sushi_spacing_macro)?.toInt() ?: 0
                                }
                                with(childView.layoutParams as? FlexboxLayout.LayoutParams) {
                                    this?.topMargin = topTagsView.context?.getPixelOffset(R.dimen.sushi_spacing_mini)?.toInt() ?: 0
                                }
                                with(childView.layoutParams as? FlexboxLayout.LayoutParams) {
                                    this?.flexGrow = 0f
                                }
                            }
                        }
                    }
                    // topTag1 and topTag2 take the first two top tags directly, independent of the
                    // flexbox. A missing second tag passes null.
                    val tag = topTag1
                    val tag2 = topTag2
                    if (tag != null || tag2 != null) {
                        tag?.setZTagData(topTags.getOrNull(0))
                        tag2?.setZTagData(topTags.getOrNull(1))
                    }
                } else {
                    topTagsView?.visibility = View.GONE
                    topTag1?.visibility = View.GONE
                    topTag2?.visibility = View.GONE
                }
            }

            // Depends on the top-left tag's visibility set earlier in setData. If that view is
            // missing, the check fails and the micro margin is used.
            if (topLeftTag?.visibility == View.GONE) {
                topTag1?.apply {
                    setMarginsFromResourcesDefault(
                        start = R.dimen.sushi_spacing_page_side
                    )
                }
            } else {
                topTag1?.apply {
                    setMarginsFromResourcesDefault(
                        start = R.dimen.sushi_spacing_micro
                    )
                }

            }

            multiTagView?.setMultiTagDataWithVisibility((data as? MultiTagDataProvider)?.multiTagData)

            run {
                // takeIf also requires bottomTagsView to be non-null, which is what makes the
                // non-null assertion below safe to reach.
                val bottomTags =
                    (data as? BottomTagsData)?.bottomTags?.takeIf { !it.isNullOrEmpty() && bottomTagsView != null }
                if (bottomTags != null) {
                    bottomTagsView?.visibility = View.VISIBLE
                    bottomTagsView?.removeAllViews()
                    val inflater = LayoutInflater.from(bottomTagsView?.context)

                    // Bottom tags are allowed three lines, with no extra per-tag margin.
                    val tagsToShow =
                        getTagsToShow(
                            tags = bottomTags,
                            maxNumberOfLines = 3,
                            marginBetweenTags = 0,
                        )

                    // Only the first tag of a V2RestaurantCardDataType3 is created with fade set.
                    // Every other tag gets the stroked background.
                    tagsToShow.forEachIndexed { index, it ->
                        val child = createTagView(
                            it,
                            bottomTagsView!!,
                            inflater,
                            R.dimen.sushi_spacing_macro,
                            R.dimen.sushi_spacing_micro,
                            data is V2RestaurantCardDataType3 && index == 0
                        )
                        bottomTagsView.addView(child)
                        with(
                            child.layoutParams as? FlexboxLayout.LayoutParams
                        ) {
                            this?.marginEnd = bottomTagsView.context?.getPixelOffset(R.dimen.sushi_spacing_macro)?.toInt() ?: 0
                        }
                        with(child.layoutParams as? FlexboxLayout.LayoutParams) {
                            this?.topMargin = bottomTagsView.context?.getPixelOffset(R.dimen.sushi_spacing_macro)?.toInt() ?: 0
                        }
                        with(child.layoutParams as? FlexboxLayout.LayoutParams) {
                            this?.flexGrow = 0f
                        }
                    }
                } else {
                    bottomTagsView?.visibility = View.GONE
                }
            }
        }

        /**
         * paddingStart and paddingTop are dimension resource ids. The first is converted and used
         * for both start and end padding, the second for both top and bottom.
         */
        fun createTagView(
            tag: TagData,
            tagsLayout: FlexboxLayout,
            inflater: LayoutInflater,
            paddingStart: Int,
            paddingTop: Int,
            fade: Boolean
        ): View {
            val tagTextView = ZTextView(tagsLayout.context, null)
            with(tagTextView) {
                setMaxLines(1)
                setTextViewType(21)
                setTextColor(
                    ContextCompat.getColor(
                        tagsLayout.context,
                        R.color.sushi_white
                    )
                )
                // With a single line, a long tag keeps its start and end and drops the middle.
                ellipsize = TextUtils.TruncateAt.MIDDLE
                setTextData(
                    tag.tagText
                )
                val lay = tagsLayout.context
                val paddingStartPx = lay.getPixelOffset(paddingStart)
                val paddingTopPx = lay.getPixelOffset(paddingTop)
                val paddingEndPx = lay.getPixelOffset(paddingStart)
                val paddingBottomPx = lay.getPixelOffset(paddingTop)
                this.setPadding(paddingStartPx.toInt(), paddingTopPx.toInt(), paddingEndPx.toInt(), paddingBottomPx.toInt())
                // Both branches fall back to red_400 when the tag colour does not resolve. The
                // faded branch uses a solid colour clipped to a rounded outline. The other uses a
                // background with equal fill and stroke colours and a stroke width of 0.
                if (fade) {
                    val bgColor =
                        tagsLayout.context.getColorFromData(tag.tagColorData)
                            ?: ContextCompat.getColor(tagsLayout.context, R.color.sushi_red_400)
                    val cornerRadius: Float =
                        tagsLayout.context.getPixelOffset(R.dimen.sushi_spacing_nano)
                            .toFloat()

                    this.setBackgroundColor(bgColor)
                    this.setRoundOutline(cornerRadius)
                } else {
                    val fillColor =
                        tagsLayout.context.getColorFromData(tag.tagColorData)
                            ?: ContextCompat.getColor(tagsLayout.context, R.color.sushi_red_400)
                    val cornerRadius =
                        tagsLayout.context.getPixelOffset(R.dimen.sushi_spacing_nano)
                            .toFloat()
                    val strokeColor =
                        tagsLayout.context.getColorFromData(tag.tagColorData)
                            ?: ContextCompat.getColor(tagsLayout.context, R.color.sushi_red_400)
                    this.setBackgroundWithStrokeDefault(
                        fillColor,
                        cornerRadius,
                        strokeColor,
                        0
                    )
                }
            }
            return tagTextView
        }

        fun setClickAction(clickAction: ActionItemData?) {
            // Does nothing when the listener is not a RestaurantClickInteraction, including when
            // it is null. The lambda reads data when the click happens, not when it is registered.
            if (interactionListener is RestaurantClickInteraction) {
                view.setOnClickListener {
                    (interactionListener!! as RestaurantClickInteraction).onRestaurantClick(
                        data,
                        clickAction
                    )
                }
                // The row is clickable only when the stored data has its own clickAction, whatever
                // clickAction was passed in here.
                view.isClickable = interactionListener != null && data?.clickAction != null
            }
        }


        fun bindButton(
            button: ZButton, buttonData: ButtonData, text: String?, bgColor: Int,
            buttonType: String?, buttonDimension: String?
        ) {
            // The size index chooses text size and icon padding below. Indices 0 to 2 each set
            // both; any other value gets textsize_300 and leaves the padding unchanged.
            val buttonSize = getButtonSizeIndex(buttonDimension)

            val isPrefixIconExist = buttonData.prefixIcon != null
            // The prefix icon wins when both are set. With neither icon, or an icon without a
            // code, the left-triangle-small glyph is used.
            val icon = when {
                isPrefixIconExist -> buttonData.prefixIcon
                else -> buttonData.suffixIcon
            }
            var iconCode = icon?.code
            if (iconCode == null) {
                iconCode = button.resources.getString(R.string.icon_font_left_triangle_small)
            }

            // With null text, the button keeps its old label but still gets the colour,
            // visibility, type and size.
            if (text != null) {
                button.text = buildIconTextWithDefaults(
                    button.context,
                    isPrefixIconExist,
                    iconCode,
                    text,
                    when (buttonSize) {
                        0 -> {
                            button.compoundDrawablePadding =
                                button.resources.getDimensionPixelSize(R.dimen.sushi_spacing_micro)
                            button.resources.getDimension(R.dimen.sushi_textsize_500)
                        }
                        1 -> {
                            button.compoundDrawablePadding =
                                button.resources.getDimensionPixelSize(R.dimen.sushi_spacing_nano)
                            button.resources.getDimension(R.dimen.sushi_textsize_300)
                        }
                        2 -> {
                            button.compoundDrawablePadding =
                                button.resources.getDimensionPixelSize(R.dimen.sushi_spacing_pico)
                            button.resources.getDimension(R.dimen.sushi_textsize_200)
                        }
                        else -> button.resources.getDimension(R.dimen.sushi_textsize_300)
                    }, bgColor, true
                )
            }
            button.setButtonColor(bgColor)
            button.visibility = View.VISIBLE
            button.buttonType = getButtonTypeIndex(buttonType)
            button.buttonDimension = buttonSize
        }

        /**
         * Acts only when the type is exactly "bookmark"; other toggle types leave the icon
         * unchanged. It chooses the filled glyph for true and the outline glyph for false.
         */
        fun updateBookmarkIcon(isBookmarked: Boolean, type: String) {
            val button = rightAction
            if (button != null && type == "bookmark") {
                if (isBookmarked) {
                    button.setIconFontText(button, button.context.getString(R.string.icon_font_bookmark_fill))
                } else {
                    button.setIconFontText(button, button.context.getString(R.string.icon_font_bookmark_line))
                }
            }
        }
    }

    companion object {
        /**
         * A non-empty background hex gives CENTER_INSIDE over that colour, with transparent as the
         * fallback passed to parseColorOrDefault. Null image data or an empty hex gives
         * CENTER_CROP on a transparent background.
         */
        fun bindBackground(image: ImageView?, imageData: ImageData?) {
            image?.apply {
                if (imageData?.backgroundColorHex?.isNullOrEmpty() == false) {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    setBackgroundColor(
                        parseColorOrDefault(
                            imageData?.backgroundColorHex,
                            ContextCompat.getColor(context, R.color.color_transparent)
                        )
                    )
                } else {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_transparent
                        )
                    )
                }
            }
        }
    }
}

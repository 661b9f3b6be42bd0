/*
 * Shows a menu dish whose image can switch between a small picture in a horizontal row with the
 * text and a wide picture in a vertical layout, building on the base dish holder. bindData chooses
 * the state from the item's flags and calls showCollapsedImage or showExpandedImage. Each of these
 * resizes the image border, sets margins and the calorie card, starts the shared transition on
 * rootContainer, reorders the layout through setTextContainerLayout and loads the right-sized
 * image through loadImage. When asked to, each state also preloads the image size of the other
 * state. Image taps go to ExpandImageClickListener, and action callbacks go to the
 * DishExpandListener.
 */
package app.menu.dish

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import lib.common.utils.helpers.ResourceUtils
import app.menu.viewmodel.MembershipItemChecker
import app.ordering.utils.ImageUrlUtils
import app.commons.utils.CoroutineUtils
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.Transition
import androidx.transition.TransitionSet as TransitionSet2
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.MenuItemDataWithImage
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.R as UiLibR
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.organisms.snippets.helper.CalorieInfoCardView
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.getPlaceholderColorDrawable as getPlaceholderDrawable
import com.zomato.ui.lib.utils.setBackgroundWithCornerRadiiAndStroke
import com.zomato.ui.lib.utils.setBackgroundWithStrokeDefault
import com.zomato.ui.lib.utils.setMarginsFromResourcesDefault
import com.zomato.ui.lib.utils.setZImageData
import com.zomato.zimageloader.ZImageLoader

open class ExpandableDishViewHolder(itemView: View, viewModel: MembershipItemChecker, listener: DishExpandListener) : DishViewHolder(itemView, viewModel, listener) {

    /**
     * Returned by getActionListener, so the base holder's callbacks reach this same
     * DishExpandListener.
     */
    val expandListener: DishExpandListener = listener

    /**
     * Duration of the bounds change in milliseconds.
     */
    private val animDuration = 225L

    private val sidePadding: Int = ResourceUtils.getDimensionPixelSize(R.dimen.sushi_spacing_page_side)

    /**
     * Width of the expanded border and image: the screen width minus the page side spacing on both
     * sides, e.g. 1080 − 2 × 48 = 984 px.
     */
    private val expandedFullWidth: Int = ViewUtils.getScreenWidth() - (sidePadding * 2)

    /**
     * Height of the expanded border and image; expandedImageHeightSmall below is read from the
     * same dimension.
     */
    val expandedImageHeight: Int = ResourceUtils.getDimensionPixelSize(R.dimen.expanded_image_menu_item)

    private val imageHeight: Int = ResourceUtils.getDimensionPixelSize(R.dimen.menu_grid_item_image_height_new)

    private val imageWidth: Int = ResourceUtils.getDimensionPixelSize(R.dimen.menu_grid_item_image_width_new)

    /**
     * Same value as expandedFullWidth; used as the width for the expanded-size thumbnail URL and
     * for the preload of that size.
     */
    private val expandedImageWidth: Int = ViewUtils.getScreenWidth() - (sidePadding * 2)

    private val expandedImageHeightSmall: Int = ResourceUtils.getDimensionPixelSize(R.dimen.expanded_image_menu_item)

    /**
     * The grid sizes are used only to build the collapsed-size URL, which serves as a thumbnail
     * and as a preload target.
     */
    private val gridImageHeight: Int = ResourceUtils.getDimensionPixelSize(R.dimen.menu_new_grid_item_image_height)

    private val gridImageWidth: Int = ResourceUtils.getDimensionPixelSize(R.dimen.menu_new_grid_item_image_width)

    private val rootContainer = itemView.findViewById<LinearLayout>(R.id.root_container)

    private val imageView = itemView.findViewById<ZRoundedImageView>(R.id.image_view)

    val calorieInfoCardView = itemView.findViewById<CalorieInfoCardView>(R.id.calorie_info_card_layout)

    private val stepperContainer = itemView.findViewById<LinearLayout>(R.id.dish_stepper_container)

    private val topTextContainer = itemView.findViewById<LinearLayout>(R.id.top_text_container)

    private val imageTag = itemView.findViewById<LinearLayout>(R.id.image_tag)

    private val imageTagText = itemView.findViewById<ZTextView>(R.id.image_tag_text)

    private val textContainer = itemView.findViewById<ConstraintLayout>(R.id.text_container)

    private val imageBorder = itemView.findViewById<LinearLayout>(R.id.image_border)

    /**
     * The one LayoutParams object from the inflated view; loadImage changes it and reassigns it on
     * every call instead of creating new params.
     */
    private val imageLayoutParams: ViewGroup.LayoutParams = imageView.layoutParams // get template from xml

    /**
     * Built once in init and reused by every beginDelayedTransition call in this holder.
     */
    private val transitionSet = TransitionSet2() // prepare tween transition

    override fun getActionListener(): DishViewHolder.DishActionListener {
        return expandListener
    }

    override fun getDescriptionPadding(): Float {
        return ResourceUtils.getDimensionFloat(R.dimen.v2_menu_item_image_description_padding)
    }

    init {

        //rounded corners layout border
        imageBorder?.setBackgroundWithStrokeDefault(
            ResourceUtils.getColorInt(R.color.sushi_grey_300),
            ResourceUtils.getDimensionFloat(R.dimen.sushi_spacing_macro),
            ResourceUtils.getColorInt(R.color.sushi_grey_300),
            ResourceUtils.getDimensionPixelSize(R.dimen.half_dp)
        )

        // Image taps go through ExpandImageClickListener with this holder; bindData then decides
        // whether the view is clickable at all.
        imageView.setOnClickListener(ExpandImageClickListener(this))

        // beginDelayedTransition Animation
        val transition1: Transition = ChangeBounds().apply {
            setInterpolator(DecelerateInterpolator())
        }
        val fadeInFadeOutTransition: Transition = Fade(Fade.IN or Fade.OUT)

        transition1.setDuration(animDuration)
        // The fade takes half the bounds time: with 225 ms, Long division gives 112 ms.
        fadeInFadeOutTransition.setDuration(animDuration.div(2))

        transitionSet.addTransition(transition1)
        transitionSet.addTransition(fadeInFadeOutTransition)
    }

    /**
     * Runs the base bind first, then sets the image state. isExpanded needs both imageExpandable
     * and imageExpanded, so an expanded flag on a non-expandable item still shows collapsed.
     * hasImage reads viewModel.menuItem, not the argument, and needs showImage true and a
     * non-empty imageUrl.
     */
    override fun bindData(menuItem: MenuItemData) {
        super.bindData(menuItem)
        val isExpanded = menuItem.imageExpandable && menuItem.imageExpanded
        val hasImage = viewModel.menuItem?.showImage == true && !TextUtils.isEmpty(viewModel.menuItem?.imageUrl)
        if (hasImage) {
            // show expanded image container
            if (isExpanded) {
                // Passing true also preloads the image size of the other state.
                showExpandedImage(true)
            } else { // collapsed
                showCollapsedImage(true)
            }

            imageView.isVisible = true
            imageBorder?.isVisible = true
        } else {
            // Without an image, the text goes back to the horizontal weighted layout, and the
            // image, border and calorie card are hidden.
            setTextContainerLayout(false)
            imageView.isGone = true
            imageBorder?.isGone = true
            calorieInfoCardView.isVisible = false
        }

        // The image is tappable when it can expand or the item has no detail page; e.g.
        // imageExpandable false and hasDetailPage true makes it not clickable.
        imageView.isClickable = (menuItem.imageExpandable || !menuItem.hasDetailPage)

        //  image tag, shown only when it has text
        val tag = menuItem.imageTag?.takeIf { !it.tagText?.text.isNullOrEmpty() }
        if (tag != null) {
            // Shifts the tag left by sushi_spacing_mini pixels; the else branch resets it to 0
            // because a recycled holder keeps its previous translation.
            imageTag.translationX = -1 * ResourceUtils.getDimensionPixelOffset(UiLibR.dimen.sushi_spacing_mini).toFloat()
            imageTag?.isVisible = true
            imageTagText?.text = tag.tagText?.text ?: ""
            val radius = ResourceUtils.getDimensionPixelSize(UiLibR.dimen.sushi_spacing_micro).toFloat()
            // Falls back to black when the tag's color data yields no color.
            val color = imageTag.context.getColorFromData(tag.tagColorData) ?: ResourceUtils.getColorInt(R.color.sushi_black)
            // Of the eight radius values, the first two and last two are zero, so two corners of
            // the tag background stay square.
            imageTagText.setBackgroundWithCornerRadiiAndStroke(
                color,
                floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f),
                0,
                0
            )
        } else {
            imageTag.translationX = 0f
            imageTag?.isVisible = false
        }

        // border between cells
        setSeparatorVisibility(menuItem.showSeparator)

        // menu item secondary tags
        val tagLayout = secondaryTagSlugsContainer
        setSecondaryTags(menuItem.secondarytagSlugs, tagLayout)
    }

    /* Show collapsed image */
    fun showCollapsedImage(loadImage: Boolean) {
        // collapsed - for image only
        imageBorder?.layoutParams?.let { param ->
            param.width = imageWidth
            param.height = imageHeight
        }
        // The collapsed state uses smaller margins for the tag and zero margins for the text
        // container.
        imageTag.setMarginsFromResourcesDefault(null, R.dimen.sushi_spacing_macro)
        textContainer?.setMarginsFromResourcesDefault(R.dimen.zerodp)
        // The calorie card is shown only in the expanded state, so collapsing hides it.
        calorieInfoCardView.isVisible = false
        setVerticalPadding(0)
        // Starts the shared transition on the root container so the reorder and image resize made
        // below animate on the next layout pass.
        TransitionManager.beginDelayedTransition(rootContainer, transitionSet)

        // first image among the item's media, if any
        val mediaData = viewModel.menuItem?.media?.let { menuDataList ->
            menuDataList.firstOrNull { mediaData -> mediaData.mediaData is ImageData }?.mediaData
        }
        // imageData is null when the item has no media or none of its entries holds an ImageData.
        val imageData: ImageData? = mediaData?.takeIf { it is ImageData } as? ImageData

        if (imageData != null) {
            // Applied only when an image entry exists; otherwise the view keeps whatever image
            // data it had.
            imageView.setZImageData(ZImageData.createFromImageData(imageData))
        }
        // Grid-size thumbnail URL; loadImage separately requests the full image from imageData.url
        // at imageHeight × imageWidth.
        val imageUrl: String? = ImageUrlUtils.getResizedUrl(imageData?.url, gridImageHeight, gridImageWidth)
        setTextContainerLayout(false)
        loadImage(imageUrl, imageWidth, imageHeight, imageData?.placeHolderColor, false, imageData?.url)

        if (loadImage) {
            // preload the image for the expanded state
            val imageUrlSmall: String? = ImageUrlUtils.getResizedUrl(imageData?.url, expandedImageHeightSmall, expandedImageWidth)
            // Uses the same getResizedUrl arguments that showExpandedImage uses for its thumbnail
            // URL.
            ZImageLoader.preload(imageUrlSmall, 8, imageView.scaleType, ZImageLoader.ImageSize(expandedImageWidth, expandedImageHeightSmall))
        }

    }

    /* Show expanded image */
    fun showExpandedImage(loadImage: Boolean) {
        // Expanded - for image only
        imageBorder?.layoutParams?.let { param ->
            param.width = expandedFullWidth // width is constraint to fullWidthImage
            param.height = expandedImageHeight
        }
        // Border size, margins and the calorie card are updated even for items that are not
        // imageExpandable; the transition, layout swap and image load below run only for
        // expandable items.
        imageTag.setMarginsFromResourcesDefault(null, R.dimen.sushi_spacing_base)
        textContainer?.setMarginsFromResourcesDefault(R.dimen.sushi_spacing_base)

        //Show calorie view
        calorieInfoCardView.isVisible = false
        // The card is hidden first and turned back on only for a MenuItemDataWithImage with
        // showCalorieTag true, so a recycled holder does not keep an earlier card.
        if (viewModel.menuItem is MenuItemDataWithImage) {
            val menuItem = viewModel.menuItem as? MenuItemDataWithImage
            if (menuItem?.showCalorieTag == true) {
                calorieInfoCardView.setListener(CalorieInfoListener(this))

                calorieInfoCardView.isVisible = true
                calorieInfoCardView.apply {
                    val title = menuItem.calorieTagTitle
                    val subtitle = menuItem.calorieTagSubtitle

                    // The texts are replaced only when at least one of title or subtitle is
                    // non-null; in that case a null one clears its view.
                    if (title != null || subtitle != null) {
                        titleTextView?.text = title
                        subtitleTextView?.text = subtitle
                    }
                    setType(CalorieInfoCardView.Size.MEDIUM)
                }
            }
        }

        viewModel.menuItem?.let { menuItem ->
            if (menuItem.imageExpandable) {
                // Same order as the collapsed path: the transition starts first, then the image
                // data, layout and size changes follow.
                TransitionManager.beginDelayedTransition(rootContainer, transitionSet)

                // first image among the item's media, if any
                val mediaData = viewModel.menuItem?.media?.let { menuDataList ->
                    menuDataList.firstOrNull { mediaData -> mediaData.mediaData is ImageData }?.mediaData
                }
                val imageData: ImageData? = mediaData?.takeIf { it is ImageData } as? ImageData

                if (imageData != null) {
                    imageView.setZImageData(ZImageData.createFromImageData(imageData))
                }

                val imageUrlSmall: String? = ImageUrlUtils.getResizedUrl(imageData?.url, expandedImageHeightSmall, expandedImageWidth)
                setTextContainerLayout(true)
                // Uses the expanded-size URL as the thumbnail, while loadImage fetches the full
                // image at expandedImageHeight × expandedFullWidth.
                loadImage(imageUrlSmall, expandedFullWidth, expandedImageHeight, imageData?.placeHolderColor, true, imageData?.url)
                if (loadImage) {
                    // preload the image for the collapsed state
                    val imageUrl: String? = ImageUrlUtils.getResizedUrl(imageData?.url, gridImageHeight, gridImageWidth)
                    ZImageLoader.preload(imageUrl, 8, imageView.scaleType, ZImageLoader.ImageSize(gridImageWidth, gridImageHeight))
                }
            }
        }
    }

    /*Change horizontal container state*/
    open fun setTextContainerLayout(toExpandImage: Boolean) {
        // Moves the first child of rootContainer to the end only when it is out of place:
        // expanding moves it when it is the text container, and collapsing moves it when it is
        // not. Calling this again with the same flag leaves the order unchanged.
        val currentTopView = rootContainer.getChildAt(0)
        if (toExpandImage && currentTopView.id == R.id.text_container) {
            rootContainer.removeViewAt(0)
            rootContainer.addView(currentTopView)
        } else if (!toExpandImage && currentTopView.id != R.id.text_container) {
            rootContainer.removeViewAt(0)
            rootContainer.addView(currentTopView)
        }

        if (toExpandImage) {
            // Expanded: the text takes the full width with no weight, because the orientation set
            // below becomes vertical.
            textContainer.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0f
            )
            topTextContainer.setMarginsFromResourcesDefault(null, null, R.dimen.menu_grid_item_image_width_new)
            // Customizable items get the text pulled up by dimen_17 when expanded; other items,
            // and the collapsed state, reset the offset to 0.
            viewModel.menuItem?.takeIf { it.customizable }?.let {
                textContainer.translationY = -ResourceUtils.getDimensionFloat(R.dimen.dimen_17)
            } ?: run {
                textContainer.translationY = 0f
            }
        } else {
            topTextContainer.setMarginsFromResourcesDefault(null, null, R.dimen.sushi_spacing_micro)
            textContainer.translationY = 0f
            // Collapsed: zero width with weight 1 makes the text fill the space its siblings leave
            // in the horizontal row.
            textContainer.layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )
        }
        rootContainer.orientation = (if (toExpandImage) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL)
    }

    fun setVerticalPadding(value: Int) {
        // Replaces only the top padding; the start, end and bottom padding stay as they are.
        stepperContainer?.setPadding(stepperContainer.paddingStart, value, stepperContainer.paddingEnd, stepperContainer.paddingBottom)
    }

    /**
     * Sizes the image view to width × height, then requests the full image built from imageUrl,
     * with url shown as a thumbnail. loadFullSizedImage picks the expanded size
     * (expandedImageHeight, expandedFullWidth) or the collapsed size (imageHeight, imageWidth). If
     * building or starting the request throws, it loads url alone at width × height with a
     * placeholder from placeHolderColorModel.
     */
    fun loadImage(url: String?, width: Int, height: Int, placeHolderColorModel: ColorData?, loadFullSizedImage: Boolean, imageUrl: String?) {
        // set params - coz item width can be modified based on expansion or contraction
        imageLayoutParams.height = height
        imageLayoutParams.width = width
        // Reassigning the params makes the view request a new layout at the new size.
        imageView.layoutParams = imageLayoutParams // set new params

        val finalUrl = if (loadFullSizedImage) {
            ImageUrlUtils.getResizedUrl(imageUrl, expandedImageHeight, expandedFullWidth)
        } else {
            ImageUrlUtils.getResizedUrl(imageUrl, imageHeight, imageWidth)
        }

        try {
            // full sized image, with the given url as thumbnail
            val req = CoroutineUtils.glideWith(imageView).asBitmap()
                .load(finalUrl)
                .thumbnail(CoroutineUtils.glideWith(imageView).asBitmap().load(url))
            req.into(imageView)
        } catch (e: Exception) {
            // load small image instead
            ZImageLoader.loadImage(imageView, url, 8, ZImageLoader.ImageSize(width, height), placeHolderColorModel.getPlaceholderDrawable(imageView))
        }
    }

    /**
     * Extends the base action listener, which getActionListener returns, with an expand callback
     * that carries the item, its adapter position and a willExpand flag.
     */
    interface DishExpandListener : DishViewHolder.DishActionListener {
        fun onExpandToggled(item: MenuItemData, adapterPosition: Int, willExpand: Boolean)
    }

}

/*
 * Renders a timeline card: one row per timeline entry, each with an icon or Lottie animation,
 * optional connecting lines and a column of tags, texts and buttons, plus an optional right icon
 * that expands or collapses the card. setData rebuilds every row from scratch and decides each
 * row's first visibility from the bound item's expanded flag. Later taps go through
 * toggleExpanded, which flips that flag on the same data object, starts a bounds-and-fade
 * transition, and then shows or hides rows through setExpandedView or setCollapsedView. In the
 * collapsed state only the last entry marked as collapsed-state stays visible; expanding shows all
 * rows again and restores that entry's links.
 */
package app.timeline.type1

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.zomato.ui.lib.R
import com.zomato.ui.lib.animation.ZLottieAnimationView
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.accordion.type1.ConnectingLink
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineDataType1
import com.zomato.ui.lib.utils.dpToPxInt
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.setBackgroundWithStrokeDefault
import com.zomato.ui.lib.utils.setImageDataOrHideDefault
import com.zomato.ui.lib.utils.setOvalBackground
import com.zomato.ui.lib.utils.setZTextDataDefault

import app.ui.kit.base.utils.views.contracts.CardContract
import app.ui.kit.core.snippets.views.timeline.ButtonClickListener
import app.ui.kit.core.snippets.views.timeline.LottieRestartRunnable

/**
 * The JvmOverloads constructors let the view be inflated from XML; interaction and rvType are only
 * passed on to callbacks, as the listener for buttons and the target of onItemAction.
 */
class TimelineType1View @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    val interaction: InteractionListener? = null,
    val rvType: String? = null
) : FrameLayout(ctx, attrs, defStyle), CardContract<TimelineDataType1> {
    /**
     * Holds the last bound item; toggleExpanded writes its isExpanded flag and setData writes each
     * entry's width, so the caller's object is changed in place.
     */
    private var data: TimelineDataType1? = null
    /**
     * Default pixel size for a static image icon when the entry gives no height or width.
     */
    private val smallSize: Int
    /**
     * Default pixel size for the Lottie icon and the icon column when no size is given.
     */
    private val largeSize: Int

    init {
        inflate(context, R.layout.layout_timeline_type_1, this)
        smallSize = resources.getDimensionPixelSize(R.dimen.size_28)
        largeSize = resources.getDimensionPixelSize(R.dimen.size_50)
        // A tap anywhere on the card toggles it, so the card toggles even when the right icon is
        // hidden.
        setOnClickListener { toggleExpanded() }
    }

    /**
     * Collapses the card by hiding every row except one; it relies on setData having added exactly
     * one row per entry, in the same order, so entry indices match child indices.
     */
    private fun setCollapsedView(type1: TimelineDataType1?) {
        var collapsedIndex = -1
        // No break, so when several entries are flagged the last flagged index wins; with entries
        // flagged at 1 and 3, row 3 stays visible.
        type1?.timeline?.forEachIndexed { index, timeline ->
            if (timeline.isCollapsedState) {
                collapsedIndex = index
            }
        }
        // With no flagged entry nothing is hidden, so collapsing leaves every row visible.
        if (collapsedIndex == -1) {
            return
        }

        for (i in 0 until findViewById<LinearLayout>(R.id.timeline_container).childCount) {
            val child = findViewById<LinearLayout>(R.id.timeline_container).getChildAt(i)
            // Visibility is only written when it changes, so the running transition sees changes
            // only on rows that really change.
            if (i != collapsedIndex && child.visibility != View.GONE) {
                child.visibility = View.GONE
            }
        }
        // The kept row shows no bottom link, and its top link is INVISIBLE rather than GONE, so it
        // still takes space and the row's constraints stay in place.
        if (findViewById<LinearLayout>(R.id.timeline_container).getChildAt(collapsedIndex) is ConstraintLayout) {
            (findViewById<LinearLayout>(R.id.timeline_container).getChildAt(collapsedIndex) as? ConstraintLayout)
                ?.findViewById<View>(R.id.bottom_connecting_link)?.visibility = View.GONE
            (findViewById<LinearLayout>(R.id.timeline_container).getChildAt(collapsedIndex) as? ConstraintLayout)
                ?.findViewById<View>(R.id.top_connecting_link)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Undoes setCollapsedView: it gives the flagged rows their links back and then shows every
     * row.
     */
    private fun setExpandedView(type1: TimelineDataType1?) {
        var collapsedIndex = -1
        type1?.timeline?.forEachIndexed { index, timeline ->
            if (timeline.isCollapsedState) {
                (findViewById<LinearLayout>(R.id.timeline_container).getChildAt(index) as? ConstraintLayout)
                    ?.findViewById<View>(R.id.bottom_connecting_link)?.visibility =
                    if (timeline.connectingLink != null && index != type1.timeline.size - 1) View.VISIBLE else View.GONE
                (findViewById<LinearLayout>(R.id.timeline_container).getChildAt(index) as? ConstraintLayout)
                    ?.findViewById<View>(R.id.top_connecting_link)?.visibility =
                    if (timeline.connectingLink != null && index != 0) View.VISIBLE else View.INVISIBLE
                collapsedIndex = index
            }
        }
        // Rows are restored even with no flagged entry, because a collapsed bind hides every row.
        for (i in 0 until findViewById<LinearLayout>(R.id.timeline_container).childCount) {
            val child = findViewById<LinearLayout>(R.id.timeline_container).getChildAt(i)
            if (child.visibility != View.VISIBLE) {
                child.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Public so a host can toggle the card; the card's own click and the right icon's click both
     * call it.
     */
    fun toggleExpanded() {
        // An unset state is treated as collapsed, as setData does, so the first toggle expands
        val isExpanded = data?.isExpanded ?: false
        data?.isExpanded = !isExpanded
        // The right icon turns half a turn when expanded and back to 0 when collapsed, animated
        // over 300 ms.
        val rotation = if (data?.isExpanded == true) 180 else 0
        findViewById<ZIconFontTextView>(R.id.right_icon)?.animate()?.rotation(rotation.toFloat())
            ?.setDuration(300L)?.start()
        // Both parts run at once over 300 ms; on expand new rows fade in after a 200 ms delay, so
        // the bounds change leads; on collapse they fade out at once.
        val transitionSet = TransitionSet().apply {
            addTransition(ChangeBounds())
            addTransition(
                if (data?.isExpanded == true) Fade(Fade.IN).setStartDelay(200L) else Fade(
                    Fade.OUT
                )
            )
            ordering = TransitionSet.ORDERING_TOGETHER
            interpolator =
                if (data?.isExpanded == true) LinearInterpolator() else androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            duration = 300L
        }
        // beginDelayedTransition must come before the visibility changes: it records the current
        // layout, and the changes made after it within the frame are what get animated.
        if (data?.isExpanded == true) {
            TransitionManager.beginDelayedTransition(rootView as? FrameLayout, transitionSet)
            setExpandedView(data)
        } else {
            TransitionManager.beginDelayedTransition(rootView as? FrameLayout, transitionSet)
            setCollapsedView(data)
        }
        // The listener gets the state after the toggle, so a collapsed card reports true after one
        // tap.
        interaction?.onItemAction(data?.rightIcon?.clickAction, data, data?.isExpanded ?: false, rvType)
    }

    /**
     * Rebuilds the whole card each time, so binding again never stacks rows; row visibility
     * follows the item's isExpanded flag, with null read as collapsed.
     */
    override fun setData(item: TimelineDataType1?) {
        data = item
        val timelines = data?.timeline
        val isExpanded = data?.isExpanded == true

        findViewById<LinearLayout>(R.id.timeline_container).removeAllViews()
        // All entries share the widest width, never less than 50
        var maxWidth = 50
        // Example: widths 40, 72 and null give 72; widths 30 and null give 50.
        timelines?.forEach { timeline ->
            maxWidth = Math.max(timeline.width ?: 0, maxWidth)
        }

        // Every entry now holds the shared width, so the icon column below is the same width on
        // every row.
        timelines?.forEach { it.width = maxWidth }

        (if (timelines.isNullOrEmpty()) null else timelines)?.forEachIndexed { index, timeline ->
            val container =
                LayoutInflater.from(context).inflate(R.layout.layout_timeline_type_1_item, null, false)
                        as ConstraintLayout

            // Outer last-entry flag, used for the bottom link; the TextData branch declares its
            // own isLastItem for the last item inside an entry.
            val isLastItem = index == (timelines?.size ?: 0) - 1

            // An entry with no items keeps its icon and links but hides the item column.
            if (timeline.items.isNullOrEmpty()) {
                container.findViewById<LinearLayout>(R.id.container)?.visibility = View.GONE
            } else {
                container.findViewById<LinearLayout>(R.id.container).apply {
                    visibility = View.VISIBLE
                    // The column comes from a freshly inflated row, so clearing it only matters if
                    // the layout has children of its own.
                    removeAllViews()

                    timeline.items?.forEachIndexed { itemIndex, item ->
                        when (val data = item.item) {
                            is TagData -> {
                                // Inside this when, data is the item's payload, not the view's
                                // bound data field. Item types other than tag, text and button add
                                // nothing.
                                val textView = ZTextView(context).apply {
                                    visibility = VISIBLE
                                    val radius = resources.getDimensionPixelSize(R.dimen.sushi_spacing_micro)
                                    val leftRightPadding = resources.getDimensionPixelSize(R.dimen.sushi_spacing_macro)
                                    // Fill colour falls back to white and border colour to green
                                    // 500 when the tag gives none.
                                    setBackgroundWithStrokeDefault(
                                        this,
                                        getColorFromData(
                                            context,
                                            data.tagColorData
                                        ) ?: resources.getColor(R.color.sushi_white),
                                        radius.toFloat(),
                                        getColorFromData(context, data.borderColor)
                                            ?: resources.getColor(R.color.sushi_green_500),
                                        resources.getDimensionPixelSize(R.dimen.sushi_spacing_pico)
                                    )
                                    setZTextDataDefault(
                                        ZTextData.createWithDefaults(
                                            defaultTextViewType = 35,
                                            data = data.tagText
                                        )
                                    )
                                    // The micro spacing, also the corner radius, serves as
                                    // vertical padding, with macro spacing left and right.
                                    setPadding(leftRightPadding, radius, leftRightPadding, radius)
                                    gravity = Gravity.TOP

                                    layoutParams =
                                        LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        ).apply {
                                            marginEnd =
                                                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_macro)
                                            bottomMargin =
                                                resources.getDimensionPixelOffset(R.dimen.sushi_spacing_mini)
                                        }
                                }
                                addView(textView)
                            }
                            is TextData -> {
                                val isTopItem = itemIndex == 0
                                // The item list is known to be non-empty here, since the empty
                                // case took the other branch.
                                val isLastItem = itemIndex == timeline.items!!.size - 1
                                val hasConnectingLink = timeline.connectingLink != null
                                val isCollapsed = timeline.isCollapsedState
                                // The larger bottom padding is used only for the last of several
                                // text items in an expanded-style entry with a link, leaving room
                                // under the text where the link runs on; all other texts get nano
                                // padding.
                                val textView = ZTextView(context).apply {
                                    setPadding(
                                        0,
                                        0,
                                        0,
                                        if (isLastItem && !isTopItem && hasConnectingLink && !isCollapsed) {
                                            resources.getDimensionPixelOffset(R.dimen.sushi_spacing_loose)
                                        } else {
                                            resources.getDimensionPixelOffset(R.dimen.sushi_spacing_nano)
                                        }
                                    )
                                    gravity = Gravity.TOP
                                    setZTextDataDefault(
                                        ZTextData.createWithDefaults(
                                            defaultTextViewType = 14,
                                            data = data,
                                            defaultTextColor = R.color.sushi_black
                                        )
                                    )

                                }

                                addView(textView)
                            }
                            is ButtonData -> {
                                val buttonView = ZButton(context)
                                // The button is added before its layout params are touched,
                                // because a view gets LinearLayout params, which carry margins,
                                // only when it is added.
                                addView(buttonView)
                                buttonView.layoutParams.apply {
                                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                                (buttonView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                                    topMargin =
                                        context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_micro)
                                    bottomMargin =
                                        context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_base)
                                }
                                buttonView.setData(data)
                                // Clicks go through ButtonClickListener with the view's listener
                                // and this button's data.
                                buttonView.setOnClickListener(ButtonClickListener(interaction, data))
                            }
                        }
                    }
                }
            }
            // Sets the icon column width in pixels from the shared dp width, falling back to the
            // large size.
            container.findViewById<FrameLayout>(R.id.icon_container)?.apply {
                (layoutParams as? FrameLayout.LayoutParams)?.width =
                    timeline.width?.let { dpToPxInt(it) } ?: largeSize
            }

            // With no imageData, the icon views keep whatever the item layout gives them.
            timeline.imageData?.let { imageData ->
                val lottieView = container.findViewById<ZLottieAnimationView>(R.id.animation_view)
                val imageView = container.findViewById<ZRoundedImageView>(R.id.rounded_image_view)
                val size = largeSize
                // An animation URL takes priority over a still image URL; an entry with both shows
                // only the animation.
                if (!imageData.animationData?.url.isNullOrEmpty()) {
                    lottieView?.setAnimationFromUrl(imageData.animationData?.url.orEmpty())
                    // A repeat count of -1 makes Lottie loop forever.
                    lottieView?.setRepeatCount(-1)
                    // A restart is posted 200 ms later, after the animation has had time to load
                    // from the URL.
                    lottieView?.postDelayed(LottieRestartRunnable(lottieView), 200L)
                    imageView?.visibility = View.GONE
                    lottieView?.visibility = View.VISIBLE
                    // Fallbacks: the border width in dp, else pico spacing; the first border
                    // colour, else grey 200.
                    lottieView?.setOvalBackground(
                        context.resources.getColor(R.color.sushi_white),
                        context.resources.getDimensionPixelOffset(R.dimen.size_40).toFloat(),
                        imageData.border?.width?.let {
                            dpToPxInt(it.toInt())
                        } ?: context.resources.getDimensionPixelOffset(R.dimen.sushi_spacing_pico),
                        getColorFromData(
                            context,
                            imageData.border?.colors?.getOrNull(0)
                        ) ?: context.resources.getColor(R.color.sushi_grey_200)
                    )
                    (lottieView?.layoutParams as? FrameLayout.LayoutParams)?.run {
                        // Height and width are set on their own; giving only a height of 40 dp
                        // yields 40 dp by the large size.
                        height = imageData.height?.let { dpToPxInt(it) } ?: size
                        width = imageData.width?.let { dpToPxInt(it) } ?: size
                    }
                    lottieView?.setPadding(
                        context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_macro),
                        context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_macro),
                        context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_macro),
                        context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_macro)
                    )
                } else if (!imageData.url.isNullOrEmpty()) {

                    imageView?.setImageDataOrHideDefault(imageData)
                    // The first border colour is passed as both colours, with white and grey 200
                    // as their fallbacks.
                    imageView?.setOvalBackground(
                        getColorFromData(
                            context,
                            imageData.border?.colors?.getOrNull(0)
                        ) ?: context.resources.getColor(R.color.sushi_white),
                        context.resources.getDimensionPixelOffset(R.dimen.size_32).toFloat(),
                        context.resources.getDimensionPixelOffset(R.dimen.sushi_spacing_femto),
                        getColorFromData(
                            context,
                            imageData.border?.colors?.getOrNull(0)
                        ) ?: context.resources.getColor(R.color.sushi_grey_200)
                    )
                    // The border width, or mini spacing without one, pads all four sides, so the
                    // image sits inset inside its oval background.
                    imageView?.setPadding(
                        imageData.border?.width?.let { dpToPxInt(it.toInt()) }
                            ?: context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_mini),
                        imageData.border?.width?.let { dpToPxInt(it.toInt()) }
                            ?: context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_mini),
                        imageData.border?.width?.let { dpToPxInt(it.toInt()) }
                            ?: context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_mini),
                        imageData.border?.width?.let { dpToPxInt(it.toInt()) }
                            ?: context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_mini)
                    )
                    (imageView?.layoutParams as? FrameLayout.LayoutParams)?.run {
                        // Still images fall back to the small size, unlike the animation branch,
                        // which uses the large one.
                        height = imageData.height?.let { dpToPxInt(it) } ?: smallSize
                        width = imageData.width?.let { dpToPxInt(it) } ?: smallSize
                    }
                    lottieView?.visibility = View.GONE
                } else {
                    // imageData with neither URL hides both icon views.
                    imageView?.visibility = View.GONE
                    lottieView?.visibility = View.GONE
                }
            }

            // Both link views of a row share one drawable object, so the tint set here applies to
            // both.
            timeline.connectingLink?.let { connectingLink ->
                val linkDrawable = if (connectingLink.type.equals("dash", ignoreCase = false)) {
                    // The match is case-sensitive: "Dash" gets the plain rectangle.
                    context.resources.getDrawable(R.drawable.timeline_line_dashed)
                } else {
                    GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                    }
                }
                linkDrawable.setTint(
                    ZColorData.create(connectingLink.color).getColor(context)
                )

                // The last entry never shows a bottom link, since no row follows to join.
                if (!isLastItem) {
                    container.findViewById<View>(R.id.bottom_connecting_link).apply {
                        visibility = View.VISIBLE
                        setConnectingLinkStyle(this, linkDrawable, connectingLink)
                    }
                } else {
                    container.findViewById<View>(R.id.bottom_connecting_link).visibility =
                        View.GONE
                }

                // A top link is styled only on collapsed-state or single-item rows, and never on
                // the first row; other rows keep the layout's own top link settings.
                if (timeline.isCollapsedState || timeline.items?.size == 1) {
                    if (index != 0) {
                        container.findViewById<View>(R.id.top_connecting_link).apply {
                            visibility = View.VISIBLE
                            setConnectingLinkStyle(this, linkDrawable, connectingLink)
                        }
                    }
                }
            } ?: run {
                // Without a connecting link both links are GONE, so no space is kept for them.
                container.findViewById<View>(R.id.bottom_connecting_link).visibility = View.GONE
                container.findViewById<View>(R.id.top_connecting_link).visibility = View.GONE
            }

            // Collapsed binds add every row but show only the flagged ones, so setExpandedView can
            // later reveal the rest.
            container.visibility =
                if (isExpanded || timeline.isCollapsedState) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.timeline_container).addView(container)

            // Posted so it runs after the row has been attached and laid out.
            if (timeline.isCollapsedState && !isExpanded) {
                container.post(TimelineLayoutRunnable(container, this, timelines, isExpanded))
            }

            // A single-row entry is centred on its icon, which sits below the top link
            if (timeline.isCollapsedState || timeline.items?.size == 1) {
                (container.findViewById<LinearLayout>(R.id.container)?.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    // The item column is pinned to the icon column's top and bottom, so it is
                    // centred on the icon.
                    topToTop = container.findViewById<View>(R.id.icon_container).id
                    bottomToBottom = container.findViewById<View>(R.id.icon_container).id
                }
                (container.findViewById<View>(R.id.icon_container)?.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    // -1 clears the top-to-top constraint so the icon can hang below the top link.
                    topToTop = -1
                    topToBottom = container.findViewById<View>(R.id.top_connecting_link).id
                }
                (container.findViewById<View>(R.id.bottom_connecting_link)?.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    // This comes after setConnectingLinkStyle, which set height 0, so these rows
                    // get a fixed-height bottom link; in other rows 0 means the link stretches to
                    // fill its constraints.
                    height = resources.getDimensionPixelOffset(R.dimen.sushi_spacing_loose)
                }
            }

            // Gives a collapsed bind the same link state that setCollapsedView applies on toggle.
            if (!isExpanded && timeline.isCollapsedState) {
                container.findViewById<View>(R.id.bottom_connecting_link)?.visibility = View.GONE
                container.findViewById<View>(R.id.top_connecting_link)?.visibility =
                    View.INVISIBLE
            }
        }

        // The right icon is set up after the rows on every bind, including an empty list.
        val rightIcon = data?.rightIcon
        findViewById<ZIconFontTextView>(R.id.right_icon)?.apply {
            val toggleExpandListener = OnClickListener {
                toggleExpanded()
            }
            if (rightIcon != null) {
                visibility = View.VISIBLE
                // The icon is drawn as a font glyph, so its code is set as the view's text.
                text = rightIcon.code
                // A selected icon is made non-clickable, so it does not take taps itself;
                // otherwise its tap toggles the card.
                if (isSelected) {
                    isClickable = false
                } else {
                    setOnClickListener(toggleExpandListener)
                }
                setOvalBackground(
                    resources.getColor(R.color.sushi_white),
                    resources.getDimensionPixelOffset(R.dimen.sushi_spacing_femto).toFloat(),
                    resources.getDimensionPixelOffset(R.dimen.sushi_spacing_pico),
                    resources.getColor(R.color.sushi_grey_900)
                )
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Styles one link view: the given drawable as background, width from the link in dp or mini
     * spacing. The view must already have layout params, as inflated views do.
     */
    fun setConnectingLinkStyle(
        view: View,
        drawable: Drawable,
        connectingLink: ConnectingLink
    ) {
        view.background = drawable
        view.layoutParams.apply {
            width =
                connectingLink.width?.let { dpToPxInt(it) }
                    ?: resources.getDimensionPixelSize(R.dimen.sushi_spacing_mini)
            // Height 0 leaves the length to the constraints, unless the caller sets a height after
            // this.
            height = 0
        }
    }

    /**
     * Host callbacks: toggleExpanded reports each toggle through onItemAction with the right
     * icon's click action and the new state.
     */
    interface InteractionListener {
        fun onItemAction(action: ActionItemData?, data: TimelineDataType1?, isExpanded: Boolean, rvType: String?)
        fun onButtonClick(data: ButtonData?)
    }

    companion object
}

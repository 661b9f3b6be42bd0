/*
 * Renders a restaurant card. setData fills the title and subtitles, rebuilds the bottom row of
 * images and an optional tail button, and binds up to two visible trailing blocks. Each
 * trailing-block click is tracked and then forwarded to the Interaction callback. The widths of
 * the two blocks are then aligned, either at once or through a posted LayoutWidthSyncRunnable.
 * animateSwipe is independent of binding and counts its running swipes in animatingCount.
 */
package app.ui.snippet.type4

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.atom.ZTrailingBlock
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.ZTrailingBlockData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.rescards.v2type4.V2RestaurantCardDataType4
import com.zomato.ui.lib.utils.getPixelOffset
import com.zomato.ui.lib.utils.setImageDataOrHide
import com.zomato.ui.lib.utils.setMarginsFromResources
import com.zomato.ui.lib.utils.setZTextDataDefault

import app.common.tracking.trackClick
import app.core.ui.kit.config.SushiConfigHolder
import app.ui.utils.CornerOutlineProvider
import app.ui.kit.base.utils.views.contracts.CardContract

import unnamed.ItemClickListener

/**
 * JvmOverloads generates the constructors that layout inflation needs; interaction is a var, so it
 * can be attached after construction.
 */
class V2Type4CardView @JvmOverloads constructor(
    ctx: Context,
    set: AttributeSet? = null,
    i: Int = 0,
    var interaction: Interaction? = null
) : FrameLayout(ctx, set, i),
    CardContract<V2RestaurantCardDataType4> {

    /**
     * Holds the most recent value passed to setData, including null.
     */
    private var cardData: V2RestaurantCardDataType4? = null
    /**
     * Incremented when a swipe's first leg starts and decremented when its second leg ends, so it
     * stays above zero while a swipe is in flight.
     */
    private var animatingCount = 0

    /**
     * Both trailing-block click paths in this class call onTrailingBlockClicked.
     */
    interface Interaction {
        fun onTrailingBlockClicked(clickAction: ActionItemData)
        fun onBottomContainerClicked(clickAction: ActionItemData)
    }

    /**
     * setData sets this to the first visible trailing block, or to null if none is visible; it
     * keeps its old value when the data or its trailingBlocks is null.
     */
    var firstTrailingBlock: ZTrailingBlockData? = null

    /**
     * The corner radius comes from sushi_spacing_macro and falls back to 0 when no resource
     * provider is configured.
     */
    init {
        View.inflate(context, R.layout.v2_res_snippet_layout_type_4, this)
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.scale_animator)
        val trailingBlock2 = findViewById<ZTrailingBlock>(R.id.trailing_block_2)
        trailingBlock2.findViewById<View>(R.id.bg_image).apply {
            outlineProvider = CornerOutlineProvider(SushiConfigHolder.resourceProvider?.getDimension(R.dimen.sushi_spacing_macro) ?: 0f)
            // The outline only clips the image when this is enabled.
            clipToOutline = true
        }
        val trailingBlock1 = findViewById<ZTrailingBlock>(R.id.trailing_block_1)
        trailingBlock1.findViewById<View>(R.id.bg_image).apply {
            outlineProvider = CornerOutlineProvider(SushiConfigHolder.resourceProvider?.getDimension(R.dimen.sushi_spacing_macro) ?: 0f)
            clipToOutline = true
        }
    }

    /**
     * Clears any listener left from an earlier bind before deciding anything, so a block without a
     * clickAction ends up non-clickable.
     */
    private fun bindClickActions(view: View?, data: ZTrailingBlockData?) {
        view?.findViewById<FrameLayout>(R.id.trailing_block_root)?.apply { setOnClickListener(null); isClickable = false }
        view?.findViewById<ZRoundedImageView>(R.id.bg_image)?.apply { setOnClickListener(null); isClickable = false }
        data?.clickAction ?: return
        // The root and the image get different type codes, but TrailingBlockClickListener handles
        // both codes identically.
        view?.findViewById<FrameLayout>(R.id.trailing_block_root)?.setOnClickListener(
            TrailingBlockClickListener(0, this, data)
        )
        view?.findViewById<ZRoundedImageView>(R.id.bg_image)?.setOnClickListener(
            TrailingBlockClickListener(1, this, data)
        )
    }

    /**
     * Slides the view out and back in two 80 ms legs. Example: translationX 0, distance 100,
     * swipeLeft true. The first leg animates from 0 to -100. The second leg then starts at
     * -100+200=100 and ends at -100+100=0, so the view reappears from the opposite side.
     */
    fun animateSwipe(view: View, distance: Int, swipeLeft: Boolean, onComplete: () -> Unit) {
        val anim = ObjectAnimator.ofFloat(
            view,
            TRANSLATION_X,
            *floatArrayOf(view.translationX, if (swipeLeft) view.translationX - distance else view.translationX + distance)
        )
        anim.duration = 80L
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                animatingCount++
            }

            override fun onAnimationEnd(animation: Animator) {
                // onComplete runs before the second leg's endpoints are read, so any translationX
                // change it makes shifts that leg.
                onComplete()
                ObjectAnimator.ofFloat(
                    view,
                    View.TRANSLATION_X,
                    *floatArrayOf(
                        if (swipeLeft) view.translationX + distance + distance else view.translationX - distance - distance,
                        if (swipeLeft) view.translationX + distance else view.translationX - distance
                    )
                ).apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            animatingCount--
                        }

                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}
                    })
                    duration = 80L
                }.start()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        anim.start()
    }

    /**
     * For null data the texts are still rebound and the bottom container is emptied, but the
     * trailing blocks keep their previous content.
     */
    override fun setData(cardData: V2RestaurantCardDataType4?) {
        this.cardData = cardData

        findViewById<ZTextView>(R.id.title).setZTextDataDefault(
            ZTextData.Companion.createWithDefaults(
            38,
            cardData?.title,
            defaultTextColor = R.color.sushi_black
            )
        )
        // Uses 4 lines when the title or its maxLines is null.
        findViewById<ZTextView>(R.id.title).maxLines = cardData?.title?.maxLines ?: 4

        findViewById<ZTextView>(R.id.subtitle1)?.setZTextDataDefault(
            ZTextData.Companion.createWithDefaults(
            23,
            cardData?.subtitle1,
            defaultTextColor = R.color.sushi_grey_800
            )
        )
        findViewById<ZTextView>(R.id.subtitle2)?.setZTextDataDefault(
            ZTextData.Companion.createWithDefaults(
            22,
            cardData?.subtitle2,
            defaultTextColor = R.color.sushi_grey_600
            )
        )
        // Cleared first so that repeated binds on a reused view don't stack old images and
        // buttons.
        findViewById<LinearLayout>(R.id.bottom_container)?.removeAllViews()
        cardData?.bottomContainer?.items?.forEachIndexed { i, imageData ->
            ZRoundedImageView(context).apply {
                // The width is the fixed height scaled by the aspect ratio, e.g. 40 px × 1.5 = 60
                // px; a null ratio gives a square.
                layoutParams = LinearLayout.LayoutParams(
                    (getPixelOffset(context, R.dimen.v2_res_card3_left_image_height) * (imageData?.aspectRatio ?: 1f)).toInt(),
                    getPixelOffset(context, R.dimen.v2_res_card3_left_image_height).toInt()
                ).apply {
                    gravity = 16
                }
                setMarginsFromResources(
                    R.dimen.dimen_0,
                    R.dimen.dimen_0,
                    R.dimen.sushi_spacing_macro,
                    R.dimen.dimen_0
                )
                setImageDataOrHide(imageData, 1f)
                this@V2Type4CardView.findViewById<LinearLayout>(R.id.bottom_container)?.addView(this)
                // Every image shares the bottom container's single clickAction.
                cardData.bottomContainer?.clickAction?.let {
                    setOnClickListener(ItemClickListener(0, it, this, this@V2Type4CardView))
                }
            }
        }
        cardData?.bottomContainer?.tailButton?.let {
            ZButton(context).apply {
                buttonType = 2
                // The default grey is written into the passed tailButton object itself, so it
                // persists there.
                if (it.color == null) {
                    it.color = ColorData("grey", "600")
                }
                setData(it)
                this@V2Type4CardView.findViewById<LinearLayout>(R.id.bottom_container)?.addView(this)
                cardData.bottomContainer?.clickAction?.let {
                    setOnClickListener(ItemClickListener(1, it, this, this@V2Type4CardView))
                }
            }
        }
        // Only visible blocks count: the first fills slot 1 and the second fills slot 2. Any
        // others are ignored, and an empty slot gets null, which also clears its clicks.
        cardData?.trailingBlocks?.filter { it.isVisible }?.let {
            firstTrailingBlock = it.getOrNull(0)
            findViewById<ZTrailingBlock>(R.id.trailing_block_1)?.setData(it.getOrNull(0))
            bindClickActions(findViewById(R.id.trailing_block_1), it.getOrNull(0))
            findViewById<ZTrailingBlock>(R.id.trailing_block_2)?.setData(it.getOrNull(1))
            bindClickActions(findViewById(R.id.trailing_block_2), it.getOrNull(1))

            // The block with the longer title decides the width of both
            val length1 = it.getOrNull(1)?.title?.text?.length ?: 0
            val length2 = it.getOrNull(0)?.title?.text?.length ?: 0
            // length1 belongs to the second block and length2 to the first. With titles of 5 and 8
            // characters, or of equal length, block 2 takes block 1's width here. Otherwise block
            // 1 takes block 2's width later.
            if (length1 <= length2) {
                findViewById<ZTrailingBlock>(R.id.trailing_block_2).apply {
                    layoutParams = layoutParams.apply {
                        width = this@V2Type4CardView.findViewById<ZTrailingBlock>(R.id.trailing_block_1).layoutParams.width
                    }
                }
            } else {
                // The copy in this direction is deferred to the UI thread's queue instead of being
                // done inline like the branch above.
                findViewById<ZTrailingBlock>(R.id.trailing_block_2)?.post(LayoutWidthSyncRunnable(this))
            }
        }
    }

    /**
     * Types 0 and 1 both track the block and then forward its clickAction; any other type throws.
     * The non-null assertion holds because bindClickActions attaches this only when clickAction is
     * present.
     */
    private class TrailingBlockClickListener(
        private val type: Int,
        private val cardView: Any,
        private val targetData: Any
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    // Tracking runs even when no interaction is attached.
                    SushiConfigHolder.resourceProvider?.trackingSink?.trackClick(targetData as ZTrailingBlockData?)
                    (cardView as V2Type4CardView).interaction?.onTrailingBlockClicked(
                        (targetData as ZTrailingBlockData?)?.clickAction!!
                    )
                }
                1 -> {
                    SushiConfigHolder.resourceProvider?.trackingSink?.trackClick(targetData as ZTrailingBlockData?)
                    (cardView as V2Type4CardView).interaction?.onTrailingBlockClicked(
                        (targetData as ZTrailingBlockData?)?.clickAction!!
                    )
                }
                else -> throw NullPointerException()
            }
        }
    }
}

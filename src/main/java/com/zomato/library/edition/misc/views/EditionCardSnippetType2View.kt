/*
 * Draws a credit-limit card: a centred picture with name and card-since texts laid over its
 * lower-left corner, followed by a title, a subtitle and a bordered two-column info row. The view
 * tree is built once in init. setData then fills it from an EditionCreditLimitData and lets
 * setViewProps choose the card's click and shadow style. The overlay texts are placed only after
 * the picture loads successfully, and the host is told through Interaction once the loaded picture
 * is about to draw. Clicks on the card report whichever model setData last stored.
 */
package com.zomato.library.edition.misc.views

import android.animation.AnimatorInflater
import android.animation.StateListAnimator
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import com.zomato.library.edition.R
import com.zomato.library.edition.form.models.EditionCreditLimitData
import com.zomato.ui.lib.atom.ZTextView
import app.ui.kit.base.utils.views.contracts.CardContract
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.setBackgroundWithStrokeDefault
import com.zomato.ui.lib.utils.setImageDataDefault
import com.zomato.ui.lib.utils.setRoundedBackground
import com.zomato.ui.lib.utils.setZTextDataDefault
import com.zomato.zimageloader.ZImageLoader

/**
 * A vertical row that also fulfils CardContract, so a host list can hand it EditionCreditLimitData
 * through setData.
 */
class EditionCardSnippetType2View @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CardContract<EditionCreditLimitData> {

    interface Interaction {
        /**
         * Receives the model stored by the last setData call, which is null if setData was never
         * called or last got null.
         */
        fun onCardClicked(model: EditionCreditLimitData?)

        /**
         * Fires once per successful image load, on the next pre-draw pass of the picture, so the
         * new image has already been laid out.
         */
        fun onImageLoaded()
    }

    /**
     * Holds the picture and, on top of it, contentContainer; it wraps its content, so the card is
     * as wide as the loaded picture.
     */
    val flCardContainer = FrameLayout(context)
    /**
     * Its height is fixed to imageHeight, and adjustViewBounds lets its width follow the picture's
     * aspect ratio.
     */
    val ivCard = ImageView(context)

    /**
     * Text layer inside flCardContainer; its children and layout params are reset on every
     * successful image load.
     */
    private val contentContainer = LinearLayout(context)
    private val tvName = ZTextView(context)


    private val tvCardSince = ZTextView(context)
    private val tvTitle = ZTextView(context)

    private val tvSubTitle = ZTextView(context)


    /**
     * Bordered row under the subtitle; it is hidden unless both info texts are present.
     */
    private val infoContainer = LinearLayout(context)
    private val tvInfoTitle = ZTextView(context)

    private val tvInfoSubTitle = ZTextView(context)
    var interaction: Interaction? = null
    /** The card's inner spacing, which a host applies on every side. */
    val padding: Int get() = zeroSpacing
    /** The card's frame (picture and its texts); a host sets its margins. */
    val contentView: View get() = flCardContainer
    /** The texts over the card's picture; a host gives it the card's width. */
    val container: View get() = contentContainer
    /** The width of the card's texts: the whole card. */
    val itemWidth: Int get() = ViewGroup.LayoutParams.MATCH_PARENT
    /**
     * Model from the last setData call, read at click time by the card's listener.
     */
    private var data: EditionCreditLimitData? = null


    private val imageHeight = context.resources.getDimensionPixelSize(R.dimen.size_330)

    private val cardHeight = context.resources.getDimensionPixelSize(R.dimen.size_205)
    /**
     * bottomMargin and leftMargin are the overlay's offsets from the picture's lower-left corner.
     */
    private val bottomMargin = context.resources.getDimensionPixelSize(R.dimen.size_90)

    private val leftMargin = context.resources.getDimensionPixelSize(R.dimen.size_19)
    private val extraSpacing = context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_extra)
    private val baseSpacing = context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_base)
    private val microSpacing = context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_micro)
    private val picoSpacing = context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_pico)

    private val zeroSpacing = context.resources.getDimensionPixelSize(R.dimen.dimen_0)


    private val transparentColor = ContextCompat.getColor(context, R.color.color_transparent)

    private val greyColor = ContextCompat.getColor(context, R.color.sushi_grey_200)

    /**
     * setData later changes texts, visibility and styling, but never the order of the children
     * added here.
     */
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        // Only vertical padding is set; the sides stay at zero, so the row spans the full width.
        setPadding(zeroSpacing, baseSpacing, zeroSpacing, baseSpacing)

        contentContainer.orientation = LinearLayout.VERTICAL

        infoContainer.orientation = LinearLayout.HORIZONTAL

        addView(flCardContainer)
        with(flCardContainer) {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
                topMargin = baseSpacing
                bottomMargin = extraSpacing
            }
            // Setting a listener makes the frame clickable, but setViewProps sets that flag again
            // on every setData.
            setOnClickListener {
                interaction?.onCardClicked(data)
            }
        }

        flCardContainer.addView(ivCard)
        with(ivCard) {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, imageHeight)
            adjustViewBounds = true
        }
        with(tvName) {
            // Both overlay texts wrap to at most two lines, then end in an ellipsis.
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }

        with(tvCardSince) {
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }

        // Added after ivCard, so it draws on top of the picture.
        flCardContainer.addView(contentContainer)


        // Title, subtitle and info row sit below the card, each inset by extraSpacing on both
        // sides and centred or split within that width.
        addView(tvTitle)
        with(tvTitle) {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = baseSpacing
                leftMargin = extraSpacing
                rightMargin = extraSpacing
            }
            gravity = Gravity.CENTER_HORIZONTAL
        }

        addView(tvSubTitle)
        with(tvSubTitle) {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = microSpacing
                leftMargin = extraSpacing
                rightMargin = extraSpacing
            }
            gravity = Gravity.CENTER_HORIZONTAL
        }

        addView(infoContainer)
        with(infoContainer) {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = baseSpacing
                leftMargin = extraSpacing
                rightMargin = extraSpacing
            }

            setPadding(baseSpacing, baseSpacing, baseSpacing, baseSpacing)


        }
        // Gives the row a transparent fill and a grey stroke, sized by microSpacing and
        // picoSpacing.
        infoContainer.setBackgroundWithStrokeDefault(transparentColor, microSpacing.toFloat(), greyColor, picoSpacing)

        infoContainer.addView(tvInfoTitle)
        with(tvInfoTitle) {
            // Zero width with weight 1 on both info texts splits the row into equal halves; the
            // subtitle aligns to the end of its half.
            layoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        }

        infoContainer.addView(tvInfoSubTitle)
        with(tvInfoSubTitle) {
            layoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            gravity = Gravity.END
        }

    }

    /**
     * Declared after init, so it is set only after the init block has run; it is used only from
     * setViewProps, which setData calls.
     */
    private val elevationAnimator: StateListAnimator = AnimatorInflater.loadStateListAnimator(
            context,
            R.animator.anim_elevation_scale_v2
    )

    /**
     * Rebuilds the overlay anchored bottom-start in the frame, bottomMargin up from the picture's
     * bottom and leftMargin in from its left edge.
     */
    private fun setContentInsideImage(creditLimitData: EditionCreditLimitData) {
        contentContainer.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.START

            bottomMargin = this@EditionCardSnippetType2View.bottomMargin

            leftMargin = this@EditionCardSnippetType2View.leftMargin
            rightMargin = baseSpacing

        }
        // Clearing first keeps a second successful load from adding tvName or tvCardSince while
        // they still have a parent, which addView rejects with an exception.
        contentContainer.removeAllViews()
        contentContainer.addView(tvName)
        with(tvName) {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        tvName.setZTextDataDefault(
                ZTextData.createWithDefaults(
                        33,
                        creditLimitData.nameData
                )
        )
        contentContainer.addView(tvCardSince)
        with(tvCardSince) {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = picoSpacing
            }
        }

        tvCardSince.setZTextDataDefault(
                ZTextData.createWithDefaults(
                        2,
                        creditLimitData.cardSinceData
                )
        )


    }

    /**
     * Chooses the frame's style from three cases in order: a click action on the image wins over
     * showElevation, and otherwise the frame is flat and not clickable.
     */
    private fun setViewProps(creditLimitData: EditionCreditLimitData) {
        // A null showElevation counts as false.
        val showElevation = creditLimitData.showElevation == true
        val imageData = creditLimitData.imageData
        when {
            // Clickable case: no resting elevation, a white rounded background, and
            // elevationAnimator attached to the frame.
            imageData?.clickAction != null -> {

                flCardContainer.isClickable = true

                flCardContainer.elevation = zeroSpacing.toFloat()

                flCardContainer.setRoundedBackground(
                        ContextCompat.getColor(context, R.color.color_white),
                        baseSpacing.toFloat()
                )
                flCardContainer.stateListAnimator = elevationAnimator

            }
            showElevation -> {
                // Show shadow only rounded corners but not clickable
                flCardContainer.isClickable = false

                flCardContainer.elevation = microSpacing.toFloat()
                flCardContainer.setRoundedBackground(
                        ContextCompat.getColor(context, R.color.color_white),
                        baseSpacing.toFloat()
                )
                flCardContainer.stateListAnimator = null

            }
            else -> {
                // Clearing the background and animator undoes whatever an earlier model set on
                // this reused view.
                flCardContainer.isClickable = false

                flCardContainer.elevation = zeroSpacing.toFloat()
                flCardContainer.background = null
                flCardContainer.stateListAnimator = null
            }
        }

    }

    /**
     * A null model only clears the stored data; the views keep showing the previous model.
     */
    override fun setData(model: EditionCreditLimitData?) {
        this.data = model

        model?.let {


            // Falls back to transparent when the model's bgColor yields no colour.
            setBackgroundColor(
                    getColorFromData(
                            context, it.bgColor
                    ) ?: transparentColor
            )

            setViewProps(it)

            // The listener captures this model, so the overlay shows the model that started the
            // load; a failed load leaves the overlay as it was.
            ivCard.setImageDataDefault(it.imageData, null,
                    object : ZImageLoader.ImageLoadListener {
                        override fun onLoadStarted(view: View?) {}
                        override fun onLoadFailed(view: View?) {}
                        override fun onLoadSuccess(view: View?, bitmap: Bitmap?) {
                            if (view == null) {
                                return
                            }
                            // Overlay texts are placed only after a successful load that reports a
                            // non-null view.
                            setContentInsideImage(it)
                            // Waits for the next pre-draw pass of ivCard, after the new image has
                            // been laid out; the listener removes itself after one call.
                            OneShotPreDrawListener.add(ivCard) {
                                interaction?.onImageLoaded()
                            }
                        }
                    })

            tvTitle.setZTextDataDefault(ZTextData.createWithDefaults(34, it.titleData))
            tvSubTitle.setZTextDataDefault(ZTextData.createWithDefaults(13, it.subTitle))


            val infoData = it.infoDetails
            // Both info texts must be present; if only one is, the whole row is hidden.
            if (infoData?.titleData != null && infoData.subTitleData != null) {
                infoContainer.visibility = VISIBLE
                tvInfoTitle.setZTextDataDefault(ZTextData.createWithDefaults(23, infoData.titleData))

                tvInfoSubTitle.setZTextDataDefault(ZTextData.createWithDefaults(23, infoData.subTitleData))

            } else {
                infoContainer.visibility = GONE
            }

        }

    }

    companion object
}

/*
 * Renders a card with a square image inside a bordered container, three text lines, and either a
 * small bottom image or a tag pulled up to straddle the container's bottom edge. setData chooses
 * one of two image styles based on whether the image data carries a background color. It then
 * fills the texts, the bottom image or tag, and hidden dummy text views that reserve height.
 * MarginAdjuster runnables are posted so they run after layout, read the measured heights and set
 * top margins so the overlapping element sits half over the container.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2type19

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.zomato.ui.lib.R
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.getPixelOffset
import com.zomato.ui.lib.utils.getTextViewTypeFromData
import com.zomato.ui.lib.utils.parseColorOrDefault
import com.zomato.ui.lib.utils.setBackgroundWithStrokeDefault
import com.zomato.ui.lib.utils.setImageAspectSize
import com.zomato.ui.lib.utils.setImageDataDefault
import com.zomato.ui.lib.utils.setMarginsFromResources
import com.zomato.ui.lib.utils.setZImageDataOrHide
import com.zomato.ui.lib.utils.setZTextDataDefault

import app.ui.kit.base.snippets.common.interactions.listeners.SnippetClickListener
import app.ui.kit.base.utils.views.contracts.CardContract

import kotlinx.android.synthetic.main.layout_v2_image_text_snippet_type_19.view.*

class ZV2ImageTextSnippetType19 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    private val clickListener: SnippetClickListener? = null
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), CardContract<V2ImageTextSnippetDataType19> {

    // Corner radius handed to the bottom image helpers.
    private val cornerRadius = 2.5f
    private val imagePadding by lazy { resources.getDimensionPixelSize(R.dimen.sushi_spacing_micro) }
    private val imageNoPadding by lazy { resources.getDimensionPixelSize(R.dimen.sushi_spacing_femto) }
    private val dimen0 by lazy { resources.getDimensionPixelOffset(R.dimen.dimen_0) }
    // Kept so the image click listener reports the data from the latest setData call, which may be
    // null.
    private var snippetData: V2ImageTextSnippetDataType19? = null

    init {
        View.inflate(context, R.layout.layout_v2_image_text_snippet_type_19, this)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        clipToPadding = false
        clipChildren = false

        // snippetData is read when the click happens, not when the listener is set; without a
        // clickListener the click does nothing.
        image.setOnClickListener {
            clickListener?.onZV2ImageTextSnippetType19Clicked(snippetData)
        }
        // set padding here via code because we conditionally remove padding based on image background or not
        image.apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            aspectRatio = 1f
            // Initial padding on every side; the no-background branch of setData replaces it with
            // femto spacing.
            val imgPad = imagePadding
            setPadding(imgPad, imgPad, imgPad, imgPad)
        }
    }

    override fun setData(data: V2ImageTextSnippetDataType19?) {
        snippetData = data

        // Null data is still stored for the click callback, but the views keep whatever they
        // showed before.
        if (data == null) {
            return
        }

        image.setImageDataDefault(data.imageData)

        // conditionally padding the image inside the imageContainer based on
        // whether or not a background color is provided in the image data
        if (data.imageData?.backgroundColorHex.isNullOrEmpty()) {
            // No background: the image stretches to fill and is rounded by dimen_10, and the
            // container gets a white fill with a white, zero-width stroke.
            image?.setScaleType(ImageView.ScaleType.FIT_XY)

            image?.cornerRadius = image.context.getPixelOffset(R.dimen.dimen_10)

            imageContainer?.setPadding(imageNoPadding, imageNoPadding, imageNoPadding, imageNoPadding)
            image?.setPadding(imageNoPadding, imageNoPadding, imageNoPadding, imageNoPadding)
            image?.setMarginsFromResources(R.dimen.dimen_0, R.dimen.dimen_0, R.dimen.dimen_0, R.dimen.dimen_0)

            imageContainer.setBackgroundWithStrokeDefault(
                ContextCompat.getColor(context, R.color.sushi_white),
                image.context.getPixelOffset(R.dimen.dimen_10),
                ContextCompat.getColor(image.context, R.color.sushi_white),
                image.context.getPixelOffset(R.dimen.dimen_0)
            )
        } else {
            image?.setScaleType(ImageView.ScaleType.FIT_CENTER)

            // The white passed here is the default when the hex cannot be used.
            val backgroundColor = parseColorOrDefault(data.imageData?.backgroundColorHex, ContextCompat.getColor(context, R.color.sushi_white))
            image?.setMarginsFromResources(R.dimen.sushi_spacing_pico, R.dimen.sushi_spacing_pico, R.dimen.sushi_spacing_pico, R.dimen.sushi_spacing_pico)

            // With a background the container draws a grey_200 stroke of pico width, while the
            // image itself gets square corners and the container gets micro padding.
            imageContainer.setBackgroundWithStrokeDefault(
                backgroundColor,
                image.context.getPixelOffset(R.dimen.dimen_10),
                ContextCompat.getColor(image.context, R.color.sushi_grey_200),
                image.context.getPixelOffset(R.dimen.sushi_spacing_pico)
            )

            image?.cornerRadius = image.context.getPixelOffset(R.dimen.dimen_0)
            imageContainer?.setPadding(imagePadding, imagePadding, imagePadding, imagePadding)
        }

        // Applied in both branches so the container always casts the same shadow.
        imageContainer?.elevation = context.getPixelOffset(R.dimen.sushi_spacing_micro)

        // Title and dummy title use the same type value 23, so the dummy measures to the same line
        // height as the title.
        title.setZTextDataDefault(ZTextData.createWithDefaults(23, data.titleData))
        subtitle.setZTextDataDefault(ZTextData.createWithDefaults(12, data.subtitleData))
        subtitle2.setZTextDataDefault(ZTextData.createWithDefaults(12, data.subtitle2Data))

        // A tag takes priority: a valid URL with non-null tagData still hides the bottom image.
        if (data.bottomImageData?.url.isNullOrEmpty() || data.tagData != null) {
            bottomImage.visibility = View.GONE
        } else {
            bottomImage.setImageAspectSize(data.bottomImageData, cornerRadius,  R.dimen.dimen_12)
            bottomImage.setZImageDataOrHide(ZImageData.createFromImageData(data.bottomImageData), cornerRadius)
            // overlap the bottom image by half its height onto the image container
            bottomImage?.post(MarginAdjuster(bottomImage) {
                // Division binds before subtraction, so a 100px container and a 24px bottom image
                // give a top margin of 100 - 12 = 88px. Posting delays this until heights are
                // measured; before layout both would read 0.
                imageContainer?.let { it.height - (bottomImage?.height ?: dimen0) / 2 } ?: dimen0
            })
        }

        bottomTag?.apply {
            // The tag font is mapped to a text type, falling back to 23 when there is no tag or
            // font.
            val textViewType = data.tagData?.tagText?.font?.let { getTextViewTypeFromData(it) } ?: 23

            setTextViewType(textViewType)

            if (data.tagData != null) {
                setTagData(data.tagData, 0)
            } else {
                // INVISIBLE keeps the tag's space so neighbouring cards line up; GONE collapses
                // it.
                visibility = if (data.shouldTagInvisible) View.INVISIBLE else View.GONE
            }

            // Transparency 0.3 gives alpha 0.7; a missing tag or transparency gives full opacity.
            alpha = 1 - (data.tagData?.transparency?.toFloat() ?: 0.toFloat())

            val gradientColorData = data.tagData?.gradientColorData
            // Sets the radius on the data object itself before building the drawable.
            gradientColorData?.cornerRadius = context?.getPixelOffset(R.dimen.sushi_spacing_micro) ?: dimen0.toFloat()

            // Without gradient data the background becomes null.
            background = gradientColorData?.getLinearGradientColorDrawable(
                context,
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
            )

        }

        // overlap the tag by half its height onto the image container
        bottomTag?.post(MarginAdjuster(bottomTag) {
            // Posted even when the tag is hidden; same formula as the bottom image, using the
            // tag's measured height.
            imageContainer?.let { it.height - (bottomTag?.height ?: dimen0) / 2 } ?: dimen0
        })

        // Dummy views stay INVISIBLE to reserve height. Empty text with titleMinLines 2 still
        // reserves two lines, and Int.MIN_VALUE leaves minLines untouched. When the text is empty
        // and no positive minimum is set, the dummy is GONE.
        if (!data.titleData?.text.isNullOrEmpty() || data.titleMinLines > 0) {
            if (data.titleMinLines != Int.MIN_VALUE) {
                titleDummy?.minLines = data.titleMinLines
            }
            titleDummy?.setZTextDataDefault(
                ZTextData.createWithDefaults(23, data.titleData)
            )
            titleDummy?.visibility = View.INVISIBLE
        } else {
            titleDummy?.visibility = View.GONE
        }
        if (!data.subtitleData?.text.isNullOrEmpty() || data.subtitleMinLines > 0) {
            if (data.subtitleMinLines != Int.MIN_VALUE) {
                subtitleDummy?.minLines = data.subtitleMinLines
            }
            subtitleDummy?.setZTextDataDefault(
                ZTextData.createWithDefaults(12, data.subtitleData)
            )
            subtitleDummy?.visibility = View.INVISIBLE
        } else {
            subtitleDummy?.visibility = View.GONE
        }
        if (!data.subtitle2Data?.text.isNullOrEmpty() || data.subtitle2MinLines > 0) {
            if (data.subtitle2MinLines != Int.MIN_VALUE) {
                subtitle2Dummy?.minLines = data.subtitle2MinLines
            }
            subtitle2Dummy?.setZTextDataDefault(ZTextData.createWithDefaults(12, data.subtitle2Data))
            subtitle2Dummy?.visibility = View.INVISIBLE
        } else {
            subtitle2Dummy?.visibility = View.GONE
        }
    }

    // Runnable that replaces only the top margin of a view with a value computed when it runs, not
    // when it is created.
    private class MarginAdjuster(
        private val view: View,
        private val calculateMargin: () -> Int
    ) : Runnable {
        override fun run() {
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                val param = this

                // Start, end and bottom margins are kept. Reassigning layoutParams requests a new
                // layout, and views whose params are not MarginLayoutParams are left unchanged.
                param.setMargins(marginStart, calculateMargin.invoke(), marginEnd, bottomMargin)
                view.layoutParams = param
            }
        }
    }
}

/*
 * Shows a tappable card built from an image, an icon, a tag, a rating, a title, several subtitles,
 * a stepper and a pancake view. The constructor inflates the layout, styles the card and wires the
 * card-click and stepper callbacks once. setData stores the model in currentData and then fills
 * each child view from it. Every callback reads currentData when it fires, so taps do nothing
 * until non-null data has been set.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import app.ui.kit.base.utils.views.contracts.CardContract
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.atom.ZTruncatedTextView
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.molecules.ZStepper
import com.zomato.ui.lib.organisms.snippets.pancake.PancakeView
import com.zomato.ui.lib.snippets.RatingSnippetItem
import com.zomato.ui.lib.utils.setIconDataDefault
import com.zomato.ui.lib.utils.setMarginsFromConfig
import com.zomato.ui.lib.utils.setMarkdownTextData
import com.zomato.ui.lib.utils.setPressAnimation
import com.zomato.ui.lib.utils.setStepperData
import com.zomato.ui.lib.utils.setZImageDataOrHideDefault
import com.zomato.ui.lib.utils.setZTextData
import com.zomato.ui.lib.utils.setZTextDataDefault
import com.zomato.ui.lib.utils.updateMarginsFromResourcesDefault

class ZV2ImageTextSnippetType22 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val listener: ZV2ImageTextSnippetType22Listener? = null
) : CardView(context, attrs, defStyleAttr), CardContract<ZV2ImageTextSnippetDataType22> {

    /**
     * Line limit applied to both truncated subtitles, subtitle2 and subtitle3.
     */
    private val maxLines = 2
    /**
     * Read by the click and stepper callbacks; while it is null, those callbacks never reach the
     * listener.
     */
    var currentData: ZV2ImageTextSnippetDataType22? = null

    /**
     * Passed with tailText to subtitle2; subtitle3 gets the delimiter but an empty tail.
     */
    private val delimiter: String by lazy {
        resources.getString(R.string.expandable_text_delimiter)
    }

    private val tailText: String by lazy {
        resources.getString(R.string.expandable_tail_text)
    }

    private val spacingBase: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.sushi_spacing_base)
    }

    private val spacingExtra: Int by lazy {
        resources.getDimensionPixelOffset(R.dimen.sushi_spacing_extra)
    }

    private val spacingPico: Float by lazy {
        resources.getDimension(R.dimen.sushi_spacing_pico)
    }

    /**
     * When pressed, the card shrinks to 95% and drops to Z 0; on release it returns to scale 1 and
     * a Z of the micro spacing.
     */
    private val pressScaleX = 0.95f
    private val pressScaleY = 0.95f
    private val releaseScaleX = 1f
    private val releaseScaleY = 1f
    /**
     * Unlike the lazy dimensions above, this is read from resources while the object is being
     * constructed.
     */
    private val pressReleaseTranslation = resources.getDimensionPixelOffset(R.dimen.sushi_spacing_micro).toFloat()

    init {
        inflate(context, R.layout.layout_v2_image_text_snippet_type_22, this)
        cardElevation = spacingPico
        setPressAnimation(
            xScale = pressScaleX,
            yScale = pressScaleY,
            pressedZ = 0f,
            defaultXScale = releaseScaleX,
            defaultYScale = releaseScaleY,
            defaultZ = pressReleaseTranslation
        )
        radius = spacingExtra.toFloat()
        setContentPadding(spacingBase, spacingBase, spacingBase, spacingBase)
        // Sets a disabled colour config and a no-op handler for clicks on the disabled stepper.
        findViewById<ZStepper>(R.id.stepper).stepperV2.apply {
            setDisabledColorConfig(DISABLED_COLOR_CONFIG_2)
            setDisabledClickListener{ }
        }
        // Increment and decrement pass the current model to the listener, which decides what the
        // new count is.
        findViewById<ZStepper>(R.id.stepper).setStepperInterface(object : ZStepper.StepperInterface {
            override fun onIncrement() {
                currentData?.let {
                    listener?.onZV2ImageTextSnippetType22StepperIncrease(it)
                }
            }

            override fun onDecrement() {
                currentData?.let {
                    listener?.onZV2ImageTextSnippetType22StepperDecrease(it)
                }
            }
        })
        setOnClickListener {
            currentData?.let {
                listener?.onZV2ImageTextSnippetType22Clicked(it)
            }
        }
    }

    /**
     * Reads the visibility of the icon, tag and rating views, so it must run after
     * setTopContainerData has updated them.
     */
    private fun setTitleData(data: ZTextData?) {
        findViewById<ZTextView>(R.id.title).setZTextDataDefault(data)
        // The title drops its top margin when nothing is shown above it
        if(findViewById<ZIconFontTextView>(R.id.icon).visibility != View.VISIBLE &&
            findViewById<ZTag>(R.id.tag).visibility != View.VISIBLE &&
            findViewById<RatingSnippetItem>(R.id.ratingSnippet).visibility != View.VISIBLE) {
            findViewById<ZTextView>(R.id.title).updateMarginsFromResourcesDefault(marginTop = R.dimen.dimen_0)
        } else {
            findViewById<ZTextView>(R.id.title).updateMarginsFromResourcesDefault(marginTop = R.dimen.sushi_spacing_mini)
        }
    }

    /**
     * Each call decides whether its view is shown from the data it is given, and setTitleData
     * later depends on those results.
     */
    private fun setTopContainerData(data: ZV2ImageTextSnippetDataType22) {
        findViewById<ZIconFontTextView>(R.id.icon).setIconDataDefault(data.iconData)
        findViewById<ZTag>(R.id.tag).setZTagDataWithVisibility(data.tagData)
        findViewById<RatingSnippetItem>(R.id.ratingSnippet).setRatingSnippetItemWithVisibility(data.ratingData)
    }

    /**
     * A null argument clears currentData but leaves the views showing whatever was bound before.
     * When data is present, the top container is filled before the title so the title's margin
     * sees the new visibilities.
     */
    override fun setData(data: ZV2ImageTextSnippetDataType22?) {
        currentData = data

        data?.let {
            setMarginsFromConfig(it.marginLayoutConfig)
            setTopContainerData(it)
            findViewById<ZRoundedImageView>(R.id.image).setZImageDataOrHideDefault(it.imageData)
            setTitleData(it.titleData)
            findViewById<ZTextView>(R.id.subtitle).setZTextDataDefault(it.subtitleData)
            // Cut to maxLines (2) lines using the delimiter and the expandable tail text.
            findViewById<ZTruncatedTextView>(R.id.subtitle2).setTruncatedTextData(
                data = it.subtitle2Data,
                maxLines = maxLines,
                delimiter = delimiter,
                tailText = tailText
            )
            // Same two-line truncation as subtitle2, but with no tail text appended.
            findViewById<ZTruncatedTextView>(R.id.subtitle3).setTruncatedTextData(
                data = it.subtitle3Data,
                maxLines = maxLines,
                delimiter = delimiter,
                tailText = ""
            )
            findViewById<ZTextView>(R.id.subtitle4).setMarkdownTextData(it.subtitle4Data)
            findViewById<ZTextView>(R.id.subtitle5).setZTextData(it.subtitle5Data, 4, null)
            findViewById<ZStepper>(R.id.stepper).setStepperData(it.stepperData)
            findViewById<PancakeView>(R.id.pancake).setData(data = it.pancakeData)
        }
    }

    /**
     * Each method receives the model that was bound when the tap or stepper change happened.
     */
    interface ZV2ImageTextSnippetType22Listener {
        fun onZV2ImageTextSnippetType22Clicked(data: ZV2ImageTextSnippetDataType22)
        fun onZV2ImageTextSnippetType22StepperIncrease(data: ZV2ImageTextSnippetDataType22)
        fun onZV2ImageTextSnippetType22StepperDecrease(data: ZV2ImageTextSnippetDataType22)
    }
}

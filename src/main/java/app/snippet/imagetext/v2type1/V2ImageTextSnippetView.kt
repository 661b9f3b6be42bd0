/*
 * Inflates and binds an image-and-text card from V2ImageTextSnippetDataType1. The constructor
 * inflates the layout and fixes styling that never changes, such as the image aspect ratio, press
 * animation, tag shape and tag offset. setData then shows, fills or hides each child view from the
 * data and hands the toggle button and ratings to helpers. The bound data is kept in snippetData
 * so that later clicks report the latest bind, and the vertical subtitle builder is reused between
 * binds.
 */
package app.snippet.imagetext.v2type1

import android.animation.AnimatorInflater
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type1.V2ImageTextSnippetDataType1
import com.zomato.ui.lib.snippets.RatingSnippetItem
import com.zomato.ui.lib.snippets.ZMultiTagView
import com.zomato.ui.lib.utils.appendVerticalSubtitlesDefault
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.getPixelOffset
import com.zomato.ui.lib.utils.setBackgroundWithCornerRadiiAndStroke
import com.zomato.ui.lib.utils.setImageAspectSize
import com.zomato.ui.lib.utils.setImageDataDefault
import com.zomato.ui.lib.utils.setZImageDataOrHide
import com.zomato.ui.lib.utils.setZTextDataDefault
import com.zomato.ui.lib.organisms.snippets.helper.ToggleActionHelper
import com.zomato.ui.lib.organisms.snippets.interactions.BaseInteraction
import app.ui.kit.base.utils.views.contracts.CardContract

class V2ImageTextSnippetView: ConstraintLayout, CardContract<V2ImageTextSnippetDataType1> {
        @JvmOverloads
        constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, interaction: V2ImageTextInteraction? = null) : super(context, attrs, defStyleAttr) {
        inflate(getContext(), R.layout.layout_v2_image_text_snippet_type_1, this)
        this.interaction = interaction
        // WRAP_CONTENT in both directions is only the default, because a parent that adds this
        // view with its own params replaces these.
        layoutParams = ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        findViewById<ZRoundedImageView>(R.id.imageContainer).aspectRatio = 1.5F
        this.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.scale_animator)
        // Turning off clipping lets children draw past their own bounds rather than being cut at
        // the edge.
        clipChildren = false

        // The radii array holds an x,y pair for each corner in the order top-left, top-right,
        // bottom-right, bottom-left. Only the right corners get this radius, so the tag's left
        // edge stays square.
        val topTagRightRadius = getPixelOffset(context, R.dimen.v2_type1_corner_radius).toFloat()
        findViewById<ZTextView>(R.id.image_tag_text).setBackgroundWithCornerRadiiAndStroke(
            color = ContextCompat.getColor(context, R.color.tag_background_transparency),
            cornerRadii  = floatArrayOf(
                0f, // Top-left
                0f, // Top-left
                topTagRightRadius, // Top-right
                topTagRightRadius, // Top-right
                topTagRightRadius, // Bottom-right
                topTagRightRadius, // Bottom-right
                0f, // Bottom-left
                0f  // Bottom-left
            ),
            borderColor = ContextCompat.getColor(context, R.color.tag_background_transparency),
            stroke = getPixelOffset(context, R.dimen.sushi_spacing_femto).toInt())

        // The value is negated so the tag row moves left. For a mini spacing of 8 px, translationX
        // becomes -8f.
        val offset = - resources.getDimensionPixelSize(R.dimen.sushi_spacing_mini)
        findViewById<LinearLayout>(R.id.tag_layout).translationX = offset.toFloat()
    }

    /**
     * Kotlin runs this initializer before the constructor body, so the null here does not
     * overwrite the interaction assigned in the constructor.
     */
    var interaction: V2ImageTextInteraction? = null
    private var snippetData: V2ImageTextSnippetDataType1? = null
    /**
     * One builder is reused for every bind and cleared at the start of setData, so subtitles from
     * an earlier bind do not pile up.
     */
    private val verticalSubtitleBuilder: SpannableStringBuilder = SpannableStringBuilder()


    /**
     * V2ImageTextInteraction extends BaseInteraction, so the type check passes for any non-null
     * listener and gives null when there is none.
     */
    private fun setUpToggleActionView(data: V2ImageTextSnippetDataType1) {
        ToggleActionHelper.setupToggleButton(
            findViewById<ZButton>(R.id.rightAction),
            data.rightToggleButton,
            data,
            if (interaction is BaseInteraction) interaction else null
        )
    }

    /**
     * A null argument returns at once and leaves whatever an earlier bind displayed.
     */
    override fun setData(data: V2ImageTextSnippetDataType1?) {
        if (data == null) return

        verticalSubtitleBuilder.clear()
        // The click listener reads this field when the click happens, not at bind time, so it
        // always reports the most recently bound data.
        snippetData = data

        findViewById<ZRoundedImageView>(R.id.imageContainer).apply {
            setImageDataDefault(
                data.imageData,
                aspectRatio = 1.5f
                )
        }

        findViewById<ZTextView>(R.id.title).apply {
            ZTextData.createWithDefaults(
                24,
                data.titleData
            ).let {
                setZTextDataDefault(it)
            }
        }

        findViewById<ZTextView>(R.id.subtitle1).apply {
            ZTextData.createWithDefaults(
                21,
                data.subtitleData
            ).let {
                setZTextDataDefault(it)
            }
        }


        // Subtitles are appended with a single-space separator into the shared builder. The view
        // is hidden when the list is null or empty, and also when the view or its context cannot
        // be found.
        data.verticalSubtitles?.takeIf { it.isNotEmpty() }?.let { subtitles ->
            findViewById<ZTextView>(R.id.verticalSubtitiles)
                ?.context
                ?.let { context ->
                    findViewById<ZTextView>(R.id.verticalSubtitiles)?.apply {
                        visibility = View.VISIBLE

                        appendVerticalSubtitlesDefault(
                            verticalSubtitleBuilder,
                            context,
                            subtitles,
                            separator = " "
                        )

                        this.text = verticalSubtitleBuilder
                    }
                } ?: run { findViewById<ZTextView>(R.id.verticalSubtitiles)?.visibility = View.GONE}
        } ?: run { findViewById<ZTextView>(R.id.verticalSubtitiles)?.visibility = View.GONE}

        // Tags are shown only when tagDataList holds at least one entry. Otherwise the view is set
        // INVISIBLE rather than GONE, so it still keeps its space in the layout.
        data.multiTagData
            ?.takeIf { !it.tagDataList.isNullOrEmpty() }
            ?.let {
                findViewById<ZMultiTagView>(R.id.multitag_view).apply {
                    setMultiTagData(it)
                    visibility = View.VISIBLE
                }
            }
            ?: run {
                findViewById<ZMultiTagView>(R.id.multitag_view).apply {
                    visibility = View.INVISIBLE
                }
            }

        setUpToggleActionView(data)

        // Unresolvable color data falls back to transparent, while missing bgColor falls back to
        // z_color_background.
        data.bgColor?.let { colorData ->
            findViewById<ZRoundedImageView>(R.id.imageContainer)?.context?.let { context ->
                setBackgroundColor(
                        getColorFromData(context, colorData) ?:
                        ContextCompat.getColor(findViewById<ZRoundedImageView>(R.id.imageContainer).context, R.color.color_transparent)
                )
            }
        } ?: run {
            setBackgroundColor(ContextCompat.getColor(findViewById<ZRoundedImageView>(R.id.imageContainer).context, R.color.z_color_background))
        }

        data.actionitemData?.let {
            // Setting a click listener also makes the view clickable. When there is no action
            // data, clickability is switched off instead.
            setOnClickListener{
                interaction?.onImageTextType1V2Click(snippetData)
            }
        }?: run{
            isClickable = false
        }

        setUpRatingView(data)

            // A null topTag hides the whole tag row. Otherwise its text is drawn in white by
            // default.
            if (snippetData?.topTag == null) {
                findViewById<LinearLayout>(R.id.tag_layout).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.tag_layout).visibility = View.VISIBLE
                findViewById<ZTextView>(R.id.image_tag_text).apply {
                    snippetData?.topTag?.tagText.let {
                        setZTextDataDefault(
                            ZTextData.createWithDefaults(
                                23,
                                snippetData?.topTag?.tagText,
                                defaultTextColor = R.color.sushi_white
                            )
                        )
                    }
                }
            }

        // The image is hidden when its url is null or empty, or whenever multiTagData exists at
        // all, even with an empty tag list. For example, a url with null multiTagData shows the
        // image at a 2.5 aspect ratio.
        if (snippetData?.bottomLeftImage?.url.isNullOrEmpty() || snippetData?.multiTagData != null) {
            findViewById<ZRoundedImageView>(R.id.bottom_left_image).apply {
                this.visibility = View.GONE
            }
        } else {
            findViewById<ZRoundedImageView>(R.id.bottom_left_image).apply {

                setImageAspectSize(
                    snippetData?.bottomLeftImage,
                    2.5f,
                    R.dimen.dimen_13
                )

                setZImageDataOrHide(
                    ZImageData.createFromImageData(snippetData?.bottomLeftImage),
                    aspectRatio = 2.5f
                )

            }
        }

        // Handling bottom right tag
        findViewById<ZTag>(R.id.bottomRightTag)?.apply {
            // Set tag data
            setBackgroundColor(snippetData?.bottomRightTag, R.color.sushi_white, R.color.sushi_black)
        }

        // Transparency Data
        findViewById<ZTag>(R.id.bottomRightTag)?.apply {
            // Transparency is inverted into alpha: 0.3 gives an alpha of 0.7, and a missing value
            // gives full opacity, 1.
            alpha = 1f - (snippetData?.bottomRightTag?.transparency?.toFloat() ?:0.0f)
        }

        // padding
        findViewById<ZTag>(R.id.bottomRightTag)?.apply {
            // setPadding takes left, top, right, bottom, so the left and bottom padding are nano
            // and the top and right padding are pico.
            setPadding(
                getPixelOffset(context, R.dimen.sushi_spacing_nano).toInt(),
                getPixelOffset(context, R.dimen.sushi_spacing_pico).toInt(),
                getPixelOffset(context, R.dimen.sushi_spacing_pico).toInt(),
                getPixelOffset(context, R.dimen.sushi_spacing_nano).toInt())
        }

    }

    /**
     * Shows the rating view only for a non-empty rating list and passes null as the second
     * argument. A null or empty list hides it with GONE.
     */
    private fun setUpRatingView(data: V2ImageTextSnippetDataType1?) {

        data?.ratingData
            ?.takeIf { it.isNotEmpty() }
            ?.let { ratingDataList ->
                findViewById<RatingSnippetItem>(R.id.ratingSnippet)?.visibility = View.VISIBLE
                findViewById<RatingSnippetItem>(R.id.ratingSnippet)?.setRatingData(ratingDataList, null)
            }
                ?: run {
                    findViewById<RatingSnippetItem>(R.id.ratingSnippet)?.visibility = View.GONE
                }
    }

}

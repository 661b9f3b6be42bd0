/*
 * Binds an ImageTextSnippetDataType22 onto an inflated card layout. The card has an image with an
 * optional play button and a rounded info tag, a title, three optional subtitles, a logo and a
 * right-hand button. The constructor inflates the layout, caches four child views, and sets up
 * click handling, the state animator and fixed styling once. setData then fills the parts from the
 * data on every bind, and sets the info tag, subtitles and logo to GONE when their data is null,
 * so a reused view drops values from an earlier item. The bound item is stored last so the click
 * callback hands the listener the current item, while impressions go through the same listener
 * guarded by the data's isTracked flag.
 */
package ui.imagetext.type22

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.imagetext.type22.ImageTextSnippetDataType22
import com.zomato.ui.lib.utils.getPixelOffset
import com.zomato.ui.lib.utils.getTextViewTypeFromData
import com.zomato.ui.lib.utils.setImageDataDefault
import com.zomato.ui.lib.utils.setOvalBackgroundWithStroke
import com.zomato.ui.lib.utils.setZImageData
import com.zomato.ui.lib.utils.setZTextDataDefault
import app.ui.kit.base.utils.views.contracts.CardContract

/**
 * Snippet showing an image with an optional play button and info tag, followed by a title,
 * up to three subtitles, a logo and a right action button.
 */
class ImageTextType22View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var interaction: ImageTextType22Listener? = null
) : LinearLayout(context, attrs, defStyleAttr), CardContract<ImageTextSnippetDataType22> {

    /**
     * Corner radius in pixels for the info tag's rounded outline; read inside the outline provider
     * each time the outline is computed.
     */
    private val cornerRadius = resources.getDimensionPixelSize(R.dimen.sushi_spacing_nano)
    /**
     * Item from the most recent non-null setData; null until then, so a click before the first
     * bind reports null to the listener.
     */
    private var data: ImageTextSnippetDataType22? = null
    /**
     * These four views are looked up once in init and reused on every bind, unlike the subtitle,
     * logo and button views that setData finds on each call.
     */
    private lateinit var imageView: ZRoundedImageView
    private lateinit var titleTextView: ZTextView
    private lateinit var playButton: ZIconFontTextView
    private lateinit var infoTextView: ZTextView

    init {
        // Inflation must come first: every findViewById below depends on the children it adds to
        // this layout.
        inflate(getContext(), R.layout.layout_image_text_snippet_type_22, this)

        /**
         * sets click listener
         */
        setOnClickListener { interaction?.onImageTextType22Click(data) }

        // Loads a state list animator from resources so the card animates when its view state
        // changes.
        stateListAnimator = AnimatorInflater.loadStateListAnimator(
                context,
                R.animator.scale_animator
        )

        imageView = findViewById(R.id.image)
        imageView.aspectRatio = 0.75f

        infoTextView = findViewById(R.id.infoTextView)
        // The rounded outline is computed from the view's current size, and clipToOutline makes
        // the red background set in setData follow those corners once Android first asks for the
        // outline.
        infoTextView.outlineProvider =
            object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    view?.let {
                        outline?.setRoundRect(0, 0, it.width, it.height, cornerRadius.toFloat())
                        it.clipToOutline = true
                    }
                }
            }

        titleTextView = findViewById(R.id.titleTextView)
        playButton = findViewById(R.id.playButton)
        // The play button's oval fill and white stroke are fixed here once; setData only toggles
        // its visibility.
        playButton.setOvalBackgroundWithStroke(
            color = resources.getColor(R.color.color_black_alpha_forty_four),
            strokeColor = resources.getColor(R.color.sushi_white),
            strokeWidth = resources.getDimensionPixelOffset(R.dimen.sushi_stoke_width_small)
        )
    }

    override fun setData(snippetData: ImageTextSnippetDataType22?) {
        // A null item returns before anything changes, so the view keeps showing the previous item
        // and data is not updated.
        if (snippetData == null) {
            return
        }
        // report the impression only once per data item
        if (!snippetData.isTracked) {
            // The flag lives on the data object and is set before the callback, so binding the
            // same object again does not report it twice; it is set even when interaction is null.
            snippetData.isTracked = true
            interaction?.onImageTextType22Impression(snippetData)
        }

        imageView.setImageDataDefault(snippetData.imageData, 0.75f)
        when {
            // Only a value of exactly 1 shows the play button; 0 or any other value hides it.
            snippetData.showPlayButton == 1 -> playButton.visibility = View.VISIBLE
            else -> {
                playButton.visibility = View.GONE
            }
        }

        val infoData = snippetData.infoData

        if (infoData != null) {
            infoTextView.setZTextDataDefault(
                ZTextData.createWithDefaults(
                    23,
                    data = infoData,
                    defaultTextColor = R.color.sushi_white
                )
            )
            // This red background is clipped to the rounded outline set up in init.
            infoTextView.setBackgroundColor(resources.getColor(R.color.sushi_red_600))
            infoTextView.visibility = View.VISIBLE
        } else {
            infoTextView.visibility = View.GONE
        }

        // The block runs even when titleData is null, with it then null, so text size and letter
        // spacing are reset on every bind.
        snippetData.titleData.let {
            titleTextView.setZTextDataDefault(
                ZTextData.createWithDefaults(
                    14,
                    data = it,
                    defaultTextColor = android.R.attr.textColorPrimary
                )
            )
            // Worked cases: no titleData or no font gives null and falls to sushi_textsize_050; a
            // font resolving to 15 also uses 050; any other type uses the size
            // ZTextView.getTextSizeDimen returns for it.
            val textViewType = it?.font?.let { font -> getTextViewTypeFromData(font) }
            // text type 15 keeps the default title text size
            if (textViewType != null && textViewType != 15) {
                titleTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getPixelOffset(context, ZTextView.getTextSizeDimen(textViewType))
                )
            } else {
                titleTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getPixelOffset(context, R.dimen.sushi_textsize_050)
                )
            }

            // Missing titleData or letter spacing falls back to 0.2f, not 0.
            titleTextView.letterSpacing = it?.letterSpacing ?: 0.2f
        }

        // Each subtitle view is found anew per bind and hidden when its data is null, so a
        // recycled view drops old text.
        val subtitleTextView: ZTextView = findViewById(R.id.subtitleTextView)
        val subtitle = snippetData.subtitleData
        if (subtitle != null) {
            subtitleTextView.setZTextDataDefault(
                ZTextData.createWithDefaults(
                    12,
                    data = subtitle,
                    defaultTextColor = android.R.attr.textColorSecondary
                )
            )
            subtitleTextView.visibility = View.VISIBLE
        } else {
            subtitleTextView.visibility = View.GONE
        }

        val subtitle2TextView: ZTextView = findViewById(R.id.subtitle2TextView)
        val subtitle2 = snippetData.subtitle2Data
        if (subtitle2 != null) {
            subtitle2TextView.setZTextDataDefault(
                ZTextData.createWithDefaults(
                    21,
                    data = subtitle2,
                    defaultTextColor = android.R.attr.textColorSecondary
                )
            )
            subtitle2TextView.visibility = View.VISIBLE
        } else {
            subtitle2TextView.visibility = View.GONE
        }

        val subtitle3TextView: ZTextView = findViewById(R.id.subtitle3TextView)
        val subtitle3 = snippetData.subtitle3Data
        if (subtitle3 != null) {
            subtitle3TextView.setZTextDataDefault(
                ZTextData.createWithDefaults(
                    2,
                    data = subtitle3,
                    defaultTextColor = R.color.sushi_grey_300
                )
            )
            subtitle3TextView.visibility = View.VISIBLE
        } else {
            subtitle3TextView.visibility = View.GONE
        }

        val logo = snippetData.logoData
        // The logo is drawn with CENTER scaling over a transparent background.
        val logoImageView: ZRoundedImageView = findViewById(R.id.logo)
        if (logo != null) {
            logoImageView.setZImageData(
                ZImageData.createFromImageData(
                    data = logo,
                    bgColorRes = R.color.color_transparent,
                    scaleType = ImageView.ScaleType.CENTER
                )
            )
            logoImageView.visibility = View.VISIBLE
        } else {
            logoImageView.visibility = View.GONE
        }

        // Looked up as nullable so a layout without this button skips it; when present it receives
        // snippetData.button on each bind, null included.
        val rightAction: ZButton? = findViewById(R.id.rightAction)
        if (rightAction != null) {
            rightAction.setData(
                snippetData.button
            )
        }

        // Stored last so the click listener from init sends this item.
        this.data = snippetData
    }
}

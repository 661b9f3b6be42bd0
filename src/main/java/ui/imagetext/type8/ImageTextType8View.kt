/*
 * Binds an ImageTextSnippetDataType8 onto a vertical card holding an image, a title, a subtitle,
 * an optional text, a start-side tag, a rating snippet and a background colour. init inflates the
 * layout and sets the image aspect ratio, the state animator and child clipping once. setData then
 * looks up the children by id on every call and applies the data, with fallbacks for missing
 * styling. Click handling is decided per bind from clickAction, and the bound item is stored last
 * so the click callback passes the current one to the listener.
 */
package ui.imagetext.type8

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.TextSizeData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.imagetext.type8.ImageTextSnippetDataType8
import com.zomato.ui.lib.snippets.RatingSnippetItem
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.getGravityFromAlignment
import com.zomato.ui.lib.utils.getPixelOffset
import com.zomato.ui.lib.utils.getTextViewTypeFromData
import com.zomato.ui.lib.utils.setImageDataDefault
import com.zomato.ui.lib.utils.setMarginsFromResourcesDefault
import com.zomato.ui.lib.utils.setZTextDataDefault
import app.ui.kit.base.utils.views.contracts.CardContract

class ImageTextType8View @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var interaction: ImageTextType8Listener? = null
) : LinearLayout(context, attrs, defStyleAttr), CardContract<ImageTextSnippetDataType8> {
    // Last item passed to setData; the click listener reads it when a tap happens, not when the
    // listener is attached.
    private var data: ImageTextSnippetDataType8? = null

    override fun setData(snippetData: ImageTextSnippetDataType8?) {
        // A null item leaves everything as it was, including data and the click setup.
        if (snippetData == null) {
            return
        }
        // Margins are applied only when layoutConfigData exists; otherwise margins from an earlier
        // bind stay.
        snippetData.layoutConfigData?.let {
            setMarginsFromResourcesDefault(
                start = it.marginStart,
                end = it.marginEnd
            )
        }

        val imageContainer: ZRoundedImageView = findViewById(R.id.imageContainer)
        // View.foreground needs API 23, so older devices get no gradient. The gradient follows
        // ratingData, while the rating snippet further down follows ratingBottomData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (snippetData.ratingData != null) {
                imageContainer.foreground =
                    context.getDrawable(R.drawable.gradient_bottom_right_drawable)
            } else {
                imageContainer.foreground = null
            }
        }

        imageContainer.setImageDataDefault(snippetData.imageData)

        val titleTextView: ZTextView = findViewById(R.id.titleTextView)
        titleTextView.setZTextDataDefault(
            ZTextData.createWithDefaults(
                35,
                data = snippetData.titleData
            )
        )
        // text type 15 keeps the default title text size
        titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, getPixelOffset(
                context,
                (snippetData.titleData?.font ?: TextSizeData("semibold", "500")).let {
                    // A null font falls back to TextSizeData("semibold", "500") before resolving;
                    // the !! requires that the font resolves to a type, otherwise the bind throws.
                    getTextViewTypeFromData(it)!!
                }.let {
                    if (it != 15) ZTextView.getTextSizeDimen(it) else R.dimen.sushi_textsize_050
                }
            )
        )
        // Defaults when titleData or a field is missing: letter spacing 0f, one line, and START
        // gravity when alignment is null or empty.
        titleTextView.letterSpacing = snippetData.titleData?.letterSpacing ?: 0f
        titleTextView.maxLines = snippetData.titleData?.maxLines ?: 1
        titleTextView.gravity = snippetData.titleData?.alignment.takeIf { !it.isNullOrEmpty() }?.let { getGravityFromAlignment(it) } ?: Gravity.START
        val subtitleTextView: ZTextView = findViewById(R.id.subtitleTextView)
        // Subtitle and optional text are bound without visibility changes; each defaults to one
        // line.
        subtitleTextView.setZTextDataDefault(
            ZTextData.createWithDefaults(
                22,
                data = snippetData.subtitleData,
                defaultTextColor = android.R.attr.textColorSecondary
            )
        )
        subtitleTextView.maxLines = snippetData.subtitleData?.maxLines ?: 1

        val optionalTextView: ZTextView = findViewById(R.id.optionalTextView)
        optionalTextView.setZTextDataDefault(
            ZTextData.createWithDefaults(
                22,
                data = snippetData.optionalTextData,
                defaultTextColor = android.R.attr.textColorSecondary
            )
        )
        optionalTextView.maxLines = snippetData.optionalTextData?.maxLines ?: 1
        // A tag counts only if its text is non-empty; a tag with null or empty text is treated as
        // absent.
        val tagData = snippetData.leftTagData.takeIf { !it?.text.isNullOrEmpty() }

        val tagLayout: LinearLayout = findViewById(R.id.tag_layout)

        if (tagData != null) {
            // Shifts the tag toward the left by sushi_spacing_mini.
            tagLayout.translationX = -resources.getDimensionPixelSize(R.dimen.sushi_spacing_mini).toFloat()
            tagLayout.visibility = View.VISIBLE
            findViewById<ZTextView>(R.id.image_tag_text)?.text = tagData.text
        } else {
            // The offset is reset so a reused view that hides the tag does not keep the shift.
            tagLayout.translationX = 0f
            tagLayout.visibility = View.GONE
        }

        val ratingSection = snippetData.ratingBottomData
        // Nullable lookup: the snippet shows only when both the data and the view exist; otherwise
        // it is hidden if present.
        val ratingSnippet = findViewById<RatingSnippetItem?>(R.id.ratingSnippet)
        if (ratingSection != null && ratingSnippet != null) {
            ratingSnippet.visibility = View.VISIBLE
            ratingSnippet.setRatingSnippetItemData(ratingSection, null)
        } else {
            ratingSnippet?.visibility = View.GONE
        }
        // The let returns the Unit from setBackgroundColor, so the elvis branch runs only when
        // bgColor is null; a null bgColor and one that getColorFromData cannot resolve both end as
        // transparent.
        snippetData.bgColor?.let {
            val backgroundColor = getColorFromData(imageContainer.context, it)
                ?: ContextCompat.getColor(imageContainer.context, R.color.color_transparent)
            setBackgroundColor(backgroundColor)
        } ?: ContextCompat.getColor(imageContainer.context, R.color.color_transparent).let {
            setBackgroundColor(it)
        }
        // setOnClickListener also makes the view clickable, so clickability follows clickAction on
        // each bind.
        if (snippetData.clickAction != null) {
            setOnClickListener { interaction?.onImageTextType8Click(data) }
        } else {
            isClickable = false
        }

        // Stored last; an early return never reaches here.
        this.data = snippetData
    }

    // Runs at construction, before any setData, even though it sits below setData in the class
    // body.
    init {
        orientation = LinearLayout.VERTICAL

        // Inflates the children into this layout; the lookups by id in setData depend on it.
        inflate(getContext(), R.layout.layout_image_text_snippet_type_8, this)

        findViewById<ZRoundedImageView>(R.id.imageContainer).aspectRatio = 1.15f
        stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context,
            R.animator.scale_animator
        )

        // Children drawing past this layout's edges are not cut off.
        clipChildren = false
    }
}

/*
 * Renders an ImageTextSnippetDataType33 as a rounded, elevated card. init inflates the layout once
 * and sets elevation and clipping. setData then binds each field to its child view on every call.
 * Most fields either set their view or hide it, so a reused card does not keep views from an
 * earlier bind. The left image goes to either a Lottie animation or a static image. The subtitle
 * string is built with "$" placeholders whose icon codes are passed, in order, to IconTextBuilder.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type33

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.core.ui.kit.atom.IconTextBuilder
import app.ui.kit.base.utils.views.contracts.CardContract
import com.zomato.ui.lib.R
import com.zomato.ui.lib.animation.ZLottieAnimationView
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZTagData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.createRoundedBackground
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.getPixelOffset
import com.zomato.ui.lib.utils.getTextViewTypeFromData
import com.zomato.ui.lib.utils.setImageDataDefault
import com.zomato.ui.lib.utils.setImageDataOrHide
import com.zomato.ui.lib.utils.setMarkdownTextData
import com.zomato.ui.lib.utils.setRoundedBackground
import com.zomato.ui.lib.utils.setZTextDataDefault

class ZImageTextSnippetType33 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : CardView(context, attrs, defStyle), CardContract<ImageTextSnippetDataType33> {

    init {
        inflate(getContext(), R.layout.layout_image_text_snippet_type_33, this)
        elevation = context.getPixelOffset(R.dimen.sushi_spacing_mini).toFloat()
        // Child, padding and outline clipping are turned off on the card so its children can draw
        // past its bounds. Only the main image is clipped to its own outline.
        clipChildren = false
        clipToPadding = false
        clipToOutline = false
        findViewById<ZRoundedImageView>(R.id.image).clipToOutline = true
    }

    override fun setData(data: ImageTextSnippetDataType33?) {
        // A null data returns at once and leaves the card as it was last bound; nothing is
        // cleared.
        data ?: return
        // A null imageData clears the main image so a recycled card shows no stale picture.
        findViewById<ZRoundedImageView?>(R.id.image)?.setImageDataDefault(data.imageData)

        // The Lottie view is used only when the left image has a non-empty animation URL and the view exists
        data.leftImageData?.animationData?.takeIf { !it.url.isNullOrEmpty() }?.let { animationData ->
            findViewById<ZRoundedImageView?>(R.id.leftImage)?.visibility = View.GONE
            findViewById<ZLottieAnimationView?>(R.id.lottieImageAnimaation)?.visibility = View.VISIBLE
            findViewById<ZLottieAnimationView?>(R.id.lottieImageAnimaation)
                ?.setAnimationFromUrl(animationData.url)
            findViewById<ZLottieAnimationView?>(R.id.lottieImageAnimaation)?.playAnimation()
        } ?: run {
            // This branch runs when there is no left image, no animation data or an empty URL. The
            // Lottie view is hidden, and setImageDataOrHide either shows the static left image or
            // hides it, with 1f as its second argument.
            findViewById<ZLottieAnimationView?>(R.id.lottieImageAnimaation)?.visibility = View.GONE
            findViewById<ZRoundedImageView?>(R.id.leftImage)?.setImageDataOrHide(data.leftImageData, 1f)
        }

        // The card background falls back to white when bgColor is null or cannot be resolved. Its
        // corners use the page-side spacing dimension.
        setRoundedBackground(
            color = context.getColorFromData(data.bgColor) ?: ContextCompat.getColor(context, R.color.sushi_white),
            cornerRadius = context.getPixelOffset(R.dimen.sushi_spacing_page_side))

        findViewById<ZTag>(R.id.title_tag).run {
            setZTagDataWithVisibility(ZTagData.createFromTagData(data.tag))
            // The tag uses its own colour if that resolves, otherwise purple 900. Both branches
            // use the dimen_0 corner radius.
            context.getColorFromData(data.tag?.tagColorData)?.let {
                this.createRoundedBackground(bgColor = it, cornerRadius = context.getPixelOffset(R.dimen.dimen_0))
            } ?: run {
                this.createRoundedBackground(bgColor = ContextCompat.getColor(context, R.color.sushi_purple_900), cornerRadius = context.getPixelOffset(R.dimen.dimen_0))
            }
        }

        findViewById<ZTextView>(R.id.title).run {
            setMarkdownTextData(zTextData = ZTextData.createWithDefaults(23, data.titleData))
            // The title and subtitle2 both fall back to 3 lines when the data gives no maxLines.
            maxLines = data.titleData?.maxLines ?: 3
        }

        val subtitle = data.subtitleData
        if (subtitle != null) {
            findViewById<ZTextView>(R.id.subtitle).run {
                visibility = View.VISIBLE
                val subtitleText = subtitle.text
                // The colour falls back to black, and the same value is applied again through
                // setTextColor below.
                val color =  context.getColorFromData(subtitle.color) ?: ContextCompat.getColor(context, R.color.sushi_black)
                val suffix = subtitle.suffixIcon?.code
                val prefix = subtitle.prefixIcon?.code
                // Each "$" is a placeholder that gets replaced by the matching icon code in args
                val builder = StringBuilder()
                val args = mutableListOf<String>()
                // With prefix code p, text "Hi" and suffix code s, the builder reads "$  Hi  $"
                // and args is [p, s], so placeholders and codes stay in the same order. An empty
                // or null code adds neither a placeholder nor an arg.
                if (!prefix.isNullOrEmpty()) {
                    builder.append("$").append(" ").append(" ")
                    args.add(prefix)
                }

                builder.append(subtitleText)

                if (!suffix.isNullOrEmpty()) {
                    builder.append(" ").append(" ").append("$")
                    args.add(suffix)
                }

                // Passes the placeholder string, the codes in order, the sushi_textsize_300 pixel
                // size and the resolved colour.
                text = IconTextBuilder.build(
                    context,
                    builder,
                    args.toTypedArray(),
                    null,
                    null,
                    false,
                    context.getPixelOffset(R.dimen.sushi_textsize_300),
                    color
                )

                // The font type falls back to 12 when the subtitle has no font.
                setTextViewType(subtitle.font?.getTextViewTypeFromData() ?: 12)
                setTextColor(context.getColorFromData(subtitle.color) ?: ContextCompat.getColor(context, R.color.sushi_black))
                maxLines = subtitle.maxLines ?: 3
            }
        } else {
            // A null subtitle hides the view instead of binding empty text.
            findViewById<ZTextView>(R.id.subtitle).visibility = View.GONE
        }

        findViewById<ZTextView>(R.id.subtitle2).run {
            setZTextDataDefault(data = ZTextData.createWithDefaults(12, data.subtitle2Data))
            maxLines = data.subtitle2Data?.maxLines ?: 3
        }

        // Only the value 1 shows the cross; null, 0 or any other number hides it. This method sets
        // no click listener on the cross.
        if (data.shouldShowCross == 1) {
            findViewById<ZIconFontTextView>(R.id.cancel).visibility = View.VISIBLE
        } else {
            findViewById<ZIconFontTextView>(R.id.cancel).visibility = View.GONE
        }

    }
}

/*
 * Walks the text once, swapping each '$' for the next icon string and colouring every piece. It
 * then sizes the whole result.
 */
package app.core.ui.kit.atom

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

/** Builds text in which each '$' stands for the next icon-font glyph. */
object IconTextBuilder {
    @JvmStatic
    fun build(
        context: Context,
        text: CharSequence,
        icons: Array<String>,
        iconColors: IntArray?,
        iconSizes: IntArray?,
        center: Boolean,
        fontSize: Float,
        textColor: Int
    ): CharSequence {
        val out = SpannableStringBuilder()
        var iconIndex = 0
        for (ch in text) {
            // Once the icons run out, any further '$' stays as literal text in textColor.
            if (ch == '$' && iconIndex < icons.size) {
                val start = out.length
                out.append(icons[iconIndex])
                // Falls back to the first icon colour, then to textColor; with colours [red] and
                // two icons, both icons are red.
                val color = iconColors?.getOrNull(iconIndex) ?: iconColors?.firstOrNull() ?: textColor
                out.setSpan(ForegroundColorSpan(color), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Icons with no size entry get only the fontSize span set at the end.
                iconSizes?.getOrNull(iconIndex)?.let { out.setSpan(AbsoluteSizeSpan(it), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                iconIndex++
            } else {
                val start = out.length
                out.append(ch)
                out.setSpan(ForegroundColorSpan(textColor), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // fontSize is cut to whole pixels, since AbsoluteSizeSpan(int) takes pixels.
        out.setSpan(AbsoluteSizeSpan(fontSize.toInt()), 0, out.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return out
    }
}

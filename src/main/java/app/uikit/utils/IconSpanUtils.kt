package app.uikit.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

object IconSpanUtils {
    /**
     * Text with each "$" replaced, in order, by the next icon glyph of iconCodes, drawn at iconSize px
     * (unless matchTextSize) in its colour of iconColors, else iconColor. Spare "$" stay as they are.
     */
    @JvmStatic
    fun buildIconText(
        context: Context, text: CharSequence, iconCodes: Array<String>, iconColors: IntArray?, iconSizes: IntArray?,
        matchTextSize: Boolean, iconSize: Float, iconColor: Int
    ): CharSequence {
        val builder = SpannableStringBuilder(text)
        var from = 0
        iconCodes.forEachIndexed { i, code ->
            val at = builder.indexOf("$", from).takeIf { it >= 0 } ?: return builder
            builder.replace(at, at + 1, code)
            val end = at + code.length
            builder.setSpan(ForegroundColorSpan(iconColors?.getOrNull(i) ?: iconColor), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (!matchTextSize) builder.setSpan(AbsoluteSizeSpan(iconSizes?.getOrNull(i) ?: iconSize.toInt()), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            from = end
        }
        return builder
    }
}

/*
 * Turns the backend's light markdown into styled text: the text is split on "**", and every
 * odd-numbered piece, the one inside a pair, gets a bold span.
 */
package com.zomato.ui.lib.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

/** Text in the backend's light markdown: each "**...**" run is bold. */
object TextFormatter {
    @JvmStatic
    fun parseMarkdown(text: String?): CharSequence {
        val out = SpannableStringBuilder()
        text.orEmpty().split("**").forEachIndexed { i, part ->
            val start = out.length
            out.append(part)
            // For example, "a **b** c" splits to ["a ", "b", " c"], so only "b" at index 1 is made
            // bold.
            if (i % 2 == 1) out.setSpan(StyleSpan(Typeface.BOLD), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return out
    }
}

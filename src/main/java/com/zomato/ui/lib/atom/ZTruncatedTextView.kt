package com.zomato.ui.lib.atom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.setZTextData

/**
 * A text cut to a number of lines: once laid out, a longer text ends with the delimiter and the
 * tail text ("… more"); a tap on a cut text shows it whole.
 */
open class ZTruncatedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : ZTextView(context, attrs, defStyleAttr) {

    private var fullText: CharSequence = ""
    private var truncated = false

    fun setTruncatedTextData(data: ZTextData?, maxLines: Int, delimiter: String, tailText: String) {
        setZTextData(this, data)
        fullText = text ?: ""
        truncated = false
        setOnClickListener(null)
        isClickable = false
        if (visibility != View.VISIBLE) return
        post {
            val layout = layout ?: return@post
            if (layout.lineCount <= maxLines) return@post
            val suffix = delimiter + tailText
            val end = (layout.getLineEnd(maxLines - 1) - suffix.length).coerceAtLeast(0)
            text = fullText.subSequence(0, end).trimEnd().toString() + suffix
            truncated = true
            setOnClickListener {
                if (truncated) {
                    truncated = false
                    this.maxLines = Int.MAX_VALUE
                    text = fullText
                }
            }
        }
    }
}

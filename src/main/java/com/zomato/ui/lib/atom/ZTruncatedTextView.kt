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

    private var showFullTextOnClick = true
    private var tailClickListener: View.OnClickListener? = null

    /** Whether a tap shows the whole text here; else the tap goes to the tail's listener. */
    fun setShowFullTextOnClick(show: Boolean) {
        showFullTextOnClick = show
    }

    fun setTailClickListener(listener: View.OnClickListener?) {
        tailClickListener = listener
    }

    fun setTailColor(color: Int) {
        setLinkTextColor(color)
    }

    /** The text in at most two lines; a tap opens it whole or goes to the tail's listener. */
    fun setTextWithTail(value: String) {
        fullText = value
        text = value
        maxLines = 2
        ellipsize = android.text.TextUtils.TruncateAt.END
        visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        setOnClickListener {
            if (showFullTextOnClick) {
                maxLines = Int.MAX_VALUE
                text = fullText
            } else tailClickListener?.onClick(it)
        }
    }
}

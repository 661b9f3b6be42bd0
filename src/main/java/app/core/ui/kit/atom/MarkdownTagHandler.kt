package app.core.ui.kit.atom

import android.text.Editable

/** Handles a tag that markdown parsing meets and does not know. */
interface MarkdownTagHandler {
    fun handleTag(opening: Boolean, tag: String, output: Editable)
}

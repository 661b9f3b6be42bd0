package com.zomato.ui.lib.organisms.snippets.textsnippet.type9

import com.zomato.ui.lib.data.action.ActionItemData

/** The rating text snippet (type 9), as a list hears a rating given on it. */
object ZTextSnippetType9 {
    interface Interaction {
        fun onTextSnippetType9RatingChanged(data: ActionItemData?, position: Int)
    }
}

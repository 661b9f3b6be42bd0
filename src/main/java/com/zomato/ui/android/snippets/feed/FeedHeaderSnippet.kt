package com.zomato.ui.android.snippets.feed

import java.io.Serializable

/** The header of a feed post: who posted it and when, and what its actions report to. */
object FeedHeaderSnippet {
    class FeedHeaderData(val title: String? = null, val subtitle: String? = null, val imageUrl: String? = null) : Serializable

    /** Told of taps on a feed post's header. */
    interface HeaderActionListener
}

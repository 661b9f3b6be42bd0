package com.library.zomato.ordering.home.data

import java.io.Serializable

/** What a list's click handler is told along with a tapped snippet's data. */
open class SnippetClickHandlerData : Serializable {
    /** The tapped entity's id and type, as the search tracks its taps. */
    var title: String? = null
    var subtitle: String? = null
}

package com.library.zomato.ordering.home.data

import java.io.Serializable

/** What a list's click handler is told along with a tapped snippet's data. */
open class SnippetClickHandlerData : Serializable

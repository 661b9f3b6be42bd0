package com.library.zomato.ordering.searchv14.data

import java.io.Serializable

/** What a results page hands on to the search suggestions screen when it opens it. */
open class AutoSuggestionStateProviderData : Serializable

package com.application.zomato.search.nitrosearchsuggestions.model.data.model

import java.io.Serializable

/** A suggestion that a search is opened with; no built file reads its fields yet. */
class SearchSuggestion : Serializable

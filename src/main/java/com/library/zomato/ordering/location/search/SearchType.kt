package com.library.zomato.ordering.location.search

/** What a location search looks for; INVALID when the screen was opened without a search. */
enum class SearchType {
    DEFAULT,
    INVALID
}
